/*
 * Binds the nisc_alert layout, whose LinearLayout root contains an icon container, an icon image
 * and three text views for title, detail and date. Callers either inflate the layout through an
 * inflate overload or call bind on a view they already have, and both paths end in bind. bind
 * fetches all five children before constructing the instance, so each public field is non-null for
 * the life of the binding.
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
 * The Class NiscAlertBinding
 * 
 * ViewBinding to access a layout resource.
 */
public final class NiscAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The RelativeLayout around the icon; niscNotificationIcon is looked up separately, so both the
   * container and the image are available.
   */
  @NonNull
  public final RelativeLayout alertIconContainer;

  @NonNull
  public final TextView niscNotificationDate;

  @NonNull
  public final TextView niscNotificationDetail;

  @NonNull
  public final ImageView niscNotificationIcon;

  @NonNull
  public final TextView niscNotificationTitle;

  private NiscAlertBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout alertIconContainer, @NonNull TextView niscNotificationDate,
      @NonNull TextView niscNotificationDetail, @NonNull ImageView niscNotificationIcon,
      @NonNull TextView niscNotificationTitle) {
    this.rootView = rootView;
    this.alertIconContainer = alertIconContainer;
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
  public static NiscAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NiscAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to inflate only so the root's layout parameters fit that container;
    // attaching is left to the check below.
    View root = inflater.inflate(R.layout.nisc_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NiscAlertBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Five lookups run in field order: alert_icon_container, nisc_notification_date,
    // nisc_notification_detail, nisc_notification_icon, nisc_notification_title. If the first four
    // exist and the title does not, id ends as R.id.nisc_notification_title and the exception
    // names that id.
    missingId: {
      id = R.id.alert_icon_container;
      RelativeLayout alertIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (alertIconContainer == null) {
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

      // The cast succeeds only when the view passed to bind is a LinearLayout. Any other type
      // throws ClassCastException here, after all the lookups have passed.
      return new NiscAlertBinding((LinearLayout) rootView, alertIconContainer, niscNotificationDate,
          niscNotificationDetail, niscNotificationIcon, niscNotificationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
