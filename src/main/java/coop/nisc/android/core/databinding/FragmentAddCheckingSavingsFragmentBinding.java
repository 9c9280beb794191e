/*
 * Gives direct access to the two labels in the fragment_add_checking_savings_fragment layout,
 * whose top view is a ScrollView. The inflate overloads build the tree and call bind, which finds
 * each label by id and throws naming the first one absent; the private constructor only stores
 * what bind found.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class FragmentAddCheckingSavingsFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView addressLbl;

  @NonNull
  public final TextView bankInfoLbl;

  private FragmentAddCheckingSavingsFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TextView addressLbl, @NonNull TextView bankInfoLbl) {
    this.rootView = rootView;
    this.addressLbl = addressLbl;
    this.bankInfoLbl = bankInfoLbl;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddCheckingSavingsFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddCheckingSavingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout's root; it is attached by hand
    // only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_checking_savings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddCheckingSavingsFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // address_lbl is checked before bank_info_lbl, so if both are missing the message names
      // address_lbl.
      id = R.id.address_lbl;
      TextView addressLbl = ViewBindings.findChildViewById(rootView, id);
      if (addressLbl == null) {
        break missingId;
      }

      id = R.id.bank_info_lbl;
      TextView bankInfoLbl = ViewBindings.findChildViewById(rootView, id);
      if (bankInfoLbl == null) {
        break missingId;
      }

      // The cast assumes the root passed in is a ScrollView; any other view type throws
      // ClassCastException here.
      return new FragmentAddCheckingSavingsFragmentBinding((ScrollView) rootView, addressLbl,
          bankInfoLbl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
