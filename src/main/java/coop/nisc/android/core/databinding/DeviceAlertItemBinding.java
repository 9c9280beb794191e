/*
 * Binds the device_alert_item layout: a LinearLayout root with a ContentEmptyProgressView and
 * three TextViews. bind resolves the children in field order and throws, naming the ID, at the
 * first one missing. inflate creates the tree, optionally adds it to parent, and delegates to
 * bind. The root field and getRoot both return the same root view.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView;

public final class DeviceAlertItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ContentEmptyProgressView alertLoadingIndicator;

  @NonNull
  public final TextView alertType;

  @NonNull
  public final TextView date;

  /**
   * The same object as rootView. The layout's root has the ID root, and findChildViewById does not
   * match the root itself, so bind casts the root to fill this field.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView ssidName;

  private DeviceAlertItemBinding(@NonNull LinearLayout rootView,
      @NonNull ContentEmptyProgressView alertLoadingIndicator, @NonNull TextView alertType,
      @NonNull TextView date, @NonNull LinearLayout root, @NonNull TextView ssidName) {
    this.rootView = rootView;
    this.alertLoadingIndicator = alertLoadingIndicator;
    this.alertType = alertType;
    this.date = date;
    this.root = root;
    this.ssidName = ssidName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceAlertItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceAlertItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout parameters here. A true attachToParent with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.device_alert_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceAlertItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, after a break, it names the missing view. For example,
    // a layout without date fails with that ID even if ssid_name is also absent.
    missingId: {
      id = R.id.alert_loading_indicator;
      ContentEmptyProgressView alertLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (alertLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.alert_type;
      TextView alertType = ViewBindings.findChildViewById(rootView, id);
      if (alertType == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // This cast sits between the lookups, so a root that is not a LinearLayout is only caught
      // once the first three children are found. The cast then throws ClassCastException.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.ssid_name;
      TextView ssidName = ViewBindings.findChildViewById(rootView, id);
      if (ssidName == null) {
        break missingId;
      }

      return new DeviceAlertItemBinding((LinearLayout) rootView, alertLoadingIndicator, alertType,
          date, root, ssidName);
    }
    // Turns the numeric ID into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
