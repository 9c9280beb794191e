package coop.nisc.android.core.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import coop.nisc.android.core.R
import coop.nisc.android.core.databinding.MultiSelectFloatingSpinnerBinding
import coop.nisc.android.core.pojo.MultiSelectItem
import coop.nisc.android.core.ui.activity.BaseActivity
import coop.nisc.android.core.ui.dialog.MultiSelectDialogFragment
import coop.nisc.android.core.util.FragmentTags

class MultiSelectFloatingSpinner(context : Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet), MultiSelectDialogFragment.MultiSelectDialogListener {

    private val binding : MultiSelectFloatingSpinnerBinding = MultiSelectFloatingSpinnerBinding.inflate(
        LayoutInflater.from(context), this, true
    )
    private var items = ArrayList<MultiSelectItem>()
    private var selectedItems = ArrayList<MultiSelectItem>()
    private var multiSelectFloatingSpinnerListener: MultiSelectFloatingSpinnerListener? = null
    private var placeholderText: String? = null
    private var dialogTitleText: String? = null

    init {
        reAttachDialogListener()
        setupListeners()
    }

    fun setListener(listener: MultiSelectFloatingSpinnerListener) {
        multiSelectFloatingSpinnerListener = listener
    }

    /**
     * Sets the floating text and the placeholder text (aka text displayed when no items are selected).
     */
    fun setFloatingText(text: String?) {
        binding.multiSelectFloatingText.text = text
        placeholderText = text
    }

    fun setItemText(text: String?) {
        binding.multiSelectItemText.text = text
    }

    /**
     * Used to set items to be displayed in the MultiSelectDialogFragment.
     * The first argument being all items, the second argument being any items that are checked when the dialog is shown,
     * and the third being the title for the dialog.
     */
    fun setItemsForMultiSelectDialog(items: ArrayList<MultiSelectItem>, selectedItems: ArrayList<MultiSelectItem>, titleText: String) {
        // Runs before placeholderText-free state is assumed, so setFloatingText should be called
        // first or an empty selection shows a null placeholder.
        updateText(selectedItems)
        this.items = items
        this.selectedItems = selectedItems
        this.dialogTitleText = titleText
    }

    /**
     * With selections, the floating text carries the placeholder and the item text shows one label
     * or the "multiple" string; with none, the floating text is cleared and the placeholder moves
     * into the item text.
     */
    private fun updateText(selectedItems: ArrayList<MultiSelectItem>) {
        if (selectedItems.isNotEmpty()) {
            binding.multiSelectFloatingText.text = placeholderText
            if (selectedItems.size > 1) {
                setItemText(context.getString(R.string.usage_text_multiple))
            } else {
                setItemText(selectedItems.first().label)
            }
        } else {
            binding.multiSelectFloatingText.text = null
            binding.multiSelectItemText.text = placeholderText
        }
    }

    /**
     * Handle re-attaching listener for when the screen is recreated, mainly used for when the screen rotates.
     * Look for the MultiSelectDialogFragment if it exists, attach MultiSelectFloatingSpinner to listener for it.
     */
    private fun reAttachDialogListener() {
        // Only a BaseActivity host is searched; any other context leaves a restored dialog with no
        // listener.
        val baseActivity = context as? BaseActivity
        val multiSelectDialogFragment = baseActivity?.supportFragmentManager?.findFragmentByTag(FragmentTags.MULTI_SELECT) as? MultiSelectDialogFragment
        multiSelectDialogFragment?.setListener(this)
    }

    private fun setupListeners() {
        this.setOnClickListener {
            val activity = context as? BaseActivity
            // Clicks do nothing while the item list is empty or the host is not a BaseActivity.
            if (items.isNotEmpty() && activity != null) {
                val dialog = MultiSelectDialogFragment.newInstance(items, selectedItems, dialogTitleText)
                dialog.setListener(this)
                // The MULTI_SELECT tag is what reAttachDialogListener looks up after recreation,
                // so both must use the same tag.
                activity.createShowDialogFragmentTransaction(dialog, FragmentTags.MULTI_SELECT)
            }
        }
    }

    /**
     * Text is updated and the stored selection replaced before the outer listener hears of it, so
     * a later open shows these items as checked.
     */
    override fun itemsSelected(selectedItems: ArrayList<MultiSelectItem>) {
        updateText(selectedItems)
        this.selectedItems = selectedItems
        multiSelectFloatingSpinnerListener?.itemsSelected(selectedItems)
    }

    interface MultiSelectFloatingSpinnerListener {
        fun itemsSelected(selectedItems: ArrayList<MultiSelectItem>)
    }
}
