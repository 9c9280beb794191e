/*
 * Binds the views of the trouble_ticket_contact_preferences layout to typed fields, so callers
 * reach them without repeated lookups. Either inflate method builds the layout and hands the root
 * to bind. bind looks up seventeen views by id in a fixed order and passes them, with the root, to
 * the private constructor. If any lookup fails, bind throws a NullPointerException naming the
 * first missing id, so a returned binding has every field set. The root must be a ScrollView,
 * because bind casts it before construction.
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
import coop.nisc.android.core.ui.widget.CustomEditText;
import coop.nisc.android.core.ui.widget.CustomSwitch;

/**
 * Instances come only from bind, because the constructor is private. Each view field is final and
 * assigned once there, so a binding never changes which views it points to.
 */
public final class TroubleTicketContactPreferencesBinding implements ViewBinding {
  /**
   * Kept private and typed as ScrollView so that getRoot can return the concrete container type
   * rather than a plain View.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The public fields below hold views found by id beneath the root. Two of them are
   * ConstraintLayout Guideline objects, which serve as positioning references for other views.
   */
  @NonNull
  public final View callBackDivider;

  @NonNull
  public final CustomSwitch callBackSwitch;

  @NonNull
  public final TextView callBackText;

  @NonNull
  public final CustomButton cancelBtn;

  @NonNull
  public final Guideline centerGuideLine;

  @NonNull
  public final CustomEditText contactNbr;

  @NonNull
  public final View contactNbrDivider;

  @NonNull
  public final TextView contactNbrText;

  @NonNull
  public final LinearLayout disclaimerCont;

  @NonNull
  public final TextView disclaimerRequiredError;

  @NonNull
  public final CustomSwitch disclaimerSwitch;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final TextView phoneRequiredError;

  @NonNull
  public final View reportByDivider;

  @NonNull
  public final CustomEditText reportedBy;

  @NonNull
  public final TextView reportedByText;

  @NonNull
  public final CustomButton sendBtn;

  /**
   * Only stores the references and does no lookups or null checks itself. It relies on bind having
   * confirmed that all seventeen views exist.
   */
  private TroubleTicketContactPreferencesBinding(@NonNull ScrollView rootView,
      @NonNull View callBackDivider, @NonNull CustomSwitch callBackSwitch,
      @NonNull TextView callBackText, @NonNull CustomButton cancelBtn,
      @NonNull Guideline centerGuideLine, @NonNull CustomEditText contactNbr,
      @NonNull View contactNbrDivider, @NonNull TextView contactNbrText,
      @NonNull LinearLayout disclaimerCont, @NonNull TextView disclaimerRequiredError,
      @NonNull CustomSwitch disclaimerSwitch, @NonNull Guideline guideLine,
      @NonNull TextView phoneRequiredError, @NonNull View reportByDivider,
      @NonNull CustomEditText reportedBy, @NonNull TextView reportedByText,
      @NonNull CustomButton sendBtn) {
    this.rootView = rootView;
    this.callBackDivider = callBackDivider;
    this.callBackSwitch = callBackSwitch;
    this.callBackText = callBackText;
    this.cancelBtn = cancelBtn;
    this.centerGuideLine = centerGuideLine;
    this.contactNbr = contactNbr;
    this.contactNbrDivider = contactNbrDivider;
    this.contactNbrText = contactNbrText;
    this.disclaimerCont = disclaimerCont;
    this.disclaimerRequiredError = disclaimerRequiredError;
    this.disclaimerSwitch = disclaimerSwitch;
    this.guideLine = guideLine;
    this.phoneRequiredError = phoneRequiredError;
    this.reportByDivider = reportByDivider;
    this.reportedBy = reportedBy;
    this.reportedByText = reportedByText;
    this.sendBtn = sendBtn;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers can use scroll methods on the
   * root without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching. With no parent, the inflater builds
   * no layout params from the root's layout attributes, and the caller must add the root to a
   * hierarchy itself.
   */
  @NonNull
  public static TroubleTicketContactPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added with
   * parent.addView and a null parent throws NullPointerException there.
   */
  @NonNull
  public static TroubleTicketContactPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that fit it. Attaching is
    // always false here and is done by hand below, so the value returned by inflate is the layout
    // root rather than the parent.
    View root = inflater.inflate(R.layout.trouble_ticket_contact_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attaching, so if a lookup fails the root has already been added to
    // the parent.
    return bind(root);
  }

  /**
   * Works on any view that already holds this layout, for example one inflated elsewhere. Each
   * lookup searches beneath rootView by id.
   */
  @NonNull
  public static TroubleTicketContactPreferencesBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Ids are checked in this order, so if several views are missing the message names the
      // earliest. For example, with cancel_btn and send_btn both absent, the first three lookups
      // succeed and the fourth breaks out with id set to cancel_btn.
      id = R.id.call_back_divider;
      View callBackDivider = ViewBindings.findChildViewById(rootView, id);
      if (callBackDivider == null) {
        break missingId;
      }

      id = R.id.call_back_switch;
      CustomSwitch callBackSwitch = ViewBindings.findChildViewById(rootView, id);
      if (callBackSwitch == null) {
        break missingId;
      }

      id = R.id.call_back_text;
      TextView callBackText = ViewBindings.findChildViewById(rootView, id);
      if (callBackText == null) {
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

      id = R.id.contact_nbr;
      CustomEditText contactNbr = ViewBindings.findChildViewById(rootView, id);
      if (contactNbr == null) {
        break missingId;
      }

      id = R.id.contact_nbr_divider;
      View contactNbrDivider = ViewBindings.findChildViewById(rootView, id);
      if (contactNbrDivider == null) {
        break missingId;
      }

      id = R.id.contact_nbr_text;
      TextView contactNbrText = ViewBindings.findChildViewById(rootView, id);
      if (contactNbrText == null) {
        break missingId;
      }

      id = R.id.disclaimer_cont;
      LinearLayout disclaimerCont = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerCont == null) {
        break missingId;
      }

      id = R.id.disclaimer_required_error;
      TextView disclaimerRequiredError = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerRequiredError == null) {
        break missingId;
      }

      id = R.id.disclaimer_switch;
      CustomSwitch disclaimerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerSwitch == null) {
        break missingId;
      }

      id = R.id.guide_line;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.phone_required_error;
      TextView phoneRequiredError = ViewBindings.findChildViewById(rootView, id);
      if (phoneRequiredError == null) {
        break missingId;
      }

      id = R.id.report_by_divider;
      View reportByDivider = ViewBindings.findChildViewById(rootView, id);
      if (reportByDivider == null) {
        break missingId;
      }

      id = R.id.reported_by;
      CustomEditText reportedBy = ViewBindings.findChildViewById(rootView, id);
      if (reportedBy == null) {
        break missingId;
      }

      id = R.id.reported_by_text;
      TextView reportedByText = ViewBindings.findChildViewById(rootView, id);
      if (reportedByText == null) {
        break missingId;
      }

      id = R.id.send_btn;
      CustomButton sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null. The cast throws
      // ClassCastException if the root is not a ScrollView.
      return new TroubleTicketContactPreferencesBinding((ScrollView) rootView, callBackDivider,
          callBackSwitch, callBackText, cancelBtn, centerGuideLine, contactNbr, contactNbrDivider,
          contactNbrText, disclaimerCont, disclaimerRequiredError, disclaimerSwitch, guideLine,
          phoneRequiredError, reportByDivider, reportedBy, reportedByText, sendBtn);
    }
    // id still holds the value from the failed lookup, because each id is assigned just before its
    // lookup. getResourceName turns it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
