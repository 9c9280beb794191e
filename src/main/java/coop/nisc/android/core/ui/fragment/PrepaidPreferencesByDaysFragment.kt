/*
 * Lets the user edit two day counts, a maximum and an additional credit, which are seeded from
 * stored prepaid preferences and fed into a view model shared with the host activity.
 * onViewCreated fills the fields and fetches the view model, and only then attaches listeners,
 * because the watchers call the view model. Each edit is forwarded as text, and losing focus
 * replaces a blank or too-small value with the view model's minimum.
 */
package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import coop.nisc.android.core.databinding.FragmentPrepaidPreferencesByDaysBinding
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.preference.PrepaidPreferences
import coop.nisc.android.core.viewmodel.PrepaidPreferencesViewModel

import javax.inject.Inject

class PrepaidPreferencesByDaysFragment: BaseFragment() {
    /**
     * Set in onCreateView, so every later use depends on the view having been created.
     */
    private lateinit var binding: FragmentPrepaidPreferencesByDaysBinding

    @Inject
    lateinit var preferenceManager: PreferenceManager
    private lateinit var prepaidPreferencesViewModel: PrepaidPreferencesViewModel
    override fun getPageName() = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPrepaidPreferencesByDaysBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fields are seeded before setListeners runs, so these first values never reach the
        // view model; with no context, both fields are left as inflated.
        context?.let{
            binding.maximumDays.setText(PrepaidPreferences.getMaxDayAmount(it, preferenceManager).toString())
            binding.daysAdditionalCredit.setText(PrepaidPreferences.getDayAmount(it, preferenceManager).toString())
        }

        activity?.let{
            // Because the provider is scoped to the activity, any fragment of that activity that
            // asks for this class gets this same instance.
            prepaidPreferencesViewModel = ViewModelProvider(it)[PrepaidPreferencesViewModel::class.java]
        }

        setListeners()
    }

    fun setListeners(){
        binding.maximumDays.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Sends the whole current text after every edit, including an empty string when
                // the field is cleared; if s is null, null is sent.
                prepaidPreferencesViewModel.updateMaxDays(s?.toString())
            }
        })

        binding.daysAdditionalCredit.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                prepaidPreferencesViewModel.updateAdditionalDays(s?.toString())
            }

        })

        // On leaving a field, an empty value or one below the minimum is reset to the minimum
        binding.maximumDays.setOnFocusChangeListener { _, hasFocus ->
            if(!hasFocus){
                var updateLimitValue = false

                if(binding.maximumDays.text.toString() != ""){
                    // toIntOrNull yields null for text that is not a whole number in Int range; the
                    // view model counts such text as the minimum, so it is reset too.
                    val value = binding.maximumDays.text.toString().toIntOrNull()
                    if(value == null || value < prepaidPreferencesViewModel.MIN_MAX_DAYS) updateLimitValue = true
                }else updateLimitValue = true

                // setText fires the watcher above, so the view model gets the minimum too. For
                // example, a blank field becomes MIN_MAX_DAYS both on screen and in the view
                // model.
                if(updateLimitValue) binding.maximumDays.setText(prepaidPreferencesViewModel.MIN_MAX_DAYS.toString())

            }
        }


        binding.daysAdditionalCredit.setOnFocusChangeListener { _, hasFocus ->
            if(!hasFocus){
                var updateLimitValue = false

                if(binding.daysAdditionalCredit.text.toString() != ""){
                    // Same rule as for the maximum: blank text, text that is not an Int, or a
                    // number below MIN_ADDITIONAL_DAYS is replaced by that minimum.
                    val value = binding.daysAdditionalCredit.text.toString().toIntOrNull()
                    if(value == null || value < prepaidPreferencesViewModel.MIN_ADDITIONAL_DAYS) updateLimitValue = true
                }else updateLimitValue = true

                if(updateLimitValue) binding.daysAdditionalCredit.setText(prepaidPreferencesViewModel.MIN_ADDITIONAL_DAYS.toString())

            }

        }

    }
}
