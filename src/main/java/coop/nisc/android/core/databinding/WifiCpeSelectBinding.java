/*
 * Binds a layout made of a label and a RecyclerView inside a content container, all under a
 * ConstraintLayout root. inflate builds the layout and hands it to bind. bind looks up the three
 * children in a fixed order and constructs the binding only when all exist. The RecyclerView is
 * exposed as is; nothing here sets its adapter or layout manager.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class WifiCpeSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final RecyclerView cpeSelectRecyclerview;

  @NonNull
  public final TextView cpesContLabel;

  private WifiCpeSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentContainer, @NonNull RecyclerView cpeSelectRecyclerview,
      @NonNull TextView cpesContLabel) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.cpeSelectRecyclerview = cpeSelectRecyclerview;
    this.cpesContLabel = cpesContLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiCpeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiCpeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the layout params correct for that parent.
    // addView follows only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.wifi_cpe_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiCpeSelectBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view; id then names it for the error.
    int id;
    missingId: {
      id = R.id.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.cpe_select_recyclerview;
      // Found even when it sits inside the content container, since each lookup searches the
      // subtrees beneath rootView.
      RecyclerView cpeSelectRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (cpeSelectRecyclerview == null) {
        break missingId;
      }

      id = R.id.cpes_cont_label;
      TextView cpesContLabel = ViewBindings.findChildViewById(rootView, id);
      if (cpesContLabel == null) {
        break missingId;
      }

      // The root is cast last. A root of another type throws ClassCastException even after all
      // three views are found.
      return new WifiCpeSelectBinding((ConstraintLayout) rootView, contentContainer,
          cpeSelectRecyclerview, cpesContLabel);
    }
    // Example: with cpes_cont_label absent, both earlier checks pass and the message names
    // cpes_cont_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
