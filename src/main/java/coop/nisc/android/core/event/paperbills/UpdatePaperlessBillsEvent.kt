/*
 * Event pairing one Account with a printed-bill flag, with no logic.
 */
package coop.nisc.android.core.event.paperbills

import coop.nisc.android.core.pojo.account.Account

class UpdatePaperlessBillsEvent(val account: Account, val isPrintedBillOn: Boolean)
