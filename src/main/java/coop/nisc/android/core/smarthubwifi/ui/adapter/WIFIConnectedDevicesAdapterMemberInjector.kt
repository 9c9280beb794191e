/*
 * Sets WIFIConnectedDevicesAdapter's bus and context from the Bus and Context instances that the
 * given Toothpick scope provides. The adapter's factory runs it right after constructing an
 * adapter.
 */
package coop.nisc.android.core.smarthubwifi.ui.adapter

import android.content.Context

import com.squareup.otto.Bus

import toothpick.MemberInjector
import toothpick.Scope

class `WIFIConnectedDevicesAdapter$$MemberInjector` : MemberInjector<WIFIConnectedDevicesAdapter> {
    override fun inject(target: WIFIConnectedDevicesAdapter, scope: Scope) {
        target.bus = scope.getInstance(Bus::class.java)
        target.context = scope.getInstance(Context::class.java)
    }
}
