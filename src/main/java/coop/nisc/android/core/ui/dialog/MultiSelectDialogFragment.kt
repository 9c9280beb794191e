/*
 * Dialog that lists items with check boxes and passes the checked items to a listener when OK is
 * pressed. The items, the starting selection and the title arrive in the arguments, but after a
 * state restore the saved lists take their place. The adapter receives the bus, and check changes
 * come back as MultiSelectItemCheckChangedEvent to multiSelectItemCheckChanged, which keeps
 * selectedItems up to date. Those events arrive only while this fragment is registered on the bus.
 * A listener must be set with setListener for OK to report anything.
 */
package coop.nisc.android.core.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import coop.nisc.android.core.databinding.DialogMultiSelectBinding
import coop.nisc.android.core.event.usage.MultiSelectItemCheckChangedEvent
import coop.nisc.android.core.pojo.MultiSelectItem
import coop.nisc.android.core.ui.adapter.MultiSelectItemAdapter

import java.util.ArrayList

import javax.inject.Inject

class MultiSelectDialogFragment : BaseDialogFragment() {

	companion object {
		val TITLE_TEXT = "titleText"
		val ITEMS = "items"
		val SELECTED_ITEMS = "selectedItems"

		fun newInstance(
			items: ArrayList<MultiSelectItem>,
			selectedItems: ArrayList<MultiSelectItem>,
			titleText: String?
		): MultiSelectDialogFragment {

			val multiSelectDialogFragment = MultiSelectDialogFragment()
			val bundle = Bundle()
			bundle.putParcelableArrayList(ITEMS, items)
			bundle.putParcelableArrayList(SELECTED_ITEMS, selectedItems)
			bundle.putString(TITLE_TEXT, titleText)
			multiSelectDialogFragment.arguments = bundle
			return multiSelectDialogFragment
		}
	}

	private lateinit var binding: DialogMultiSelectBinding

	@Inject
	lateinit var bus: Bus

	/**
	 * This field is not kept in the saved state. After the fragment is recreated it stays null
	 * until setListener is called again, and until then OK only dismisses the dialog.
	 */
	private var multiSelectDialogListener: MultiSelectDialogListener? = null
	private var items = ArrayList<MultiSelectItem>()
	private var selectedItems = ArrayList<MultiSelectItem>()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The window title is turned off because the layout shows its own title view,
		// multiSelectTitle.
		setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_Dialog_MinWidth)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

		binding = DialogMultiSelectBinding.inflate(inflater, container, false)

		binding.multiSelectTitle.text = arguments?.getString(TITLE_TEXT)

		binding.itemList.itemAnimator = DefaultItemAnimator()
		binding.itemList.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

		// Saved state comes first so that checks made before a recreation are kept; the arguments
		// still hold only the starting selection.
		if (savedInstanceState != null) {
			selectedItems = savedInstanceState.getParcelableArrayList(SELECTED_ITEMS) ?: ArrayList()
			items = savedInstanceState.getParcelableArrayList(ITEMS) ?: ArrayList()
		} else if (arguments != null) {
			arguments?.let { args ->
				selectedItems = args.getParcelableArrayList(SELECTED_ITEMS) ?: ArrayList()
				items = args.getParcelableArrayList(ITEMS) ?: ArrayList()
			}
		}

		bindList()
		setupListeners()

		return binding.root
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		outState.putSerializable(ITEMS, items)
		outState.putSerializable(SELECTED_ITEMS, selectedItems)
	}

	override fun getPageName() = null

	fun setListener(listener: MultiSelectDialogListener) {
		this.multiSelectDialogListener = listener
	}

	private fun bindList() {
		context?.let {
			// The adapter gets new copies whose checked flag is taken from selectedItems, not the
			// objects held in items.
			binding.itemList.adapter = MultiSelectItemAdapter(it, getMultiSelectItems(items, selectedItems), bus)
		}
	}

	private fun setupListeners() {
		binding.okButton.setOnClickListener {
			// This passes the fragment's own selectedItems list, not a copy of it.
			multiSelectDialogListener?.itemsSelected(selectedItems)
			dismiss()
		}
	}

	/**
	 * Events whose item is null are ignored. Add and remove work on selectedItems, and remove
	 * matches by equals, so the result depends on how MultiSelectItem defines equality.
	 */
	@Subscribe
	fun multiSelectItemCheckChanged(event: MultiSelectItemCheckChangedEvent) {
		val itemChanged = event.itemChanged

		if (itemChanged.item != null) {
			if (itemChanged.isChecked) {
				selectedItems.add(itemChanged)
			} else {
				selectedItems.remove(itemChanged)
			}
		}
	}

	private fun getMultiSelectItems(
		items: ArrayList<MultiSelectItem>,
		selectedItems: ArrayList<MultiSelectItem>
	): ArrayList<MultiSelectItem> {

		val multiSelectItems = ArrayList<MultiSelectItem>()
		for (item in items) {
			// contains also uses equals. For example, items A, B and C with selection [B] produce
			// three copies in which only B is checked.
			multiSelectItems.add(MultiSelectItem(item.item, item.label, selectedItems.contains(item)))
		}
		return multiSelectItems
	}

	interface MultiSelectDialogListener {
		fun itemsSelected(selectedItems: ArrayList<MultiSelectItem>)
	}
}
