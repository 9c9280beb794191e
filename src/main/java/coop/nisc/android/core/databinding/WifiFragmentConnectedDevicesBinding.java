/*
 * Binds the connected-devices layout to typed fields. inflate loads the layout resource,
 * optionally adds it to a parent, and hands the root to bind. bind looks up each required child by
 * id and builds the holder. A missing child stops bind with a NullPointerException naming the
 * first absent id, so a holder only exists with every field set. The root itself must be a
 * SwipeRefreshLayout; it is stored both as the private root and as the public swipeContainer
 * field.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class WifiFragmentConnectedDevicesBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same instance as swipeContainer, because bind casts the root
   * instead of searching for it.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView connectedDevicesList;

  @NonNull
  public final TextView connectedDevicesListLabel;

  @NonNull
  public final CardView errorCont;

  @NonNull
  public final CardView listCont;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private WifiFragmentConnectedDevicesBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView connectedDevicesList, @NonNull TextView connectedDevicesListLabel,
      @NonNull CardView errorCont, @NonNull CardView listCont,
      @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.connectedDevicesList = connectedDevicesList;
    this.connectedDevicesListLabel = connectedDevicesListLabel;
    this.errorCont = errorCont;
    this.listCont = listCont;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiFragmentConnectedDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiFragmentConnectedDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to that parent, while false
    // keeps the root detached so the one-argument path with a null parent also works; when
    // attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.wifi_fragment_connected_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiFragmentConnectedDevicesBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.connected_devices_list;
      RecyclerView connectedDevicesList = ViewBindings.findChildViewById(rootView, id);
      if (connectedDevicesList == null) {
        break missingId;
      }

      id = R.id.connected_devices_list_label;
      TextView connectedDevicesListLabel = ViewBindings.findChildViewById(rootView, id);
      if (connectedDevicesListLabel == null) {
        break missingId;
      }

      id = R.id.error_cont;
      CardView errorCont = ViewBindings.findChildViewById(rootView, id);
      if (errorCont == null) {
        break missingId;
      }

      id = R.id.list_cont;
      CardView listCont = ViewBindings.findChildViewById(rootView, id);
      if (listCont == null) {
        break missingId;
      }

      // The root doubles as the swipe container, so no lookup is done; a root of another type
      // fails this cast with ClassCastException.
      SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) rootView;

      return new WifiFragmentConnectedDevicesBinding((SwipeRefreshLayout) rootView,
          connectedDevicesList, connectedDevicesListLabel, errorCont, listCont, swipeContainer);
    }
    // Reached only through a break; id still holds the failed lookup, so a missing list_cont gives
    // a message ending in id/list_cont.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
