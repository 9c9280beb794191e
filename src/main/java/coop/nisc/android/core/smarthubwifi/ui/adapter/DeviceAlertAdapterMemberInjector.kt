/*
 * Fills DeviceAlertAdapter's two injected fields by asking the given Toothpick scope for its
 * Context and its Bus.
 */
package coop.nisc.android.core.smarthubwifi.ui.adapter

import android.content.Context

import com.squareup.otto.Bus

import toothpick.MemberInjector
import toothpick.Scope

class `DeviceAlertAdapter$$MemberInjector` : MemberInjector<DeviceAlertAdapter> {
    override fun inject(target: DeviceAlertAdapter, scope: Scope) {
        target.context = scope.getInstance(Context::class.java)
        target.bus = scope.getInstance(Bus::class.java)
    }
}
