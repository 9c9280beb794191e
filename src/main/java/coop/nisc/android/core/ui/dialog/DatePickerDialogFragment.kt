package coop.nisc.android.core.ui.dialog

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import java.util.Calendar

/**
 * Contains a single [DatePicker] and calls a given [DatePickerDialog.OnDateSetListener]
 * when fields of the date picker are set. The class can be created using the
 * [.create] method.
 *
 * In order to have the enclosing activity or fragment handle the date updates,
 * is must implement the [DatePickerDialog.OnDateSetListener] interface.
 *
 * If the enclosing activity or fragment does not implement the interface,
 * `setListener` must be called with the methods reference.
 *
 * If the callbacks are never submitted, no updates will occur.
 */
class DatePickerDialogFragment : DialogFragment() {

    /**
     * Stays null until setListener or onAttach supplies one; a null listener is passed straight to
     * the dialog, so date selections then go nowhere.
     */
    private var listener: DatePickerDialog.OnDateSetListener? = null

    /**
     * Sets the listener that should be called when the [DatePicker] fires its
     * onDateChanged event.
     *
     * @param listener the [DatePickerDialog.OnDateSetListener] that is
     * notified by the [DatePicker]
     */
    fun setListener(listener: DatePickerDialog.OnDateSetListener?) {
        this.listener = listener
    }

    fun setMinDate() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // if this fragment was not given a listener by the owning activity,
        // check to see if the activity can be used as a listener
        if (listener == null) {
            // Only fills the gap when setListener was not called first, so an explicitly set
            // listener always wins over the host context or parent fragment.
            if (context is DatePickerDialog.OnDateSetListener) {
                listener = context as DatePickerDialog.OnDateSetListener
            } else if (parentFragment is DatePickerDialog.OnDateSetListener) {
                listener = parentFragment as DatePickerDialog.OnDateSetListener
            }
        }
    }

    /**
     * Reads the listener once here, so a listener set after the dialog is built does not reach
     * this dialog instance.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Requires arguments from create(); a fragment built with the bare constructor fails here.
        val args = arguments!!
        val context: Context = this.context!!
        val listener = this.listener

        // Missing keys read as 0, so absent arguments yield year 0, month 0 and day 0 rather than
        // an error.
        val year = args.getInt(ARG_YEAR)
        val month = args.getInt(ARG_MONTH)
        val day = args.getInt(ARG_DAY)

        val datePickerDialog = DatePickerDialog(context, listener, year, month, day)
        // Tags the picker with the fragment tag so a shared listener can tell which dialog
        // reported the date.
        datePickerDialog.datePicker.tag = tag

        /*
		 * NOTE: Min/Max dates must be set after the dialog has been
		 * instantiated, otherwise the values they're set to get overwritten
		 * when the dialog is created.
		 */
        val minDate = args.getSerializable(ARG_MIN_DATE) as? Calendar
        // A safe cast, so anything other than a Calendar under this key is treated as no limit.
        val maxDate = args.getSerializable(ARG_MAX_DATE) as? Calendar

        if (minDate != null) {
            datePickerDialog.datePicker.minDate = minDate.timeInMillis
        }
        if (maxDate != null) {
            datePickerDialog.datePicker.maxDate = maxDate.timeInMillis
        }

        return datePickerDialog
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the host reference on detach so onAttach can pick a listener again after
        // re-attachment.
        listener = null
    }

    companion object {

        private val ARG_YEAR = "year"
        private val ARG_MONTH = "month"
        private val ARG_DAY = "day"
        private val ARG_MIN_DATE = "minDate"
        private val ARG_MAX_DATE = "maxDate"

        /**
         * Creates a new DatePickerDialogFragment to be attached to a String tag.
         *
         * @param year the date year
         * @param month the date month
         * @param day the date day
         * @param minDate the min date
         * @param maxDate the max date
         *
         * @return this DatePickerDialogFragment
         */
        fun create(
            year: Int,
            month: Int,
            day: Int,
            minDate: Calendar? = null,
            maxDate: Calendar? = null
        ): DatePickerDialogFragment {
            // The capacity of 3 is only a sizing hint; the bundle still grows to hold all five
            // entries.
            val args = Bundle(3)
            args.putInt(ARG_YEAR, year)
            args.putInt(ARG_MONTH, month)
            args.putInt(ARG_DAY, day)
            // Storing a null Calendar leaves the key present with a null value, which
            // onCreateDialog treats as no limit.
            args.putSerializable(ARG_MIN_DATE, minDate)
            args.putSerializable(ARG_MAX_DATE, maxDate)

            val fragment = DatePickerDialogFragment()
            fragment.arguments = args

            return fragment
        }
    }

}
