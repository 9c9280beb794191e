/*
 * Feeds a RecyclerView list made of one description row followed by one row per form. submitData
 * wraps the inputs as Item values and hands them to ListAdapter. ListAdapter diffs each new list
 * against the old one through ITEM_CALLBACK. getItemViewType maps each item to a ViewType id,
 * onCreateViewHolder chooses the matching holder, and onBindViewHolder binds it. Tapping a form
 * row reports its form through actionFormClicked. The description row can collapse and expand; its
 * state is kept in the adapter-level expanded flag and reported through
 * aboutScreenTextExpansionChanged.
 */
package coop.nisc.android.core.ui.adapter

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coop.nisc.android.core.R
import coop.nisc.android.core.databinding.ProgramFormDescriptionItemBinding
import coop.nisc.android.core.databinding.ProgramFormListItemBinding
import coop.nisc.android.core.pojo.ProgramManagementForm
import coop.nisc.android.core.util.UtilHtml

class ProgramFormAdapter(
    expanded: Boolean = false,
    private val actionFormClicked: (ProgramManagementForm) -> Unit,
    private val aboutScreenTextExpansionChanged: (Boolean) -> Unit,
) : ListAdapter<ProgramFormAdapter.Item, ProgramFormAdapter.ViewHolder>(ITEM_CALLBACK) {

    /**
     * The flag lives on the adapter, not on the holder, so a rebound or newly created description
     * holder shows the same state. Only the see-more button changes it.
     */
    var expanded: Boolean = expanded
        private set

    fun submitData(
        description: CharSequence,
        forms: List<ProgramManagementForm>,
    ) {
        val descriptionItem: Item = Item.Description(description)
        val formItems: List<Item.Form> = forms.map { Item.Form(it) }
        // The description is always placed at position 0, even when it is blank. In that case the
        // row is collapsed by hide() rather than left out of the list.
        val items: List<Item> = listOf(descriptionItem) + formItems
        submitList(items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Any view type other than the description id falls through to a form row.
        return when (viewType) {
            ViewType.DESCRIPTION.id -> {
                val binding: ProgramFormDescriptionItemBinding =
                    ProgramFormDescriptionItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )

                DescriptionViewHolder(binding)
            }
            else -> {
                val binding: ProgramFormListItemBinding =
                    ProgramFormListItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )

                FormViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item: Item = getItem(position)

        when (holder) {
            is FormViewHolder -> {
                // If the holder and the item disagree in type, the row is left unbound rather than
                // failing on a cast.
                if (item !is Item.Form) {
                    return
                }

                holder.bindForm(item)
                // The listener is set again on every bind, so it always captures the item
                // currently bound to this row.
                holder.itemView.setOnClickListener { actionFormClicked(item.form) }
            }
            is DescriptionViewHolder -> {
                if (item !is Item.Description) {
                    return
                }

                holder.bindData(item)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item: Item = getItem(position)
        return when (item) {
            is Item.Description -> ViewType.DESCRIPTION.id
            is Item.Form -> ViewType.FORM.id
        }
    }

    inner class DescriptionViewHolder(
        private val binding: ProgramFormDescriptionItemBinding
    ) : ViewHolder(binding.root) {

        private val originalMargins: MarginLayoutParams =
            itemView.layoutParams as MarginLayoutParams

        /**
         * The getter reads the string resource on each access, using the item view's current
         * context.
         */
        private val seeMoreText: String
            get() = itemView.context.getString(R.string.program_management_see_more_btn_text)

        private val seeLessText: String
            get() = itemView.context.getString(R.string.program_management_see_less_btn_text)

        init {
            binding.descriptionText.movementMethod = LinkMovementMethod.getInstance()
        }

        fun bindData(item: Item.Description) {
            // A blank description still leaves the row visible, but hide() removes its margins and
            // its text.
            if (item.description.isNotBlank()) {
                show()
                bindDescription(item.description)
                bindExpandable()
            } else {
                hide()
            }
        }

        private fun show() {
            itemView.visibility = View.VISIBLE
            itemView.layoutParams = originalMargins
            binding.descriptionText.visibility = View.VISIBLE
        }

        private fun hide() {
            // The row is kept VISIBLE; only its margins and text view collapse.
            itemView.visibility = View.VISIBLE
            itemView.layoutParams =
                (itemView.layoutParams as MarginLayoutParams).apply { setMargins(0, 0, 0, 0) }
            binding.descriptionText.visibility = View.GONE
        }

        private fun bindDescription(description: CharSequence) {
            binding.descriptionText.text =
                UtilHtml.spanHtmlCompact(UtilHtml.removeHtmlImageTags(description.toString()))
        }

        private fun bindExpandable() {
            // The threshold is measured on the spanned text after HTML conversion, not on the raw
            // HTML. A rendered length of 499 hides the button, and a length of 500 shows it.
            val isExpandable: Boolean =
                binding.descriptionText.text.length >= EXPANDABLE_THRESHOLD

            if (isExpandable) {
                enableExpansion()
            } else {
                disableExpansion()
            }
        }

        private fun bindExpansionState() {
            if (expanded) {
                // Int.MAX_VALUE lifts the line limit. Collapsed text is cut to DEFAULT_MAX_LINES
                // (4) lines.
                binding.descriptionText.maxLines = Int.MAX_VALUE
                binding.seeMoreTextButton.text = seeLessText
            } else {
                binding.descriptionText.maxLines = DEFAULT_MAX_LINES
                binding.seeMoreTextButton.text = seeMoreText
            }
        }

        private fun enableExpansion() {
            binding.divider.visibility = View.VISIBLE
            binding.seeMoreTextButton.visibility = View.VISIBLE
            bindExpansionState()

            // A click flips the shared flag, notifies the callback, and then rebinds only this
            // holder without notifying the adapter.
            binding.seeMoreTextButton.setOnClickListener {
                expanded = !expanded
                aboutScreenTextExpansionChanged(expanded)
                bindExpansionState()
            }
        }

        private fun disableExpansion() {
            binding.divider.visibility = View.GONE
            binding.seeMoreTextButton.visibility = View.GONE
            // The listener is cleared so that a recycled holder with short text cannot toggle the
            // flag.
            binding.seeMoreTextButton.setOnClickListener(null)
        }
    }

    class FormViewHolder(
        val binding: ProgramFormListItemBinding
    ) : ViewHolder(binding.root) {
        fun bindForm(item: Item.Form) {
            binding.formName.text = item.form.displayName
        }
    }

    /**
     * Sealed, so the holder checks in onBindViewHolder can only be a DescriptionViewHolder or a
     * FormViewHolder.
     */
    sealed class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * These ids are returned by getItemViewType and then matched against in onCreateViewHolder.
     */
    private enum class ViewType(
        val id: Int
    ) {
        DESCRIPTION(0),
        FORM(1),
    }

    sealed interface Item {
        data class Description(
            val description: CharSequence
        ) : Item

        data class Form(
            val form: ProgramManagementForm
        ) : Item
    }

    companion object {

        private const val EXPANDABLE_THRESHOLD = 500
        private const val DEFAULT_MAX_LINES = 4

        private val ITEM_CALLBACK = object : DiffUtil.ItemCallback<Item>() {

            // Identity comes from the id extension below. The description always has the same
            // constant key, so it counts as the same item across lists, while each form is matched
            // by its form id.
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
                val oldId: CharSequence = oldItem.id
                val newId: CharSequence = newItem.id
                return oldId == newId
            }

            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
                // This uses data-class equality, so a row is redrawn when its description
                // CharSequence or its ProgramManagementForm is not equal to the old one.
                return oldItem == newItem
            }

            private val Item.id: CharSequence
                get() =
                    when (this) {
                        is Item.Description -> "description"
                        is Item.Form -> this.form.id
                    }
        }
    }
}
