/*
 * Lists the units a reading can be measured in, each with a short label for compact display and a
 * longer descriptive label. safeValueOf turns a constant name into a unit, logs any name it cannot
 * match, and returns UNITS in that case.
 */
package coop.nisc.android.core.pojo.reading;

import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.util.UtilString;

public enum UnitsOfMeasure
{
    CGL("CGL", "100 gallons"),
    FT3("ft\u00B3", "cubic feet"),
    GAL("gal", "gallons"),
    GB("GB", "gigabytes"),
    TB("TB", "terabytes"),
    PB("PB", "petabytes"),
    KW("kW", "kilowatts"),
    KWH("kWh", "kilowatt-hours"),
    MB("MB", "megabytes"),
    MESSAGE("message", "message"),
    MILLISECOND("ms", "milliseconds"),
    MINUTE("min", "minute"),
    REVENUE_MONTH("revenue month", "Revenue Month"),
    THERM("therms", "therms"),
    FAHRENHEIT("\u2109", "Fahrenheit"),
    UNITS("units", "units");
    private final String shortLabel;
    private final String longLabel;


    UnitsOfMeasure(final String shortLabel, final String longLabel) {
        this.shortLabel = shortLabel;
        this.longLabel = longLabel;
    }


    public String getShortLabel()
    {
        return this.shortLabel;
    }


    public String getLongLabel()
    {
        return this.longLabel;
    }


    /**
     * The empty check runs first, so null never reaches valueOf; names are case-sensitive, so
     * "kwh" is logged and yields UNITS while "KWH" yields KWH.
     */
    public static UnitsOfMeasure safeValueOf(final String name)
    {
        if (UtilString.isNullOrEmpty(name))
        {
            Logger.v(UnitsOfMeasure.class,"The provided unit of measure: " + name + " is invalid.");

            return UNITS;
        }

        try
        {
            return valueOf(name);

        }
        catch (final IllegalArgumentException e)
        {
            Logger.v(UnitsOfMeasure.class,"The provided unit of measure: " + name + " is invalid.");

            return UNITS;
        }
    }
}
