/*
 * Validates user-entered form fields, mostly FloatingEditText views, with static helpers. Each
 * view-based validator follows one pattern: on failure it calls requestFocus and sets an error
 * string from resources, and on success it clears the error. Calling several in sequence therefore
 * leaves focus on the last failing field checked. validateState, validateDate and validateExpDate
 * only return a Boolean and leave the views untouched.
 */
package coop.nisc.android.core.util

import android.app.Activity
import android.content.Context
import android.widget.Spinner
import coop.nisc.android.core.R
import coop.nisc.android.core.extensions.activity.hideKeyboard
import coop.nisc.android.core.ui.widget.CustomDatePicker
import coop.nisc.android.core.ui.widget.FloatingEditText
import java.util.Calendar

class UtilForm {
    companion object {
        const val MAX_DESCRIPTION_LENGTH = 50

        /**
         * Minimum digit count, after stripSeparators, that validatePhone accepts; longer numbers
         * also pass.
         */
        private const val VALID_PHONE_NUMBER_LENGTH = 10
        /**
         * Shown to the user inside the validateCharacters error message as the list of disallowed
         * characters; the check itself is done by UtilPayment.
         */
        private const val INVALID_CHARACTERS = "][^$|?+(){};%@!&=<>\"/\\"

        /**
         * Validates whether the selected expiration date is valid, must not be before the current date.
         *
         * @param monthSpinner: Month selection view
         * @param yearSpinner: Year selection view
         * @return true: Expiration date is not before the current date, false: Expiration date is before the current date
         */
        fun validateExpDate(monthSpinner: Spinner, yearSpinner: Spinner): Boolean {
            // Both spinners must hold items whose toString parses as an Int, otherwise toInt
            // throws NumberFormatException.
            val numberPickerMonth = monthSpinner.selectedItem.toString().toInt()
            val numberPickerYear = yearSpinner.selectedItem.toString().toInt()
            val today = Calendar.getInstance()
            // Calendar.MONTH is zero-based, so one is added to compare against a one-based month
            // number.
            val currentMonth = today.get(Calendar.MONTH) + 1
            val currentYear = today.get(Calendar.YEAR)

            // Any later year passes; in the current year the month must be the current one or
            // later, so with current month 3, month 2 fails and month 3 passes.
            return numberPickerYear.toInt() >= currentYear && !(numberPickerYear.toInt() == currentYear && numberPickerMonth.toInt() < currentMonth)
        }

        fun validateName(context: Context, nameView: FloatingEditText): Boolean {
            val name = nameView.text
            // Emptiness is checked before the special-character rule, so an empty field reports
            // only the empty-field message.
            if (UtilString.isNullOrEmpty(name)) {
                nameView.requestFocus()
                nameView.error = context.getString(R.string.bill_pay_msg_validation_error_last_name)
                return false
            }

            if (UtilPayment.nameContainsInvalidSpecialCharacters(name)) {
                nameView.requestFocus()
                nameView.error = context.getString(R.string.bill_pay_msg_validation_error_special_characters)
                return false
            }

            nameView.error = null
            return true
        }

        fun validateAddress(context: Context, addressView: FloatingEditText): Boolean {
            if (UtilString.isNullOrEmpty(addressView.text)) {
                addressView.requestFocus()
                addressView.error = context.getString(R.string.bill_pay_msg_validation_error_address)
                return false
            } else {
                addressView.error = null
            }
            return true
        }

        fun validateCity(context: Context, cityView: FloatingEditText): Boolean {
            if (UtilString.isNullOrEmpty(cityView.text)) {
                cityView.requestFocus()
                cityView.error = context.getString(R.string.bill_pay_msg_validation_error_city)
                return false
            }

            cityView.error = null
            return true
        }

        fun validateState(selectedStatePos: Int): Boolean {
            // Position 0 is treated as no selection; any later position passes.
            return selectedStatePos > 0
        }

        fun validateZip(context: Context, zipView: FloatingEditText, state: String): Boolean {
            val text = zipView.text

            // A null or empty state, or one UtilInputValidation.isCanadianZip accepts, selects the
            // Canadian postal format; every other state uses the US format, and empty text fails
            // both.
            val isValid = if (UtilString.isNullOrEmpty(state) || UtilInputValidation.isCanadianZip(state)) {
                !UtilString.isNullOrEmpty(text) && UtilInputValidation.validateCanadianZip(text)
            } else {
                !UtilString.isNullOrEmpty(text) && UtilInputValidation.validateUsZip(text)
            }

            if (!isValid) {
                zipView.requestFocus()
                zipView.error = context.getString(R.string.bill_pay_msg_validation_error_zip)
            } else {
                zipView.error = null
            }

            return isValid
        }

        fun validatePhone(context: Context, phoneView: FloatingEditText): Boolean {
            // Separators are removed first, so "(123) 456-7890" becomes 10 digits and passes.
            val text = stripSeparators(phoneView.text)
            val isValid = text.length >= VALID_PHONE_NUMBER_LENGTH
            if (isValid) {
                phoneView.error = null
            } else {
                phoneView.requestFocus()
                phoneView.error = context.getString(R.string.update_billing_phone_error)
            }

            return isValid
        }

        fun stripSeparators(value: String): String {
            // Keeps only characters for which Char.isDigit is true, dropping spaces, dashes,
            // parentheses and any other non-digit.
            return value.filter { it.isDigit() }
        }

        fun validateDate(context: Context, dateView: CustomDatePicker): Boolean {
            // Any text other than the select-date placeholder string counts as a chosen date.
            return dateView.getText() != context.getString(R.string.contact_options_menu_select_date)
        }

        fun validateCharacters(context: Context, activity: Activity, formFields: List<FloatingEditText>): Boolean {
            var isValid = true

            // Reverse the list in order to show the focus on the top editText
            formFields.reversed().forEach {
                // Every field is checked with no early exit, so each invalid field shows its own
                // error and valid ones have old errors cleared.
                if (UtilPayment.nameContainsInvalidSpecialCharacters(it.text)) {
                    // The message is formatted with the field's hint and INVALID_CHARACTERS so the
                    // user sees which field failed and which characters are disallowed.
                    val error = context.getString(R.string.bill_pay_msg_validation_error_invalid_characters, it.hint, INVALID_CHARACTERS)
                    activity.hideKeyboard()
                    it.error = error
                    it.requestFocus()
                    isValid = false
                } else {
                    it.error = null
                }
            }

            return isValid
        }
    }
}
