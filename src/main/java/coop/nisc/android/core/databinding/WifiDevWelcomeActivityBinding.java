/*
 * Binds a scrolling layout that holds a header image, a Spinner (domainSelection) and a
 * CustomButton, all under a NestedScrollView root. inflate creates the layout and passes its root
 * to bind, which requires all three children and casts the root last. Nothing here fills the
 * Spinner or sets a click handler on the button.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;

public final class WifiDevWelcomeActivityBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView, so getRoot returns that type and bind's cast fails for a root of
   * any other type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CustomButton continueBtn;

  @NonNull
  public final Spinner domainSelection;

  @NonNull
  public final ImageView header;

  private WifiDevWelcomeActivityBinding(@NonNull NestedScrollView rootView,
      @NonNull CustomButton continueBtn, @NonNull Spinner domainSelection,
      @NonNull ImageView header) {
    this.rootView = rootView;
    this.continueBtn = continueBtn;
    this.domainSelection = domainSelection;
    this.header = header;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiDevWelcomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiDevWelcomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params and adds the root only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.wifi_dev_welcome_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiDevWelcomeActivityBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view; id then names it for the error.
    int id;
    missingId: {
      id = R.id.continue_btn;
      // The result is cast to CustomButton on assignment. A plain Button under this id would throw
      // ClassCastException rather than take the missing-view path.
      CustomButton continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.domain_selection;
      Spinner domainSelection = ViewBindings.findChildViewById(rootView, id);
      if (domainSelection == null) {
        break missingId;
      }

      id = R.id.header;
      ImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      return new WifiDevWelcomeActivityBinding((NestedScrollView) rootView, continueBtn,
          domainSelection, header);
    }
    // Example: if header is missing, continue_btn and domain_selection have been found but are
    // discarded, and the message names header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
