/*
 * Binds the fragment_trouble_ticket_create layout, whose root is a ScrollView, to typed public
 * fields. These cover account detail text views, two hint spinners, a floating comments field,
 * cancel and continue buttons, and a guideline. inflate builds the tree and passes it to bind,
 * which checks all eleven ids in a fixed order and only then calls the private constructor, so an
 * instance never has a null field. The first id missing in that order is reported in a
 * NullPointerException.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;
import coop.nisc.android.core.ui.widget.FloatingEditText;
import coop.nisc.android.core.ui.widget.FloatingHintSpinner;

public final class FragmentTroubleTicketCreateBinding implements ViewBinding {
  /**
   * Private; callers get the ScrollView through getRoot, not through a field.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout accountDetailsContainer;

  @NonNull
  public final TextView accountNumber;

  @NonNull
  public final TextView addr1;

  @NonNull
  public final TextView addr2;

  @NonNull
  public final CustomButton cancelBtn;

  /**
   * A Guideline is a ConstraintLayout helper that draws nothing, yet bind still requires it, so
   * removing it from the layout makes binding throw.
   */
  @NonNull
  public final Guideline centerGuideLine;

  @NonNull
  public final FloatingEditText comments;

  @NonNull
  public final CustomButton continueBtn;

  @NonNull
  public final TextView custName;

  @NonNull
  public final FloatingHintSpinner issueSpinner;

  @NonNull
  public final FloatingHintSpinner serviceTypeSpinner;

  /**
   * Private, so every instance comes from bind with all eleven views already found.
   */
  private FragmentTroubleTicketCreateBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout accountDetailsContainer, @NonNull TextView accountNumber,
      @NonNull TextView addr1, @NonNull TextView addr2, @NonNull CustomButton cancelBtn,
      @NonNull Guideline centerGuideLine, @NonNull FloatingEditText comments,
      @NonNull CustomButton continueBtn, @NonNull TextView custName,
      @NonNull FloatingHintSpinner issueSpinner, @NonNull FloatingHintSpinner serviceTypeSpinner) {
    this.rootView = rootView;
    this.accountDetailsContainer = accountDetailsContainer;
    this.accountNumber = accountNumber;
    this.addr1 = addr1;
    this.addr2 = addr2;
    this.cancelBtn = cancelBtn;
    this.centerGuideLine = centerGuideLine;
    this.comments = comments;
    this.continueBtn = continueBtn;
    this.custName = custName;
    this.issueSpinner = issueSpinner;
    this.serviceTypeSpinner = serviceTypeSpinner;
  }

  /**
   * Returns ScrollView rather than View, so callers get the root's type without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTroubleTicketCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is always inflated unattached and then added by hand when attachToParent is true. In
   * that case parent must not be null, or addView throws.
   */
  @NonNull
  public static FragmentTroubleTicketCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_trouble_ticket_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTroubleTicketCreateBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // Each failed lookup breaks out with id naming that view. A full pass returns from inside the
    // block, so the code after it runs only on failure.
    missingId: {
      id = R.id.account_details_container;
      LinearLayout accountDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountDetailsContainer == null) {
        break missingId;
      }

      id = R.id.account_number;
      TextView accountNumber = ViewBindings.findChildViewById(rootView, id);
      if (accountNumber == null) {
        break missingId;
      }

      // Resource ids keep their underscores while field names drop them (addr_1 becomes addr1), so
      // a lookup must use the R.id name, not the field name.
      id = R.id.addr_1;
      TextView addr1 = ViewBindings.findChildViewById(rootView, id);
      if (addr1 == null) {
        break missingId;
      }

      id = R.id.addr_2;
      TextView addr2 = ViewBindings.findChildViewById(rootView, id);
      if (addr2 == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      CustomButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.center_guide_line;
      Guideline centerGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideLine == null) {
        break missingId;
      }

      id = R.id.comments;
      FloatingEditText comments = ViewBindings.findChildViewById(rootView, id);
      if (comments == null) {
        break missingId;
      }

      id = R.id.continue_btn;
      CustomButton continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.cust_name;
      TextView custName = ViewBindings.findChildViewById(rootView, id);
      if (custName == null) {
        break missingId;
      }

      id = R.id.issue_spinner;
      FloatingHintSpinner issueSpinner = ViewBindings.findChildViewById(rootView, id);
      if (issueSpinner == null) {
        break missingId;
      }

      id = R.id.service_type_spinner;
      FloatingHintSpinner serviceTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (serviceTypeSpinner == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ScrollView; a different root type throws
      // ClassCastException here even after all lookups succeed.
      return new FragmentTroubleTicketCreateBinding((ScrollView) rootView, accountDetailsContainer,
          accountNumber, addr1, addr2, cancelBtn, centerGuideLine, comments, continueBtn, custName,
          issueSpinner, serviceTypeSpinner);
    }
    // Converts the failed numeric id to its full package:type/entry resource name for the message.
    // For example, an absent cust_name is reported by that name rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
