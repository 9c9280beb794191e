/*
 * Binds the cooperative confirmation layout to eleven typed views under a ConstraintLayout root:
 * two buttons, text fields, image views, a footer, a loading indicator and a plain spacer. inflate
 * builds the tree and passes the root to bind. bind looks up each ID in a fixed order and builds
 * the holder through the private constructor only when all are found. The first missing ID stops
 * the lookups and throws a NullPointerException with that ID's resource name. Every view,
 * including the spacer and the progress widget, is required, so removing any of them from the
 * layout makes bind fail.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView;
import coop.nisc.android.core.ui.widget.CustomButton;

public final class FragmentConfirmCoopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomButton cancelBtn;

  @NonNull
  public final TextView coopConfirmAddress1;

  @NonNull
  public final CustomButton coopConfirmBtn;

  @NonNull
  public final TextView coopConfirmCityStateZip;

  @NonNull
  public final ImageView coopConfirmCoopLogo;

  @NonNull
  public final TextView coopConfirmName;

  @NonNull
  public final TextView coopConfirmPhoneNumber;

  @NonNull
  public final LinearLayout footer;

  /**
   * header is bound as an ImageView, so the layout must give this ID an ImageView or a subclass of
   * it.
   */
  @NonNull
  public final ImageView header;

  @NonNull
  public final ContentEmptyProgressView logoLoadingIndicator;

  /**
   * Typed as plain View, so any view class satisfies this lookup and no narrower cast applies.
   */
  @NonNull
  public final View spacer;

  /**
   * Accepts only views that bind has already null-checked; it assigns them without further
   * validation.
   */
  private FragmentConfirmCoopBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomButton cancelBtn, @NonNull TextView coopConfirmAddress1,
      @NonNull CustomButton coopConfirmBtn, @NonNull TextView coopConfirmCityStateZip,
      @NonNull ImageView coopConfirmCoopLogo, @NonNull TextView coopConfirmName,
      @NonNull TextView coopConfirmPhoneNumber, @NonNull LinearLayout footer,
      @NonNull ImageView header, @NonNull ContentEmptyProgressView logoLoadingIndicator,
      @NonNull View spacer) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.coopConfirmAddress1 = coopConfirmAddress1;
    this.coopConfirmBtn = coopConfirmBtn;
    this.coopConfirmCityStateZip = coopConfirmCityStateZip;
    this.coopConfirmCoopLogo = coopConfirmCoopLogo;
    this.coopConfirmName = coopConfirmName;
    this.coopConfirmPhoneNumber = coopConfirmPhoneNumber;
    this.footer = footer;
    this.header = header;
    this.logoLoadingIndicator = logoLoadingIndicator;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmCoopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmCoopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to LayoutInflater is always false, so it returns the inflated root
    // itself; parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_confirm_coop, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmCoopBinding bind(@NonNull View rootView) {
    // Kept outside the block so that, after an early exit, it identifies the lookup that failed.
    int id;
    missingId: {
      // Lookups run in field order. For example, with cancel_btn through coop_confirm_name present
      // but coop_confirm_phone_number absent, id holds that ID at the break, and footer, header,
      // logo_loading_indicator and spacer are never searched.
      id = R.id.cancel_btn;
      CustomButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.coop_confirm_address_1;
      TextView coopConfirmAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (coopConfirmAddress1 == null) {
        break missingId;
      }

      id = R.id.coop_confirm_btn;
      CustomButton coopConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (coopConfirmBtn == null) {
        break missingId;
      }

      id = R.id.coop_confirm_city_state_zip;
      TextView coopConfirmCityStateZip = ViewBindings.findChildViewById(rootView, id);
      if (coopConfirmCityStateZip == null) {
        break missingId;
      }

      id = R.id.coop_confirm_coop_logo;
      ImageView coopConfirmCoopLogo = ViewBindings.findChildViewById(rootView, id);
      if (coopConfirmCoopLogo == null) {
        break missingId;
      }

      id = R.id.coop_confirm_name;
      TextView coopConfirmName = ViewBindings.findChildViewById(rootView, id);
      if (coopConfirmName == null) {
        break missingId;
      }

      id = R.id.coop_confirm_phone_number;
      TextView coopConfirmPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (coopConfirmPhoneNumber == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header;
      ImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.logo_loading_indicator;
      // The lookup's generic result is cast to ContentEmptyProgressView on assignment, so another
      // class under this ID throws ClassCastException.
      ContentEmptyProgressView logoLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (logoLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.spacer;
      // A View with this ID satisfies the lookup whatever its concrete class.
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root, or the cast throws ClassCastException.
      return new FragmentConfirmCoopBinding((ConstraintLayout) rootView, cancelBtn,
          coopConfirmAddress1, coopConfirmBtn, coopConfirmCityStateZip, coopConfirmCoopLogo,
          coopConfirmName, coopConfirmPhoneNumber, footer, header, logoLoadingIndicator, spacer);
    }
    // Runs only after a break and reports the missing ID by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
