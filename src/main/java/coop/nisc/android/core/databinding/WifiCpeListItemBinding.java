/*
 * Binds one list row that shows an entitlement, a name and a serial number, placed against a
 * guideline inside a ConstraintLayout root. bind checks four child ids in order, then reuses the
 * root as rootItemCont. As a result, getRoot and rootItemCont return the same view.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class WifiCpeListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cpeEntitlement;

  @NonNull
  public final TextView cpeName;

  @NonNull
  public final TextView cpeSerialNumber;

  @NonNull
  public final Guideline guide;

  /**
   * Same object as rootView, taken from the root by cast.
   */
  @NonNull
  public final ConstraintLayout rootItemCont;

  private WifiCpeListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cpeEntitlement, @NonNull TextView cpeName, @NonNull TextView cpeSerialNumber,
      @NonNull Guideline guide, @NonNull ConstraintLayout rootItemCont) {
    this.rootView = rootView;
    this.cpeEntitlement = cpeEntitlement;
    this.cpeName = cpeName;
    this.cpeSerialNumber = cpeSerialNumber;
    this.guide = guide;
    this.rootItemCont = rootItemCont;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiCpeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiCpeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated against parent for its layout params but attached only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.wifi_cpe_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiCpeListItemBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view; id then names it for the error.
    int id;
    missingId: {
      id = R.id.cpe_entitlement;
      TextView cpeEntitlement = ViewBindings.findChildViewById(rootView, id);
      if (cpeEntitlement == null) {
        break missingId;
      }

      id = R.id.cpe_name;
      TextView cpeName = ViewBindings.findChildViewById(rootView, id);
      if (cpeName == null) {
        break missingId;
      }

      id = R.id.cpe_serialNumber;
      TextView cpeSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (cpeSerialNumber == null) {
        break missingId;
      }

      id = R.id.guide;
      // The Guideline is looked up like any other view. A row without it fails bind even though it
      // only positions other views.
      Guideline guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      // Comes after all lookups, so from here on only a wrong root type can fail, not a missing
      // id.
      ConstraintLayout rootItemCont = (ConstraintLayout) rootView;

      return new WifiCpeListItemBinding((ConstraintLayout) rootView, cpeEntitlement, cpeName,
          cpeSerialNumber, guide, rootItemCont);
    }
    // Example: with cpe_name absent, the block exits just after the cpe_entitlement check passes,
    // and the message names cpe_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
