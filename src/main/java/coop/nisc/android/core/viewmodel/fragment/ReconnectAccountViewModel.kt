package coop.nisc.android.core.viewmodel.fragment

import androidx.lifecycle.ViewModel
import coop.nisc.android.core.pojo.account.Account

/**
 * ViewModel that holds a list of accounts to reconnect.
 */
class ReconnectAccountViewModel : ViewModel() {

    /**
     * Stays null until a caller assigns the accounts to reconnect.
     */
    var reconnectAccounts: ArrayList<Account>? = null
}
