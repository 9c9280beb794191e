/*
 * Immutable holder returned by an account retrieval. The constructor stores the references it is
 * given, and the getters hand back those same lists and that same map, so callers share them
 * rather than receiving copies.
 */
package coop.nisc.android.core.pojo.account;

import coop.nisc.android.core.pojo.payment.NiscEAcct;
import coop.nisc.android.core.pojo.reading.ConsumerReadMeterSummary;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What an account retrieval hands back: a result code, the accounts, the meter read summaries of
 * those accounts (may be null when none were read) and the recurring payment methods by account
 * number.
 */
public class AccountRetrievalResult {
    private final int resultCode;
    private final ArrayList<Account> accounts;
    private final ArrayList<ConsumerReadMeterSummary> summaries;
    /**
     * Keyed by account number; each value lists that account's recurring payment methods.
     */
    private final Map<Long, List<NiscEAcct>> recurringPaymentMethods;

    /**
     * There are no null checks, so any argument may be stored as null, including summaries when no
     * meters were read.
     */
    public AccountRetrievalResult(int resultCode,
                                  ArrayList<Account> accounts,
                                  ArrayList<ConsumerReadMeterSummary> summaries,
                                  Map<Long, List<NiscEAcct>> recurringPaymentMethods) {
        this.resultCode = resultCode;
        this.accounts = accounts;
        this.summaries = summaries;
        this.recurringPaymentMethods = recurringPaymentMethods;
    }

    public int getResultCode() {
        return resultCode;
    }

    public ArrayList<Account> getAccounts() {
        return accounts;
    }

    public ArrayList<ConsumerReadMeterSummary> getSummaries() {
        return summaries;
    }

    public Map<Long, List<NiscEAcct>> getRecurringPaymentMethods() {
        return recurringPaymentMethods;
    }
}
