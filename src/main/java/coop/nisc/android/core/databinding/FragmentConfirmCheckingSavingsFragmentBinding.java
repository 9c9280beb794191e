/*
 * Binds a layout with two required TextViews in a ScrollView root. inflate builds the tree and
 * bind looks up both labels, building the holder only if both exist. A missing label throws a
 * NullPointerException naming its ID.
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

public final class FragmentConfirmCheckingSavingsFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView addressLbl;

  @NonNull
  public final TextView bankInfoLbl;

  /**
   * Private; instances come only from bind.
   */
  private FragmentConfirmCheckingSavingsFragmentBinding(@NonNull ScrollView rootView,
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
  public static FragmentConfirmCheckingSavingsFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmCheckingSavingsFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the new root so bind searches the right tree.
    View root = inflater.inflate(R.layout.fragment_confirm_checking_savings_fragment, parent, false);
    // A null parent with attachToParent true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmCheckingSavingsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // R.id.address_lbl is one constant shared by every layout that uses this ID, so the lookup
      // is scoped only by rootView.
      id = R.id.address_lbl;
      TextView addressLbl = ViewBindings.findChildViewById(rootView, id);
      if (addressLbl == null) {
        break missingId;
      }

      // Reached only if address_lbl was found; if bank_info_lbl is missing, id names it in the
      // exception.
      id = R.id.bank_info_lbl;
      TextView bankInfoLbl = ViewBindings.findChildViewById(rootView, id);
      if (bankInfoLbl == null) {
        break missingId;
      }

      // The cast requires a ScrollView root.
      return new FragmentConfirmCheckingSavingsFragmentBinding((ScrollView) rootView, addressLbl,
          bankInfoLbl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
