package coop.nisc.android.core.pojo.account

import coop.nisc.android.core.pojo.Selectable

/**
 * An extension of [Account] class that adds the ability for the UI to indicate whether the item has been selected, but
 * is not otherwise aware of any specific UI logic.
 */
open class SelectableAccount(
    summary: AccountSummary,
    detail: AccountDetail,
    id: Long = 0
) : Account(summary, detail, id), Selectable {

    /**
     * Selection starts false for every instance, including ones copied from another account.
     */
    override var isSelected = false

    /**
     * Copies summary, detail and id, but the new object starts unselected.
     */
    constructor(account: Account) : this(account.summary, account.detail, account.id)

    /**
     * Builds on the no-argument Account, so defaults come from that constructor.
     */
    constructor() : this(Account())

}
