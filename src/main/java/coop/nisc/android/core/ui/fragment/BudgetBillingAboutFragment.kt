/*
 * Shows the name and HTML description of each enabled budget billing program, using the list the
 * launching activity put in its intent under "budgetBillingPrograms". The list is read in
 * onCreate, and the six title and description views are looked up in onCreateView. In
 * onViewCreated each enabled program reveals and fills the pair for its kind. Views are only ever
 * made visible here, never hidden, so any section without an enabled program keeps the visibility
 * set in the layout.
 */
package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.bill.BudgetProgram
import coop.nisc.android.core.pojo.bill.BudgetType
import coop.nisc.android.core.util.UtilHtml

class BudgetBillingAboutFragment : BaseFragment() {

    private var availableBudgetTypes: ArrayList<BudgetType> = ArrayList()

    private lateinit var fixedTitle: TextView
    private lateinit var fixedDescription: TextView
    private lateinit var mixedTitle: TextView
    private lateinit var mixedDescription: TextView
    private lateinit var variableTitle: TextView
    private lateinit var variableDescription: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing activity or extra gives an empty list. In that case no section is revealed or
        // filled.
        availableBudgetTypes = activity?.intent?.getParcelableArrayListExtra("budgetBillingPrograms") ?: arrayListOf()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.budget_billing_about_page, container, false)

        fixedTitle = view.findViewById(R.id.fixed_title)
        fixedDescription = view.findViewById(R.id.fixed_description)
        mixedTitle = view.findViewById(R.id.mixed_title)
        mixedDescription = view.findViewById(R.id.mixed_description)
        variableTitle = view.findViewById(R.id.variable_title)
        variableDescription = view.findViewById(R.id.variable_description)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Disabled types are skipped. If two enabled types share a program, the later one's text
        // overwrites the earlier one's.
        availableBudgetTypes.forEach { budgetType ->
            if (budgetType.enabled) {
                setText(budgetType)
            }
        }
    }

    private fun setText(budgetType: BudgetType) {
        // Each of FIXED, VARIABLE and MIXED owns its own title and description pair. The
        // description is rendered from HTML through spanHtmlComfy before it is shown.
        when (budgetType.budgetProgram) {
            BudgetProgram.FIXED -> {
                fixedTitle.visibility = View.VISIBLE
                fixedDescription.visibility = View.VISIBLE

                fixedTitle.text = budgetType.programName
                fixedDescription.text = UtilHtml.spanHtmlComfy(budgetType.programDescription)
            }
            BudgetProgram.VARIABLE -> {
                variableTitle.visibility = View.VISIBLE
                variableDescription.visibility = View.VISIBLE

                variableTitle.text = budgetType.programName
                variableDescription.text = UtilHtml.spanHtmlComfy(budgetType.programDescription)
            }
            BudgetProgram.MIXED -> {
                mixedTitle.visibility = View.VISIBLE
                mixedDescription.visibility = View.VISIBLE

                mixedTitle.text = budgetType.programName
                mixedDescription.text = UtilHtml.spanHtmlComfy(budgetType.programDescription)
            }
        }
    }

    /**
     * Returns no page name for this screen, unlike the threshold screen, which builds one for
     * analytics.
     */
    override fun getPageName(): Nothing? {
        return null
    }
}
