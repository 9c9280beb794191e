/*
 * Binds the power outage list layout, exposing a header label, an empty-state label and a
 * RecyclerView for the outages. Both inflate overloads inflate the layout and call bind. bind
 * requires all three children under the LinearLayout root and otherwise throws a
 * NullPointerException naming the first one missing.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class FragmentPowerOutageListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final TextView header;

  @NonNull
  public final RecyclerView powerOutageList;

  private FragmentPowerOutageListBinding(@NonNull LinearLayout rootView, @NonNull TextView empty,
      @NonNull TextView header, @NonNull RecyclerView powerOutageList) {
    this.rootView = rootView;
    this.empty = empty;
    this.header = header;
    this.powerOutageList = powerOutageList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPowerOutageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPowerOutageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView rather than by the inflater, so attachToParent true requires a
    // non-null parent. The parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_power_outage_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPowerOutageListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run empty, header, then list, and id tracks the current one. If both the header and
    // the list are absent, only R.id.header is reported.
    missingId: {
      // The empty label is required even though callers may hide it, so removing it from the
      // layout makes every bind fail.
      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.power_outage_list;
      RecyclerView powerOutageList = ViewBindings.findChildViewById(rootView, id);
      if (powerOutageList == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so any other root type throws ClassCastException after
      // the three lookups succeed.
      return new FragmentPowerOutageListBinding((LinearLayout) rootView, empty, header,
          powerOutageList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
