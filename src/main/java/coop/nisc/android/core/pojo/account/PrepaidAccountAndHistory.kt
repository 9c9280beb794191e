/*
 * Pairs an account with its prepaid history, which may be absent.
 */
package coop.nisc.android.core.pojo.account

import coop.nisc.android.core.pojo.prepaid.PrepaidHistory

class PrepaidAccountAndHistory(
    val account: Account,
    val history: PrepaidHistory?
)
