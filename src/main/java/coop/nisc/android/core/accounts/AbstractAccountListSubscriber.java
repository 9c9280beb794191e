/*
 * RxJava subscriber that passes on the account list only for results coded GET_ACCOUNTS_RESULT and
 * drops every other result. onNext is final, so subclasses receive data only through
 * accountsReceived. Errors and completion do nothing unless a subclass overrides them.
 */
package coop.nisc.android.core.accounts;

import coop.nisc.android.core.intent.ResultCode;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.account.AccountRetrievalResult;

import io.reactivex.subscribers.ResourceSubscriber;

import java.util.ArrayList;

public abstract class AbstractAccountListSubscriber extends ResourceSubscriber<AccountRetrievalResult> {

    @Override
    public final void onNext(AccountRetrievalResult accountRetrievalResult) {
        if (accountRetrievalResult.getResultCode() == ResultCode.GET_ACCOUNTS_RESULT) {
            accountsReceived(accountRetrievalResult.getAccounts());
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // no implementation needed for this method
    }

    @Override
    public void onComplete() {
        // no implementation needed for this method
    }

    protected abstract void accountsReceived(ArrayList<Account> accounts);
}
