/*
 * Binds the device alert list layout, a SwipeRefreshLayout root holding one required RecyclerView.
 * inflate loads the layout and optionally attaches it, then bind finds the list by id, throwing a
 * NullPointerException with its resource name if it is absent.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class WifiFragmentDeviceAlertListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView alertList;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private WifiFragmentDeviceAlertListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView alertList, @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.alertList = alertList;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiFragmentDeviceAlertListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiFragmentDeviceAlertListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; attaching happens through addView, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.wifi_fragment_device_alert_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiFragmentDeviceAlertListBinding bind(@NonNull View rootView) {
    // With a single required child there is no labeled block; the miss is thrown directly.
    int id = R.id.alert_list;
    RecyclerView alertList = ViewBindings.findChildViewById(rootView, id);
    if (alertList == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(id)));
    }

    // The root serves as swipeContainer without a lookup, so both it and rootView point to the
    // same view; a root of any other type fails this cast.
    SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) rootView;

    return new WifiFragmentDeviceAlertListBinding((SwipeRefreshLayout) rootView, alertList,
        swipeContainer);
  }
}
