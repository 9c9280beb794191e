/*
 * Holds typed references to the 25 required child views of the fragment_trouble_ticket_detail
 * layout, whose root is a ScrollView, so callers can fill in a ticket's fields without doing their
 * own lookups. Callers get an instance from one of the two inflate methods or from bind. Inflate
 * builds the view tree from the layout and hands its root to bind, which looks up each required
 * child by id in a fixed order and passes them all to the private constructor. The fields are
 * final and set once, so an instance always reflects the tree it was bound to. A layout missing
 * any required id makes bind throw instead of returning a partial binding.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

/**
 * Implements ViewBinding so generic code can reach the layout root through getRoot. The root is a
 * ScrollView, which matches the cast made at the end of bind.
 */
public final class FragmentTroubleTicketDetailBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is kept private and exposed only through getRoot, which returns it
   * with its ScrollView type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView ticketNumber;

  @NonNull
  public final TextView troubleStatusAccountLbl;

  @NonNull
  public final TextView troubleStatusAccountValue;

  @NonNull
  public final TextView troubleStatusAgreementLbl;

  @NonNull
  public final TextView troubleStatusAgreementValue;

  @NonNull
  public final TextView troubleStatusAppointmentLbl;

  @NonNull
  public final TextView troubleStatusAppointmentValue;

  @NonNull
  public final TextView troubleStatusCompanyCommentsLbl;

  /**
   * One of only two EditText fields here; the other views are plain TextViews. The view at this id
   * must be an EditText, or bind fails when it assigns the lookup result.
   */
  @NonNull
  public final EditText troubleStatusCompanyCommentsValue;

  @NonNull
  public final TextView troubleStatusContactNbrLbl;

  @NonNull
  public final TextView troubleStatusContactNbrValue;

  @NonNull
  public final TextView troubleStatusCustCommentsLbl;

  /**
   * The second EditText field, bound under the same rule as the company comments value: a view of
   * another class at this id makes bind throw ClassCastException.
   */
  @NonNull
  public final EditText troubleStatusCustCommentsValue;

  @NonNull
  public final TextView troubleStatusProblemLbl;

  @NonNull
  public final TextView troubleStatusProblemValue;

  @NonNull
  public final TextView troubleStatusReportedByLbl;

  @NonNull
  public final TextView troubleStatusReportedByValue;

  @NonNull
  public final TextView troubleStatusReportedLbl;

  @NonNull
  public final TextView troubleStatusReportedValue;

  @NonNull
  public final TextView troubleStatusRequestCallBack;

  @NonNull
  public final TextView troubleStatusRequestCallBackValue;

  @NonNull
  public final TextView troubleStatusServiceAddressLbl;

  @NonNull
  public final TextView troubleStatusServiceAddressValue;

  @NonNull
  public final TextView troubleStatusServiceTypeLbl;

  @NonNull
  public final TextView troubleStatusServiceTypeValue;

  /**
   * Private, so instances come only from bind, which has already confirmed every argument is
   * non-null. The arguments are stored as given, with no checks of their own.
   */
  private FragmentTroubleTicketDetailBinding(@NonNull ScrollView rootView,
      @NonNull TextView ticketNumber, @NonNull TextView troubleStatusAccountLbl,
      @NonNull TextView troubleStatusAccountValue, @NonNull TextView troubleStatusAgreementLbl,
      @NonNull TextView troubleStatusAgreementValue, @NonNull TextView troubleStatusAppointmentLbl,
      @NonNull TextView troubleStatusAppointmentValue,
      @NonNull TextView troubleStatusCompanyCommentsLbl,
      @NonNull EditText troubleStatusCompanyCommentsValue,
      @NonNull TextView troubleStatusContactNbrLbl, @NonNull TextView troubleStatusContactNbrValue,
      @NonNull TextView troubleStatusCustCommentsLbl,
      @NonNull EditText troubleStatusCustCommentsValue, @NonNull TextView troubleStatusProblemLbl,
      @NonNull TextView troubleStatusProblemValue, @NonNull TextView troubleStatusReportedByLbl,
      @NonNull TextView troubleStatusReportedByValue, @NonNull TextView troubleStatusReportedLbl,
      @NonNull TextView troubleStatusReportedValue, @NonNull TextView troubleStatusRequestCallBack,
      @NonNull TextView troubleStatusRequestCallBackValue,
      @NonNull TextView troubleStatusServiceAddressLbl,
      @NonNull TextView troubleStatusServiceAddressValue,
      @NonNull TextView troubleStatusServiceTypeLbl,
      @NonNull TextView troubleStatusServiceTypeValue) {
    this.rootView = rootView;
    this.ticketNumber = ticketNumber;
    this.troubleStatusAccountLbl = troubleStatusAccountLbl;
    this.troubleStatusAccountValue = troubleStatusAccountValue;
    this.troubleStatusAgreementLbl = troubleStatusAgreementLbl;
    this.troubleStatusAgreementValue = troubleStatusAgreementValue;
    this.troubleStatusAppointmentLbl = troubleStatusAppointmentLbl;
    this.troubleStatusAppointmentValue = troubleStatusAppointmentValue;
    this.troubleStatusCompanyCommentsLbl = troubleStatusCompanyCommentsLbl;
    this.troubleStatusCompanyCommentsValue = troubleStatusCompanyCommentsValue;
    this.troubleStatusContactNbrLbl = troubleStatusContactNbrLbl;
    this.troubleStatusContactNbrValue = troubleStatusContactNbrValue;
    this.troubleStatusCustCommentsLbl = troubleStatusCustCommentsLbl;
    this.troubleStatusCustCommentsValue = troubleStatusCustCommentsValue;
    this.troubleStatusProblemLbl = troubleStatusProblemLbl;
    this.troubleStatusProblemValue = troubleStatusProblemValue;
    this.troubleStatusReportedByLbl = troubleStatusReportedByLbl;
    this.troubleStatusReportedByValue = troubleStatusReportedByValue;
    this.troubleStatusReportedLbl = troubleStatusReportedLbl;
    this.troubleStatusReportedValue = troubleStatusReportedValue;
    this.troubleStatusRequestCallBack = troubleStatusRequestCallBack;
    this.troubleStatusRequestCallBackValue = troubleStatusRequestCallBackValue;
    this.troubleStatusServiceAddressLbl = troubleStatusServiceAddressLbl;
    this.troubleStatusServiceAddressValue = troubleStatusServiceAddressValue;
    this.troubleStatusServiceTypeLbl = troubleStatusServiceTypeLbl;
    this.troubleStatusServiceTypeValue = troubleStatusServiceTypeValue;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent. The layout is inflated detached, so layout attributes on the
   * root that need a parent to resolve are not applied.
   */
  @NonNull
  public static FragmentTroubleTicketDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTroubleTicketDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root and uses
    // parent only to build its layout params. Passing true would make inflate return the parent
    // instead, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_trouble_ticket_detail, parent, false);
    // Precondition: attachToParent true needs a non-null parent, otherwise addView is called on
    // null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing id throws while the root is already inside
    // parent.
    return bind(root);
  }

  /**
   * Works on any tree that is already inflated, not only one built by inflate. rootView must be a
   * ScrollView because of the cast before the constructor call.
   */
  @NonNull
  public static FragmentTroubleTicketDetailBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step, so the code after the labeled block knows which
    // view was missing.
    int id;
    // Labeled block: each failed lookup breaks out to the error path below, while full success
    // returns from inside the block. The code after the block therefore runs only when a view is
    // missing.
    missingId: {
      id = R.id.ticket_number;
      // Searches under rootView. findChildViewById is generic, so its result is cast to the
      // declared local type on assignment, and a view of another class at this id throws
      // ClassCastException here.
      TextView ticketNumber = ViewBindings.findChildViewById(rootView, id);
      // Lookups stop at the first null. For example, if ticket_number is found but
      // trouble_status_account_lbl is absent, id still holds R.id.trouble_status_account_lbl when
      // the block is left, and none of the later ids are checked.
      if (ticketNumber == null) {
        break missingId;
      }

      id = R.id.trouble_status_account_lbl;
      TextView troubleStatusAccountLbl = ViewBindings.findChildViewById(rootView, id);
      if (troubleStatusAccountLbl == null) {
        break missingId;
      }

      id = R.id.trouble_status_account_value;
      TextView troubleStatusAccountValue = ViewBindings.findChildViewById(rootView, id);
      if (troubleStatusAccountValue == null) {
        break missingId;
      }

      id = R.id.trouble_status_agreement_lbl;
      TextView troubleStatusAgreementLbl = ViewBindings.findChildViewById(rootView, id);
      if (troubleStatusAgreementLbl == null) {
        break missingId;
      }

      id = R.id.trouble_status_agreement_value;
      TextView troubleStatusAgreementValue = ViewBindings.findChildViewById(rootView, id);
      if (troubleStatusAgreementValue == null) {
        break missingId;
      }

      id = R.id.trouble_status_appointment_lbl;
      TextView troubleStatusAppointmentLbl = ViewBindings.findChildViewById(rootView, id);
      if (troubleStatusAppointmentLbl == null) {
        break missingId;
      }

      id = R.id.trouble_status_appointment_value;
      TextView troubleStatusAppointmentValue = ViewBindings.findChildViewById(rootView, id);
      if (troubleStatusAppointmentValue == null) {
        break missingId;
      }

      id = R.id.trouble_status_company_comments_lbl;
      TextView troubleStatusCompanyCommentsLbl = ViewBindings.findChildViewById(rootView, id);
      if (troubleStatusCompanyCommentsLbl == null) {
        break missingId;
      }

      id = R.id.trouble_status_company_comments_value;
      // The implicit cast here is to EditText, not TextView, so the layout must place an EditText
      // at this id.
      EditText troubleStatusCompanyCommentsValue = ViewBindings.findChildViewById(rootView, id);
      if (troubleStatusCompanyCommentsValue == null) {
        break missingId;
      }

      id = R.id.trouble_status_contact_nbr_lbl;
      TextView troubleStatusContactNbrLbl = ViewBindings.findChildViewById(rootView, id);
      if (troubleStatusContactNbrLbl == null) {
        break missingId;
      }

      id = R.id.trouble_status_contact_nbr_value;
      TextView troubleStatusContactNbrValue = ViewBindings.findChildViewById(rootView, id);
      if (troubleStatusContactNbrValue == null) {
        break missingId;
      }

      id = R.id.trouble_status_cust_comments_lbl;
      TextView troubleStatusCustCommentsLbl = ViewBindings.findChildViewById(rootView, id);
      if (troubleStatusCustCommentsLbl == null) {
        break missingId;
      }

      id = R.id.trouble_status_cust_comments_value;
      EditText troubleStatusCustCommentsValue = ViewBindings.findChildViewById(rootView, id);
      if (troubleStatusCustCommentsValue == null) {
        break missingId;
      }

      id = R.id.trouble_status_problem_lbl;
      TextView troubleStatusProblemLbl = ViewBindings.findChildViewById(rootView, id);
      if (troubleStatusProblemLbl == null) {
        break missingId;
      }

      id = R.id.trouble_status_problem_value;
      TextView troubleStatusProblemValue = ViewBindings.findChildViewById(rootView, id);
      if (troubleStatusProblemValue == null) {
        break missingId;
      }

      id = R.id.trouble_status_reported_by_lbl;
      TextView troubleStatusReportedByLbl = ViewBindings.findChildViewById(rootView, id);
      if (troubleStatusReportedByLbl == null) {
        break missingId;
      }

      id = R.id.trouble_status_reported_by_value;
      TextView troubleStatusReportedByValue = ViewBindings.findChildViewById(rootView, id);
      if (troubleStatusReportedByValue == null) {
        break missingId;
      }

      id = R.id.trouble_status_reported_lbl;
      TextView troubleStatusReportedLbl = ViewBindings.findChildViewById(rootView, id);
      if (troubleStatusReportedLbl == null) {
        break missingId;
      }

      id = R.id.trouble_status_reported_value;
      TextView troubleStatusReportedValue = ViewBindings.findChildViewById(rootView, id);
      if (troubleStatusReportedValue == null) {
        break missingId;
      }

      id = R.id.trouble_status_request_call_back;
      TextView troubleStatusRequestCallBack = ViewBindings.findChildViewById(rootView, id);
      if (troubleStatusRequestCallBack == null) {
        break missingId;
      }

      id = R.id.trouble_status_request_call_back_value;
      TextView troubleStatusRequestCallBackValue = ViewBindings.findChildViewById(rootView, id);
      if (troubleStatusRequestCallBackValue == null) {
        break missingId;
      }

      id = R.id.trouble_status_service_address_lbl;
      TextView troubleStatusServiceAddressLbl = ViewBindings.findChildViewById(rootView, id);
      if (troubleStatusServiceAddressLbl == null) {
        break missingId;
      }

      id = R.id.trouble_status_service_address_value;
      TextView troubleStatusServiceAddressValue = ViewBindings.findChildViewById(rootView, id);
      if (troubleStatusServiceAddressValue == null) {
        break missingId;
      }

      id = R.id.trouble_status_service_type_lbl;
      TextView troubleStatusServiceTypeLbl = ViewBindings.findChildViewById(rootView, id);
      if (troubleStatusServiceTypeLbl == null) {
        break missingId;
      }

      id = R.id.trouble_status_service_type_value;
      // Last lookup. Once it passes, every field of the new binding is known to be non-null.
      TextView troubleStatusServiceTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (troubleStatusServiceTypeValue == null) {
        break missingId;
      }

      // Reached only after all 25 lookups succeed. The cast throws ClassCastException if the bound
      // root is not a ScrollView.
      return new FragmentTroubleTicketDetailBinding((ScrollView) rootView, ticketNumber,
          troubleStatusAccountLbl, troubleStatusAccountValue, troubleStatusAgreementLbl,
          troubleStatusAgreementValue, troubleStatusAppointmentLbl, troubleStatusAppointmentValue,
          troubleStatusCompanyCommentsLbl, troubleStatusCompanyCommentsValue,
          troubleStatusContactNbrLbl, troubleStatusContactNbrValue, troubleStatusCustCommentsLbl,
          troubleStatusCustCommentsValue, troubleStatusProblemLbl, troubleStatusProblemValue,
          troubleStatusReportedByLbl, troubleStatusReportedByValue, troubleStatusReportedLbl,
          troubleStatusReportedValue, troubleStatusRequestCallBack,
          troubleStatusRequestCallBackValue, troubleStatusServiceAddressLbl,
          troubleStatusServiceAddressValue, troubleStatusServiceTypeLbl,
          troubleStatusServiceTypeValue);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the layout id rather than a raw integer. It throws Resources.NotFoundException if the id is
    // not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as a NullPointerException, and no partially filled binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
