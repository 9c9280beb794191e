/*
 * Hosts the usage graph in a single pane and holds three activity-scoped view models, for
 * interval, time-of-use and weather readings. tryToRemoveLoading asks isDataLoading whether any
 * series the user has turned on is still loading. It removes the loading indicator only once none
 * of them are.
 */
package coop.nisc.android.core.ui.activity

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import coop.nisc.android.core.pojo.meter.UsagePreferences
import coop.nisc.android.core.ui.fragment.UsageGraphFragment
import coop.nisc.android.core.viewmodel.IntervalReadingViewModel
import coop.nisc.android.core.viewmodel.TouReadingViewModel
import coop.nisc.android.core.viewmodel.WeatherViewModel

class UsageGraphActivity : BaseSinglePaneActivity() {

  private lateinit var intervalReadingViewModel : IntervalReadingViewModel
  private lateinit var touReadingViewModel : TouReadingViewModel
  private lateinit var weatherViewModel : WeatherViewModel

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // These fields are set only here, so isDataLoading and tryToRemoveLoading must not be called
    // before onCreate or the lateinit access throws.
    intervalReadingViewModel = ViewModelProvider(this).get(IntervalReadingViewModel::class.java)
    touReadingViewModel = ViewModelProvider(this).get(TouReadingViewModel::class.java)
    weatherViewModel = ViewModelProvider(this).get(WeatherViewModel::class.java)
  }

    override fun onCreatePane(): Fragment = UsageGraphFragment()
  
  fun tryToRemoveLoading(usagePreferences : UsagePreferences) {
    if(!isDataLoading(usagePreferences)) {
      removeLoading()
    }
  }

  fun isDataLoading(usagePreferences : UsagePreferences): Boolean {

    // Cost, usage and demand all read from the interval view model, so if any one of them is
    // shown, its loading state counts.
    if(usagePreferences.showCost || usagePreferences.showUsage || usagePreferences.showDemand) {
      if(intervalReadingViewModel.isLoading()) {
        return true
      }
    }

    if(usagePreferences.showTimeOfUse) {
      if(touReadingViewModel.isLoading) {
        return true
      }
    }

    // A series whose toggle is off is ignored even while its data loads. For example, weather
    // still loading with showWeather false does not keep the indicator up. The first enabled
    // series that is still loading returns true.
    if(usagePreferences.showWeather) {
      if(weatherViewModel.isLoading()) {
        return true
      }
    }

    return false
  }

}
