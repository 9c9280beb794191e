/*
 * Toothpick member injector that fills WIFICpeSelectAdapter's context and bus fields from the
 * scope passed to Toothpick.inject in its onCreateViewHolder.
 */
package coop.nisc.android.core.smarthubwifi.ui.adapter

import android.content.Context

import com.squareup.otto.Bus

import toothpick.MemberInjector
import toothpick.Scope

class `WIFICpeSelectAdapter$$MemberInjector` : MemberInjector<WIFICpeSelectAdapter> {
    override fun inject(target: WIFICpeSelectAdapter, scope: Scope) {
        target.context = scope.getInstance(Context::class.java)
        target.bus = scope.getInstance(Bus::class.java)
    }

}
