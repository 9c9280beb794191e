/*
 * Binds the pay_by_cash_fragment layout, a CoordinatorLayout root with one required MapView from
 * the Google Play services maps library. Because there is only one child to check, bind tests it
 * inline and throws at once, with no labeled block.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import coop.nisc.android.core.R;

public final class PayByCashFragmentBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final MapView map;

  private PayByCashFragmentBinding(CoordinatorLayout rootView, MapView map) {
    this.rootView = rootView;
    this.map = map;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static PayByCashFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PayByCashFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent while keeping attach false lets the root get parameters from the
    // container, while inflate still returns the root rather than the parent.
    View root = inflater.inflate(R.layout.pay_by_cash_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PayByCashFragmentBinding bind(View rootView) {
    int id = R.id.map;
    MapView map = ViewBindings.findChildViewById(rootView, id);
    // A null here means the layout has no descendant with the map ID, and the resource name in the
    // message identifies that ID.
    if (map == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new PayByCashFragmentBinding((CoordinatorLayout) rootView, map);
  }
}
