/*
 * Describes the navigation action from the form selection screen to the web view screen that shows
 * a form. toProgramFormWebView returns a ToProgramFormWebView holding a non-null url and form
 * title. getArguments packs these into a Bundle under the keys "url" and "form_title", and
 * getActionId gives the action resource id used to pick the destination.
 * ProgramFormWebViewFragmentArgs.fromBundle reads the same two keys back, so the key strings must
 * stay in step across both classes.
 */
package coop.nisc.android.core.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import coop.nisc.android.core.R;

import java.util.HashMap;

public class ProgramFormSelectFragmentDirections {
  /**
   * Only the static factory is offered, so this class is never instantiated.
   */
  private ProgramFormSelectFragmentDirections() {
  }

  @NonNull
  public static ToProgramFormWebView toProgramFormWebView(@NonNull String url,
      @NonNull String formTitle) {
    return new ToProgramFormWebView(url, formTitle);
  }

  /**
   * Keeps its arguments in a raw map keyed by the bundle key names. Its setters return this, so
   * calls can be chained before navigating.
   */
  public static class ToProgramFormWebView implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToProgramFormWebView(@NonNull String url, @NonNull String formTitle) {
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
      if (formTitle == null) {
        throw new IllegalArgumentException("Argument \"form_title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("form_title", formTitle);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToProgramFormWebView setUrl(@NonNull String url) {
      // The setters apply the same non-null rule as the constructor, so neither key can ever map
      // to null.
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToProgramFormWebView setFormTitle(@NonNull String formTitle) {
      if (formTitle == null) {
        throw new IllegalArgumentException("Argument \"form_title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("form_title", formTitle);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on every call, so any setter changes made after construction appear
      // the next time the arguments are requested.
      Bundle __result = new Bundle();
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

    @Override
    public int getActionId() {
      // Returns the same resource id for every instance, and navigation uses it to find the
      // action.
      return R.id.toProgramFormWebView;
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

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToProgramFormWebView that = (ToProgramFormWebView) object;
      // Requires matching key presence and equal url and title strings; the action id is compared
      // last.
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
      result = 31 * result + (getFormTitle() != null ? getFormTitle().hashCode() : 0);
      // The action id comes last in the 31-multiplier chain, after url and title.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToProgramFormWebView(actionId=" + getActionId() + "){"
          + "url=" + getUrl()
          + ", formTitle=" + getFormTitle()
          + "}";
    }
  }
}
