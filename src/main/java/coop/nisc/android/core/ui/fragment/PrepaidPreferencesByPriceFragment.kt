/*
 * Lets the user edit two money amounts, a maximum cost and an additional credit payment. They are
 * shown as formatted currency from stored prepaid preferences and fed into a view model shared
 * with the host activity. onViewCreated fills the fields and fetches the view model, and only then
 * attaches listeners, because the watchers call the view model. Each edit is forwarded as text,
 * and losing focus replaces a blank or too-small amount with the view model's minimum, formatted
 * the same way.
 */
package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import coop.nisc.android.core.databinding.FragmentPrepaidPreferencesByPriceBinding
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.preference.PrepaidPreferences
import coop.nisc.android.core.util.UtilCurrency
import coop.nisc.android.core.viewmodel.PrepaidPreferencesViewModel

import javax.inject.Inject

class PrepaidPreferencesByPriceFragment: BaseFragment() {
    /**
     * Set in onCreateView, so every later use depends on the view having been created.
     */
    private lateinit var binding: FragmentPrepaidPreferencesByPriceBinding

    @Inject
    lateinit var preferenceManager: PreferenceManager
    private lateinit var prepaidPreferencesViewModel: PrepaidPreferencesViewModel
    override fun getPageName() = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPrepaidPreferencesByPriceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fields are seeded before setListeners runs, so these formatted values never reach
        // the view model; with no context, both fields are left as inflated.
        context?.let{
            binding.maximumCost.setText(UtilCurrency.formatCurrency(PrepaidPreferences.getMaxCostAmount(it, preferenceManager)).toString())
            binding.priceAdditionalCredit.setText(UtilCurrency.formatCurrency(PrepaidPreferences.getPaymentAmount(it, preferenceManager)).toString())
        }

        activity?.let{
            // Because the provider is scoped to the activity, any fragment of that activity that
            // asks for this class gets this same instance.
            prepaidPreferencesViewModel = ViewModelProvider(it)[PrepaidPreferencesViewModel::class.java]
        }

        setListeners()
    }

    fun setListeners(){
        binding.maximumCost.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Forwards the field's text exactly as it stands, so text set through
                // formatCurrency reaches the view model in formatted form, and a cleared field
                // sends an empty string.
                prepaidPreferencesViewModel.updateMaxCost(s?.toString())
            }

        })

        binding.priceAdditionalCredit.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                prepaidPreferencesViewModel.updateAdditionalPrice(s?.toString())
            }

        })

        // On leaving a field, an empty value or one below the minimum is reset to the minimum
        binding.maximumCost.setOnFocusChangeListener { _, hasFocus ->
            if(!hasFocus){
                var updateLimitValue = false

                if(binding.maximumCost.text.toString() != ""){
                    // The amount is parsed back from currency text. The < check goes through
                    // compareTo, so an amount equal to MIN_MAX_COST is kept and only a smaller one
                    // is reset.
                    val value = UtilCurrency.parseBigDecimalFromCurrency(binding.maximumCost.text.toString())
                    if(value < prepaidPreferencesViewModel.MIN_MAX_COST) updateLimitValue = true
                }else updateLimitValue = true

                // setText fires the watcher above, so the view model also receives the minimum, as
                // formatted text.
                if(updateLimitValue) binding.maximumCost.setText(UtilCurrency.formatCurrency(prepaidPreferencesViewModel.MIN_MAX_COST).toString())

            }
        }

        binding.priceAdditionalCredit.setOnFocusChangeListener { _, hasFocus ->
            if(!hasFocus){
                var updateLimitValue = false

                if(binding.priceAdditionalCredit.text.toString() != ""){
                    // Same rule as for the maximum cost, this time checked against
                    // MIN_ADDITIONAL_PRICE.
                    val value = UtilCurrency.parseBigDecimalFromCurrency(binding.priceAdditionalCredit.text.toString())
                    if(value < prepaidPreferencesViewModel.MIN_ADDITIONAL_PRICE) updateLimitValue = true
                }else updateLimitValue = true

                if(updateLimitValue) binding.priceAdditionalCredit.setText(UtilCurrency.formatCurrency(prepaidPreferencesViewModel.MIN_ADDITIONAL_PRICE).toString())

            }

        }

    }
}
