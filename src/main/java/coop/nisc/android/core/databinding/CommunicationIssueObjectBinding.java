/*
 * Binds the communication_issue_object layout, a LinearLayout holding seven included rows. Each
 * row is found by ID and wrapped at once by TrackIssueItemBinding.bind. As a result, every public
 * field is a nested binding rather than a view, and callers reach the row's own views through it.
 * inflate creates the layout as a standalone view, optionally adds it to parent, and then binds
 * against that root.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class CommunicationIssueObjectBinding implements ViewBinding {
  /**
   * Holds the layout's own root LinearLayout, returned by getRoot with that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding for the row found under account_number; all seven fields share this type, so
   * each row exposes the same set of views.
   */
  @NonNull
  public final TrackIssueItemBinding accountNumber;

  @NonNull
  public final TrackIssueItemBinding agreement;

  @NonNull
  public final TrackIssueItemBinding issue;

  @NonNull
  public final TrackIssueItemBinding reportedTime;

  @NonNull
  public final TrackIssueItemBinding serviceType;

  @NonNull
  public final TrackIssueItemBinding status;

  @NonNull
  public final TrackIssueItemBinding ticket;

  private CommunicationIssueObjectBinding(@NonNull LinearLayout rootView,
      @NonNull TrackIssueItemBinding accountNumber, @NonNull TrackIssueItemBinding agreement,
      @NonNull TrackIssueItemBinding issue, @NonNull TrackIssueItemBinding reportedTime,
      @NonNull TrackIssueItemBinding serviceType, @NonNull TrackIssueItemBinding status,
      @NonNull TrackIssueItemBinding ticket) {
    this.rootView = rootView;
    this.accountNumber = accountNumber;
    this.agreement = agreement;
    this.issue = issue;
    this.reportedTime = reportedTime;
    this.serviceType = serviceType;
    this.status = status;
    this.ticket = ticket;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunicationIssueObjectBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the returned root has no layout params from a container
    // and must be added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunicationIssueObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, so bind receives the
    // LinearLayout and the cast in bind holds.
    View root = inflater.inflate(R.layout.communication_issue_object, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true with a null parent reaches addView on null, so that
      // combination needs a real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunicationIssueObjectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every row follows the same two steps: find the included view by ID, breaking out if absent,
    // then hand it to TrackIssueItemBinding.bind before moving on to the next ID.
    missingId: {
      id = R.id.account_number;
      View accountNumber = ViewBindings.findChildViewById(rootView, id);
      if (accountNumber == null) {
        break missingId;
      }
      // Any exception from TrackIssueItemBinding.bind propagates out of this method unchanged. The
      // missing-ID message below covers only the seven row IDs, and a failure in an earlier row
      // means the later rows are never looked up.
      TrackIssueItemBinding binding_accountNumber = TrackIssueItemBinding.bind(accountNumber);

      id = R.id.agreement;
      View agreement = ViewBindings.findChildViewById(rootView, id);
      if (agreement == null) {
        break missingId;
      }
      TrackIssueItemBinding binding_agreement = TrackIssueItemBinding.bind(agreement);

      id = R.id.issue;
      View issue = ViewBindings.findChildViewById(rootView, id);
      if (issue == null) {
        break missingId;
      }
      TrackIssueItemBinding binding_issue = TrackIssueItemBinding.bind(issue);

      id = R.id.reported_time;
      View reportedTime = ViewBindings.findChildViewById(rootView, id);
      if (reportedTime == null) {
        break missingId;
      }
      TrackIssueItemBinding binding_reportedTime = TrackIssueItemBinding.bind(reportedTime);

      id = R.id.service_type;
      View serviceType = ViewBindings.findChildViewById(rootView, id);
      if (serviceType == null) {
        break missingId;
      }
      TrackIssueItemBinding binding_serviceType = TrackIssueItemBinding.bind(serviceType);

      id = R.id.status;
      View status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }
      TrackIssueItemBinding binding_status = TrackIssueItemBinding.bind(status);

      id = R.id.ticket;
      View ticket = ViewBindings.findChildViewById(rootView, id);
      if (ticket == null) {
        break missingId;
      }
      TrackIssueItemBinding binding_ticket = TrackIssueItemBinding.bind(ticket);

      // The cast requires rootView to be a LinearLayout; the seven nested bindings are passed in
      // the same order the fields are declared.
      return new CommunicationIssueObjectBinding((LinearLayout) rootView, binding_accountNumber,
          binding_agreement, binding_issue, binding_reportedTime, binding_serviceType,
          binding_status, binding_ticket);
    }
    // id holds the first of the seven row IDs whose view was not found, for example reported_time
    // when issue was found but reported_time was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
