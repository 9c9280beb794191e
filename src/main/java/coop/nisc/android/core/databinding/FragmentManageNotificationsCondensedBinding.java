/*
 * Binds the condensed manage-notifications layout: a LinearLayout root holding an account Spinner
 * with its header and surrounding layout, plus a ListView. inflate builds the tree from
 * fragment_manage_notifications_condensed. bind finds the four children by id before the private
 * constructor stores them, so every field is non-null once a binding exists.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class FragmentManageNotificationsCondensedBinding implements ViewBinding {
  /**
   * bind casts rootView to LinearLayout only after all four lookups succeed, so a missing child is
   * reported before a wrong root type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner accountSpinner;

  @NonNull
  public final ListView condensedModeList;

  @NonNull
  public final TextView manageNotificationsSpinnerHeader;

  /**
   * Found by id like the other children, so it is a view below the root rather than the root
   * itself, even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout spinnerLayout;

  private FragmentManageNotificationsCondensedBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner accountSpinner, @NonNull ListView condensedModeList,
      @NonNull TextView manageNotificationsSpinnerHeader, @NonNull LinearLayout spinnerLayout) {
    this.rootView = rootView;
    this.accountSpinner = accountSpinner;
    this.condensedModeList = condensedModeList;
    this.manageNotificationsSpinnerHeader = manageNotificationsSpinnerHeader;
    this.spinnerLayout = spinnerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManageNotificationsCondensedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since addView is called on it; with false,
   * parent only supplies layout params.
   */
  @NonNull
  public static FragmentManageNotificationsCondensedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes the inflater return the layout's root instead of parent, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.fragment_manage_notifications_condensed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageNotificationsCondensedBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      // Lookup order decides which id the error names. If both account_spinner and spinner_layout
      // are missing, only account_spinner is reported.
      id = R.id.account_spinner;
      Spinner accountSpinner = ViewBindings.findChildViewById(rootView, id);
      if (accountSpinner == null) {
        break missingId;
      }

      id = R.id.condensed_mode_list;
      ListView condensedModeList = ViewBindings.findChildViewById(rootView, id);
      if (condensedModeList == null) {
        break missingId;
      }

      id = R.id.manage_notifications_spinner_header;
      TextView manageNotificationsSpinnerHeader = ViewBindings.findChildViewById(rootView, id);
      if (manageNotificationsSpinnerHeader == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      LinearLayout spinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLayout == null) {
        break missingId;
      }

      return new FragmentManageNotificationsCondensedBinding((LinearLayout) rootView,
          accountSpinner, condensedModeList, manageNotificationsSpinnerHeader, spinnerLayout);
    }
    // id still holds the lookup that failed, and getResourceName turns it into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
