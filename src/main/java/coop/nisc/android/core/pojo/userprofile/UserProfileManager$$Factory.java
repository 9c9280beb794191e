/*
 * Builds UserProfileManager instances for the Toothpick injector. createInstance looks up the four
 * collaborators in the given scope and passes them to the constructor. Both annotation checks
 * return false and getTargetScope returns its argument unchanged, so lookups use the caller's
 * scope, and the factory itself keeps no instance between calls.
 */
package coop.nisc.android.core.pojo.userprofile;

import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.server.consumer.Parser;
import coop.nisc.android.core.server.provider.TermsAndConditionsProvider;
import coop.nisc.android.core.server.provider.UserProfileProvider;

import toothpick.Factory;
import toothpick.Scope;

final public class UserProfileManager$$Factory implements Factory<UserProfileManager> {
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
   }
  public boolean hasScopeAnnotation() {
    return false;
   }
  public Scope getTargetScope(Scope scope) {
    return scope;
   }
  public UserProfileManager createInstance(Scope scope) {
    scope = getTargetScope(scope);
    PreferenceManager preferenceManager = scope.getInstance(PreferenceManager.class);
    UserProfileProvider userProfileProvider = scope.getInstance(UserProfileProvider.class);
    Parser parser = scope.getInstance(Parser.class);
    TermsAndConditionsProvider termsAndConditionsProvider = scope.getInstance(TermsAndConditionsProvider.class);
    // The constructor takes the parser third, after the profile provider, not in the order the
    // lookups above happen.
    return new UserProfileManager(preferenceManager, userProfileProvider, parser, termsAndConditionsProvider);
  }
}
