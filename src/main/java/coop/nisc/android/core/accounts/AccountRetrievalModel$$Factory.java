package coop.nisc.android.core.accounts;

import android.content.Context;

import coop.nisc.android.core.database.repository.AccountRepository;
import coop.nisc.android.core.database.repository.ConsumerReadMeterSummaryRepository;
import coop.nisc.android.core.pojo.utility.ConfigurationManager;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.server.provider.AccountProvider;
import coop.nisc.android.core.server.provider.BillingProvider;
import coop.nisc.android.core.server.provider.ReadMeterProvider;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Toothpick factory for AccountRetrievalModel. It resolves all eight constructor dependencies from
 * the scope it is given and passes them in constructor order. Provider and repository lookups go
 * to the same scope, since getTargetScope returns its argument. No scope or singleton annotation
 * is declared, so each createInstance call builds a fresh model. The model itself keeps only the
 * application context of the Context resolved here.
 */
public final class AccountRetrievalModel$$Factory implements Factory<AccountRetrievalModel> {
  @Override
  public AccountRetrievalModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    ConfigurationManager configurationManager = targetScope.getInstance(ConfigurationManager.class);
    AccountRepository accountRepository = targetScope.getInstance(AccountRepository.class);
    AccountProvider accountProvider = targetScope.getInstance(AccountProvider.class);
    BillingProvider billingProvider = targetScope.getInstance(BillingProvider.class);
    PreferenceManager preferenceManager = targetScope.getInstance(PreferenceManager.class);
    ReadMeterProvider readMeterProvider = targetScope.getInstance(ReadMeterProvider.class);
    ConsumerReadMeterSummaryRepository consumerReadMeterSummaryRepository =
        targetScope.getInstance(ConsumerReadMeterSummaryRepository.class);
    // The argument order must follow the constructor. The read-meter provider comes before the
    // summary repository, which the model uses as its meter cache.
    return new AccountRetrievalModel(context, configurationManager, accountRepository, accountProvider, billingProvider, preferenceManager, readMeterProvider, consumerReadMeterSummaryRepository);
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
