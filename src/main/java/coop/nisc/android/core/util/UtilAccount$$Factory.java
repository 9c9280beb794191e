/*
 * Builds UtilAccount for Toothpick by taking an AccountRepository from the caller's scope. No
 * scope or singleton annotation applies, so each request makes a new instance.
 */
package coop.nisc.android.core.util;

import coop.nisc.android.core.database.repository.AccountRepository;

import toothpick.Factory;
import toothpick.Scope;

public final class UtilAccount$$Factory implements Factory<UtilAccount> {

  @Override
  @SuppressWarnings("unchecked")
  public UtilAccount createInstance(Scope scope) {
    AccountRepository accountRepository = getTargetScope(scope).getInstance(AccountRepository.class);
    // UtilAccount keeps this repository in a static field, so each new instance replaces the
    // repository used by all its static methods.
    return new UtilAccount(accountRepository);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }


  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

}
