/*
 * Holds an editable copy of the prepaid preference values (maximum days, additional days, maximum
 * cost, additional price and the selected type) as LiveData seeded from PrepaidPreferences. The
 * update methods parse text input and clamp it to fixed minimums. saveButtonEnabled compares the
 * current values with the starting ones. savePrepaidPreferences checks that the additional amount
 * does not exceed the maximum for the selected type, then writes that type's two values and the
 * type itself.
 */
package coop.nisc.android.core.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import coop.nisc.android.core.R
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.preference.PrepaidPreferences
import coop.nisc.android.core.util.UtilCurrency
import java.math.BigDecimal
import javax.inject.Inject

class PrepaidPreferencesViewModel : AbstractViewModel() {

    /**
     * Both fields are assigned by the Toothpick member injector.
     */
    @Inject
    lateinit var context: Context

    @Inject
    lateinit var preferenceManager: PreferenceManager

    /**
     * Lower bounds used to clamp input and as fallbacks for null LiveData values when saving: 5
     * days, a cost of 20, 0 additional days and 0 additional price.
     */
    val MIN_MAX_DAYS = 5
    val MIN_MAX_COST = BigDecimal(20.0)
    var MIN_ADDITIONAL_DAYS = 0
        private set
    val MIN_ADDITIONAL_PRICE = BigDecimal.ZERO

    val maxDays = MutableLiveData<Int>()
    val additionalDays = MutableLiveData<Int>()
    val maxCost = MutableLiveData<BigDecimal>()
    val additionalPrice = MutableLiveData<BigDecimal>()
    val currentType = MutableLiveData<String>()

    /**
     * Starting values, kept so saveButtonEnabled can detect changes.
     */
    private val initialMaxDays: Int = PrepaidPreferences.getMaxDayAmount(context, preferenceManager)
    private val initialAdditionalDays: Int = PrepaidPreferences.getDayAmount(context, preferenceManager)
    private val initialMaxCost: BigDecimal = PrepaidPreferences.getMaxCostAmount(context, preferenceManager)
    private val initialAdditionalPrice: BigDecimal = PrepaidPreferences.getPaymentAmount(context, preferenceManager)
    private val initialType: String = PrepaidPreferences.getType(context, preferenceManager)


    init {
        maxDays.value = initialMaxDays
        maxCost.value = initialMaxCost
        additionalDays.value = initialAdditionalDays
        additionalPrice.value = initialAdditionalPrice
        currentType.value = initialType
    }

    /**
     * A null string is treated as empty before parsing. Any parsed amount below 20 becomes 20; for
     * example, 12.50 is raised to 20 while 35 is kept.
     */
    fun updateMaxCost(value: String?) {
        var value = value
        if (value == null) {
            value = ""
        }

        val newMaxCost = UtilCurrency.parseBigDecimalFromCurrency(value)
        // BigDecimal.compareTo returns -1 for a smaller value, so the -1 branch is the clamp;
        // compareTo ignores scale, so 20.00 is kept as entered.
        when (newMaxCost.compareTo(MIN_MAX_COST)) {
            -1 -> maxCost.value = MIN_MAX_COST
            else -> maxCost.value = newMaxCost
        }
    }

    fun updateAdditionalPrice(value: String?) {
        var value = value
        if (value == null) {
            value = ""
        }

        // Same clamping as updateMaxCost with a floor of zero, so a negative amount becomes 0.
        val newAdditionalPrice = UtilCurrency.parseBigDecimalFromCurrency(value)
        when (newAdditionalPrice.compareTo(MIN_ADDITIONAL_PRICE)) {
            -1 -> additionalPrice.value = MIN_ADDITIONAL_PRICE
            else -> additionalPrice.value = newAdditionalPrice
        }
    }

    fun updateMaxDays(value: String?) {
        var value = value
        var newMaxDays = 0
        if (value == null) {
            value = ""
        }

        // Empty or non-numeric text becomes 0, which the clamp then lifts to 5; for example, "abc"
        // gives 5 and "9" gives 9.
        try {
            newMaxDays = Integer.parseInt(value)
        } catch (ex: NumberFormatException) {
            newMaxDays = 0
        }

        when {
            newMaxDays < MIN_MAX_DAYS -> maxDays.value = MIN_MAX_DAYS
            else -> maxDays.value = newMaxDays
        }
    }

    fun updateAdditionalDays(value: String?) {
        var value = value
        var newAdditionalDays = 0
        if (value == null) {
            value = ""
        }

        try {
            newAdditionalDays = Integer.parseInt(value)
        } catch (ex: NumberFormatException) {
            newAdditionalDays = 0
        }

        when {
            // A negative count such as -3 is raised to 0, and empty or non-numeric text also ends
            // as 0.
            newAdditionalDays < MIN_ADDITIONAL_DAYS -> additionalDays.value = MIN_ADDITIONAL_DAYS
            else -> additionalDays.value = newAdditionalDays
        }
    }

    /**
     * True when any value differs from its starting value, with null day counts read as 0 and a
     * null type as empty. The BigDecimal values use ==, which calls equals and so also compares
     * scale: 20.00 against a stored 20 counts as a change.
     */
    val saveButtonEnabled: Boolean get() {
        return !((maxDays.value ?: 0) == initialMaxDays
                && (additionalDays.value ?: 0) == initialAdditionalDays
                && maxCost.value == initialMaxCost
                && additionalPrice.value == initialAdditionalPrice
                && (currentType.value ?: "") == initialType)
    }

    /**
     * Returns null after a successful save, a formatted message naming the maximum when validation
     * fails, and an empty string when the type matches neither preference key. Only the values
     * that belong to the selected type are written. Example: with the payment-amount type, a
     * maximum cost of 50 and an additional price of 60, nothing is saved and the message shows 50;
     * with 60 and 50 the save goes through.
     */
    fun savePrepaidPreferences(): String? {
        var message: String? = null
        val maxDaysValue = if (maxDays.value != null) maxDays.value else MIN_MAX_DAYS
        val maxCostValue = if (maxCost.value != null) maxCost.value else MIN_MAX_COST
        val additionalDaysValue = if (additionalDays.value != null) additionalDays.value else MIN_ADDITIONAL_DAYS
        val additionalPriceValue = if (additionalPrice.value != null) additionalPrice.value else MIN_ADDITIONAL_PRICE

        if (currentType.value == context.getString(R.string.pref_key_prepaid_default_payment_amount)) {
            // Equal values pass, so an additional price equal to the maximum cost is accepted.
            if (maxCostValue!!.compareTo(additionalPriceValue) >= 0) {
                PrepaidPreferences.setType(context, preferenceManager, currentType.value)
                PrepaidPreferences.setPaymentAmount(context, preferenceManager, additionalPriceValue)
                PrepaidPreferences.setMaxCostAmount(context, preferenceManager, maxCostValue)
                message = null
            } else {
                message = context.getString(R.string.bill_pay_toast_msg_prepaid_preference_payment_amount, maxCostValue)
            }
        } else if (currentType.value == context.getString(R.string.pref_key_prepaid_default_day_amount)) {
            if (maxDaysValue!! >= additionalDaysValue!!) {
                PrepaidPreferences.setType(context, preferenceManager, currentType.value)
                PrepaidPreferences.setDayAmount(context, preferenceManager, additionalDaysValue)
                PrepaidPreferences.setMaxDayAmount(context, preferenceManager, maxDaysValue)
                message = null
            } else {
                message = context.getString(R.string.bill_pay_toast_msg_prepaid_preference_day_amount, maxDaysValue)
            }
        } else {
            message = ""
        }

        return message
    }
}
