/*
 * Event carrying a list of Account objects and nothing else.
 */
package coop.nisc.android.core.event.paperbills

import coop.nisc.android.core.pojo.account.Account

class UpdatePaperBillsSucceededEvent(val accounts: List<Account>)
