/*
 * Formats temperatures as whole-degree Fahrenheit text and converts Celsius to Fahrenheit.
 */
package coop.nisc.android.core.util

import java.util.Locale

class UtilWeather {
    companion object {
        fun getFormattedWeatherValue(value: Float): String {
            // Drops all decimals by rounding, so 71.6 becomes "72°F".
            return String.format(Locale.getDefault(), "%.0f°F", value)
        }

        fun convertToFahrenheit(celsius: Double): Double {
            // Example: 20 °C gives 20*9/5+32 = 68.
            return (celsius * 9) / 5 + 32
        }
    }
}
