/*
 * Toothpick member injector that assigns WIFIImageSelectorAdapter's bus and context fields from
 * the scope given to Toothpick.inject in its onCreateViewHolder.
 */
package coop.nisc.android.core.smarthubwifi.ui.adapter

import android.content.Context

import com.squareup.otto.Bus

import toothpick.MemberInjector
import toothpick.Scope

class `WIFIImageSelectorAdapter$$MemberInjector` : MemberInjector<WIFIImageSelectorAdapter> {
    override fun inject(target: WIFIImageSelectorAdapter, scope: Scope) {
        target.bus = scope.getInstance(Bus::class.java)
        target.context = scope.getInstance(Context::class.java)
    }
}
