package coop.nisc.android.core.dependencyinjection.provider;

import android.content.SharedPreferences;

import coop.nisc.android.core.annotation.Global;
import coop.nisc.android.core.pojo.domain.CloudEnvironment;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * This Provider is used to take precedence on the @Cloud dependency, and to maintain the state of
 *  the selected cloud instance.
 */
public class SelectedCloudProvider implements Provider<String> {
  /**
   * Stays null when the provider is created with new and not injected, which get() and the setter
   * both check for.
   */
  @Global
  @Inject
  SharedPreferences preferences;
  /**
   * Starts at the production address so get() has a value to return when no preferences are
   * present.
   */
  private String selectedCloudAddress = CloudEnvironment.PRODUCTION.getAddress();

  @Override
  public String get() {
    // When preferences exist they override the cached value on every call, so the stored key wins
    // over an in-memory reset.
    if (preferences != null) {
      selectedCloudAddress = preferences.getString("selectedDomain", CloudEnvironment.PRODUCTION.getAddress());
    }
    return selectedCloudAddress;
  }

  /**
   * Sets the currently selected cloud address and stores it in the preferences when they are
   *  available.
   */
  public void setSelectedCloudAddress(String domain) {
    // apply() writes in the background, and the field below is updated either way, so get()
    // without preferences still returns the new domain.
    if (preferences != null) {
      preferences.edit().putString("selectedDomain", domain)
          .apply();
    }
    this.selectedCloudAddress = domain;
  }

  /**
   * Call to restore the default value of the currently selected cloud.
   */
  public void reset() {
    // The stored key is removed along with the field, so get() with preferences falls back to the
    // production address.
    if (preferences != null) {
      preferences.edit().remove("selectedDomain")
          .apply();
    }
    this.selectedCloudAddress = CloudEnvironment.PRODUCTION.getAddress();
  }
}
