/*
 * Sets WeatherViewModel's retrievalModel to the scope's WeatherRetrievalModel instance; the
 * factory runs this right after it constructs the model.
 */
package coop.nisc.android.core.viewmodel

import coop.nisc.android.core.model.retrievalmodel.WeatherRetrievalModel
import toothpick.MemberInjector
import toothpick.Scope

class `WeatherViewModel$$MemberInjector` : MemberInjector<WeatherViewModel> {
    override fun inject(target: WeatherViewModel, scope: Scope) {
        target.retrievalModel = scope.getInstance(WeatherRetrievalModel::class.java)
    }
}
