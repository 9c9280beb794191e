/*
 * Binds the nisc_notification layout, which has the same icon container, icon, title, detail and
 * date views as the alert layout and adds a card_root LinearLayout. Both inflate overloads feed
 * into bind, which walks six ids in a fixed order before calling the private constructor. A
 * missing id ends the walk at once and becomes a NullPointerException naming that id.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

/**
 * The Class NiscNotificationBinding
 * 
 * ViewBinding to access a layout resource.
 */
public final class NiscNotificationBinding implements ViewBinding {
  /**
   * The view given to bind, returned unchanged by getRoot().
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout alertIconContainer;

  /**
   * Found by an id lookup under the root rather than taken from rootView, although both are
   * LinearLayouts.
   */
  @NonNull
  public final LinearLayout cardRoot;

  @NonNull
  public final TextView niscNotificationDate;

  @NonNull
  public final TextView niscNotificationDetail;

  @NonNull
  public final ImageView niscNotificationIcon;

  @NonNull
  public final TextView niscNotificationTitle;

  private NiscNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout alertIconContainer, @NonNull LinearLayout cardRoot,
      @NonNull TextView niscNotificationDate, @NonNull TextView niscNotificationDetail,
      @NonNull ImageView niscNotificationIcon, @NonNull TextView niscNotificationTitle) {
    this.rootView = rootView;
    this.alertIconContainer = alertIconContainer;
    this.cardRoot = cardRoot;
    this.niscNotificationDate = niscNotificationDate;
    this.niscNotificationDetail = niscNotificationDetail;
    this.niscNotificationIcon = niscNotificationIcon;
    this.niscNotificationTitle = niscNotificationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NiscNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NiscNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so inflate returns the layout root. Attaching it through addView afterwards
    // still leaves bind working on that root, not on the parent.
    View root = inflater.inflate(R.layout.nisc_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NiscNotificationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Walk order: alert_icon_container, card_root, nisc_notification_date,
    // nisc_notification_detail, nisc_notification_icon, nisc_notification_title. For example, a
    // layout without card_root stops at the second check, so id holds R.id.card_root and the four
    // later views are never searched.
    missingId: {
      id = R.id.alert_icon_container;
      RelativeLayout alertIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (alertIconContainer == null) {
        break missingId;
      }

      id = R.id.card_root;
      LinearLayout cardRoot = ViewBindings.findChildViewById(rootView, id);
      if (cardRoot == null) {
        break missingId;
      }

      id = R.id.nisc_notification_date;
      TextView niscNotificationDate = ViewBindings.findChildViewById(rootView, id);
      if (niscNotificationDate == null) {
        break missingId;
      }

      id = R.id.nisc_notification_detail;
      TextView niscNotificationDetail = ViewBindings.findChildViewById(rootView, id);
      if (niscNotificationDetail == null) {
        break missingId;
      }

      id = R.id.nisc_notification_icon;
      ImageView niscNotificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (niscNotificationIcon == null) {
        break missingId;
      }

      id = R.id.nisc_notification_title;
      TextView niscNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (niscNotificationTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout; this is reached only after
      // all six lookups succeed.
      return new NiscNotificationBinding((LinearLayout) rootView, alertIconContainer, cardRoot,
          niscNotificationDate, niscNotificationDetail, niscNotificationIcon,
          niscNotificationTitle);
    }
    // The message is the fixed prefix plus the package-qualified resource name of the id that
    // failed, for example card_root's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
