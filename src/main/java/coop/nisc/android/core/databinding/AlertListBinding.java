/*
 * Binds content that is inflated straight into an existing parent. inflate adds the alert_list
 * layout to parent and binds the parent itself, so the binding's root is the caller's container
 * rather than a new view.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class AlertListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ListView alertList;

  @NonNull
  public final TextView empty;

  private AlertListBinding(@NonNull View rootView, @NonNull ListView alertList,
      @NonNull TextView empty) {
    this.rootView = rootView;
    this.alertList = alertList;
    this.empty = empty;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The two-argument LayoutInflater.inflate attaches the content to parent, so no attach flag is
   * offered. bind then searches parent for alert_list and android.R.id.empty.
   */
  @NonNull
  public static AlertListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.alert_list, parent);
    return bind(parent);
  }

  @NonNull
  public static AlertListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.alert_list;
      ListView alertList = ViewBindings.findChildViewById(rootView, id);
      if (alertList == null) {
        break missingId;
      }

      // The empty-state view uses the platform id android.R.id.empty rather than an app id.
      id = android.R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      return new AlertListBinding(rootView, alertList, empty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
