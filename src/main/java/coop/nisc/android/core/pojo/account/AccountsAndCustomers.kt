package coop.nisc.android.core.pojo.account

import coop.nisc.android.core.pojo.miscellaneousreceivable.Customer

/**
 * The accounts and miscellaneous receivable customers loaded for a payment, with the accounts
 * chosen for reconnection among them.
 */
data class AccountsAndCustomers(
    val accountsResult: List<Account>,
    val reconnectAccountsResult: List<Account>,
    val customersResult: List<Customer>
)
