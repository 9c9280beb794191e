/*
 * Binds the wifi settings layout, whose root is itself a ContentEmptyProgressView. bind looks up
 * the button container, save button and settings type container under the root and reuses the root
 * as the loading indicator. It throws with the resource name of the first missing child.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView;
import coop.nisc.android.core.ui.widget.CustomButton;

public final class WifiFragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ContentEmptyProgressView rootView;

  @NonNull
  public final CardView buttonCont;

  /**
   * Same object as the root returned by getRoot, so changing its visibility affects the whole
   * layout.
   */
  @NonNull
  public final ContentEmptyProgressView loadingIndicator;

  @NonNull
  public final CustomButton saveButton;

  @NonNull
  public final LinearLayout wifiSettingsTypeContainer;

  private WifiFragmentSettingsBinding(@NonNull ContentEmptyProgressView rootView,
      @NonNull CardView buttonCont, @NonNull ContentEmptyProgressView loadingIndicator,
      @NonNull CustomButton saveButton, @NonNull LinearLayout wifiSettingsTypeContainer) {
    this.rootView = rootView;
    this.buttonCont = buttonCont;
    this.loadingIndicator = loadingIndicator;
    this.saveButton = saveButton;
    this.wifiSettingsTypeContainer = wifiSettingsTypeContainer;
  }

  @Override
  @NonNull
  public ContentEmptyProgressView getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiFragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiFragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always left to the addView below, so the parent only supplies layout
    // parameters during inflation.
    View root = inflater.inflate(R.layout.wifi_fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiFragmentSettingsBinding bind(@NonNull View rootView) {
    int id;
    // The id variable tracks the current lookup so the code after the block can report which ID
    // failed.
    missingId: {
      id = R.id.button_cont;
      CardView buttonCont = ViewBindings.findChildViewById(rootView, id);
      if (buttonCont == null) {
        break missingId;
      }

      // No lookup here: the loading indicator is the root view itself, which a child search would
      // not find. A root of another type throws ClassCastException.
      ContentEmptyProgressView loadingIndicator = (ContentEmptyProgressView) rootView;

      id = R.id.save_button;
      CustomButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.wifi_settings_type_container;
      LinearLayout wifiSettingsTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (wifiSettingsTypeContainer == null) {
        break missingId;
      }

      return new WifiFragmentSettingsBinding((ContentEmptyProgressView) rootView, buttonCont,
          loadingIndicator, saveButton, wifiSettingsTypeContainer);
    }
    // Reached only through a break; the name comes from the ID left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
