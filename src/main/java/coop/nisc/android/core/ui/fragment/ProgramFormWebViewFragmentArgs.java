/*
 * Reads, holds and writes back the two string inputs of the form web view screen: a url and a form
 * title, under the keys "url" and "form_title" that ToProgramFormWebView puts into its Bundle.
 * fromBundle and fromSavedStateHandle each throw IllegalArgumentException when either key is
 * missing or null, and the Builder rejects null values, so every instance carries both strings.
 * toBundle and toSavedStateHandle write the map back under the same keys, so the matching factory
 * can rebuild an equal instance.
 */
package coop.nisc.android.core.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

@SuppressWarnings("unused")
public class ProgramFormWebViewFragmentArgs implements NavArgs {
  /**
   * Raw map from key name to String value, read by the getters, both writers and equals.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Reached only from the static factories, which fill both keys or throw.
   */
  private ProgramFormWebViewFragmentArgs() {
  }

  /**
   * Copies the Builder's entries, so later Builder setter calls do not alter this instance.
   */
  private ProgramFormWebViewFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ProgramFormWebViewFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ProgramFormWebViewFragmentArgs __result = new ProgramFormWebViewFragmentArgs();
    bundle.setClassLoader(ProgramFormWebViewFragmentArgs.class.getClassLoader());
    // url is checked before form_title, so a bundle lacking both reports the url error.
    if (bundle.containsKey("url")) {
      String url;
      // getString gives null for a stored null or a non-String value under the key, and the check
      // below rejects both.
      url = bundle.getString("url");
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("url", url);
    } else {
      throw new IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("form_title")) {
      String formTitle;
      formTitle = bundle.getString("form_title");
      if (formTitle == null) {
        throw new IllegalArgumentException("Argument \"form_title\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("form_title", formTitle);
    } else {
      throw new IllegalArgumentException("Required argument \"form_title\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ProgramFormWebViewFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ProgramFormWebViewFragmentArgs __result = new ProgramFormWebViewFragmentArgs();
    if (savedStateHandle.contains("url")) {
      String url;
      // The result is cast to String on assignment, so a value of another type under this key
      // throws ClassCastException here.
      url = savedStateHandle.get("url");
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("url", url);
    } else {
      throw new IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("form_title")) {
      String formTitle;
      formTitle = savedStateHandle.get("form_title");
      if (formTitle == null) {
        throw new IllegalArgumentException("Argument \"form_title\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("form_title", formTitle);
    } else {
      throw new IllegalArgumentException("Required argument \"form_title\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getUrl() {
    return (String) arguments.get("url");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getFormTitle() {
    return (String) arguments.get("form_title");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // For any instance from the factories or the Builder, both guards pass, so the bundle always
    // carries both keys.
    if (arguments.containsKey("url")) {
      String url = (String) arguments.get("url");
      __result.putString("url", url);
    }
    if (arguments.containsKey("form_title")) {
      String formTitle = (String) arguments.get("form_title");
      __result.putString("form_title", formTitle);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Writes the same keys and values as toBundle, so fromSavedStateHandle can rebuild an equal
    // instance.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("url")) {
      String url = (String) arguments.get("url");
      __result.set("url", url);
    }
    if (arguments.containsKey("form_title")) {
      String formTitle = (String) arguments.get("form_title");
      __result.set("form_title", formTitle);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ProgramFormWebViewFragmentArgs that = (ProgramFormWebViewFragmentArgs) object;
    // Equal when each key is present in both or in neither and the strings match by equals.
    if (arguments.containsKey("url") != that.arguments.containsKey("url")) {
      return false;
    }
    if (getUrl() != null ? !getUrl().equals(that.getUrl()) : that.getUrl() != null) {
      return false;
    }
    if (arguments.containsKey("form_title") != that.arguments.containsKey("form_title")) {
      return false;
    }
    if (getFormTitle() != null ? !getFormTitle().equals(that.getFormTitle()) : that.getFormTitle() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Hashes url then title in the 31-multiplier chain, using the same fields as equals so equal
    // instances hash alike.
    result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
    result = 31 * result + (getFormTitle() != null ? getFormTitle().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ProgramFormWebViewFragmentArgs{"
        + "url=" + getUrl()
        + ", formTitle=" + getFormTitle()
        + "}";
  }

  /**
   * Collects url and title in its own map. build copies that map, so one Builder can produce
   * several independent instances.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull ProgramFormWebViewFragmentArgs original) {
      // Starts from an existing instance's values, so a caller can change one string and keep the
      // other.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String url, @NonNull String formTitle) {
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
      if (formTitle == null) {
        throw new IllegalArgumentException("Argument \"form_title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("form_title", formTitle);
    }

    @NonNull
    public ProgramFormWebViewFragmentArgs build() {
      // Each call creates a new instance holding a copy of the current values.
      ProgramFormWebViewFragmentArgs result = new ProgramFormWebViewFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setUrl(@NonNull String url) {
      // Applies the constructor's null rule, so no setter can leave a null in the map.
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
      return this;
    }

    @NonNull
    public Builder setFormTitle(@NonNull String formTitle) {
      if (formTitle == null) {
        throw new IllegalArgumentException("Argument \"form_title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("form_title", formTitle);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getUrl() {
      // Returns the Builder's current value, including any setter change that has not been built
      // yet.
      return (String) arguments.get("url");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getFormTitle() {
      return (String) arguments.get("form_title");
    }
  }
}
