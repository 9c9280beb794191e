/*
 * Feeds the navigation drawer's ExpandableListView from a list of group models and a map from each
 * group to its child labels. Group rows are inflated or rebound through view binding, with icons
 * tinted by the provider's colour and an arrow that follows the expanded state; child rows show
 * one label string each. The adapter keeps a reference to the list view so that onGroupExpanded
 * can collapse the other groups itself.
 */
package coop.nisc.android.core.ui.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import coop.nisc.android.core.R
import coop.nisc.android.core.databinding.NavigationListHeaderBinding
import coop.nisc.android.core.databinding.NavigationListSubmenuBinding
import coop.nisc.android.core.model.NavigationDrawerGroupModel
import coop.nisc.android.core.pojo.utility.CoopDetail
import coop.nisc.android.core.util.UtilPrimaryColors

/**
 * Adapter of the navigation drawer's menu: one row per group (its icon, label and, for groups that
 * expand, the disclosure arrow) and one row per child option under it. Only one group is open at a
 * time.
 */
class ExpandableListAdapter(
    private val context: Context,
    private val listDataHeader: List<NavigationDrawerGroupModel>,
    private val listChildData: HashMap<NavigationDrawerGroupModel, List<String>>,
    private val expandableListView: ExpandableListView,
    private val coopDetail: CoopDetail?
) : BaseExpandableListAdapter() {

    /**
     * The provider's colour tints the group icons; without one the app's primary colour is used.
     */
    private val iconColor: Int
        get() {
            // Worked out again on every access. A colour such as "#FF0000" is used as given; a
            // null or empty value, or one that Color.parseColor rejects with
            // IllegalArgumentException, falls back to the app's primary colour.
            val color = coopDetail?.primaryColor
            return try {
                Color.parseColor(if (color.isNullOrEmpty()) UtilPrimaryColors.primaryColor else color)
            } catch (e: IllegalArgumentException) {
                Color.parseColor(UtilPrimaryColors.primaryColor)
            }
        }

    override fun getGroupCount(): Int = listDataHeader.size

    /**
     * A group with no entry in the map reports no children instead of failing.
     */
    override fun getChildrenCount(groupPosition: Int): Int =
        listChildData[listDataHeader[groupPosition]]?.size ?: 0

    override fun getGroup(groupPosition: Int): NavigationDrawerGroupModel = listDataHeader[groupPosition]

    /**
     * Unlike getChildrenCount, the !! expects the group to have an entry in listChildData.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): String =
        listChildData[listDataHeader[groupPosition]]!![childPosition]

    /**
     * Ids are plain positions, so they shift whenever the lists change; hasStableIds returns false
     * to match.
     */
    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun hasStableIds(): Boolean = false

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        // A recycled row is rebound rather than inflated again, and it still shows the previous
        // group, so every view below is set on both branches.
        val binding = if (convertView == null) {
            NavigationListHeaderBinding.inflate(LayoutInflater.from(context), parent, false)
        } else {
            NavigationListHeaderBinding.bind(convertView)
        }
        val group = getGroup(groupPosition)

        binding.headerLabel.text = group.iconName

        val icon = group.iconImg
        if (icon != null) {
            binding.iconimage.visibility = View.VISIBLE
            binding.iconimage.setImageResource(icon)
            binding.iconimage.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)
        } else {
            // INVISIBLE still reserves the icon's space, unlike the GONE used for the indicator.
            binding.iconimage.visibility = View.INVISIBLE
        }

        // Only groups with a disclosure indicator expand; the arrow turns up while open.
        val indicator = group.disclosureIndicator
        if (indicator != null) {
            binding.groupindicator.visibility = View.VISIBLE
            // An expanded group shows the fixed up arrow in place of its own drawable; a collapsed
            // group shows its own indicator.
            binding.groupindicator.setImageResource(if (isExpanded) R.drawable.ic_arrow_up_show_less else indicator)
        } else {
            binding.groupindicator.visibility = View.GONE
        }

        return binding.root
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        val binding = if (convertView == null) {
            NavigationListSubmenuBinding.inflate(LayoutInflater.from(context), parent, false)
        } else {
            NavigationListSubmenuBinding.bind(convertView)
        }
        binding.submenu.text = getChild(groupPosition, childPosition)
        return binding.root
    }

    /**
     * Opening a group closes the one open before it.
     */
    override fun onGroupExpanded(groupPosition: Int) {
        // For example, with group 1 open and group 4 being opened, the loop collapses 1 and skips
        // 4, leaving only 4 open.
        for (i in 0 until groupCount) {
            if (i != groupPosition && expandableListView.isGroupExpanded(i)) {
                expandableListView.collapseGroup(i)
            }
        }
        super.onGroupExpanded(groupPosition)
    }
}
