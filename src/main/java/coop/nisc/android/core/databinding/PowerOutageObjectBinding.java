/*
 * Binds the power_outage_object layout, a LinearLayout root whose rows are six included item views
 * plus one comment indicator TextView. Each included row is kept as a TrackIssueItemBinding rather
 * than a View, so callers work with each row through its own binding. bind finds the seven
 * children in field order and wraps each included row right after finding it. It builds the
 * instance only when all seven are present; otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class PowerOutageObjectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TrackIssueItemBinding account;

  /**
   * The only direct view field; the other six public fields are nested bindings.
   */
  @NonNull
  public final TextView commentIndicatorMessage;

  @NonNull
  public final TrackIssueItemBinding estimatedRestoreTime;

  @NonNull
  public final TrackIssueItemBinding referenceNumber;

  @NonNull
  public final TrackIssueItemBinding reportDate;

  @NonNull
  public final TrackIssueItemBinding restoreDate;

  @NonNull
  public final TrackIssueItemBinding serviceAddress;

  /**
   * Private: instances come only from bind, which supplies each argument after a successful
   * lookup.
   */
  private PowerOutageObjectBinding(@NonNull LinearLayout rootView,
      @NonNull TrackIssueItemBinding account, @NonNull TextView commentIndicatorMessage,
      @NonNull TrackIssueItemBinding estimatedRestoreTime,
      @NonNull TrackIssueItemBinding referenceNumber, @NonNull TrackIssueItemBinding reportDate,
      @NonNull TrackIssueItemBinding restoreDate, @NonNull TrackIssueItemBinding serviceAddress) {
    this.rootView = rootView;
    this.account = account;
    this.commentIndicatorMessage = commentIndicatorMessage;
    this.estimatedRestoreTime = estimatedRestoreTime;
    this.referenceNumber = referenceNumber;
    this.reportDate = reportDate;
    this.restoreDate = restoreDate;
    this.serviceAddress = serviceAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PowerOutageObjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PowerOutageObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the inflater still uses parent for layout params but returns the layout
    // root, which bind requires. attachToParent true with a null parent then throws at addView.
    View root = inflater.inflate(R.layout.power_outage_object, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PowerOutageObjectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.account;
      // id is updated before every lookup so that, on a break, it names the child that was
      // missing. The break skips all later lookups and wraps.
      View account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }
      // Wrapping happens immediately, so anything TrackIssueItemBinding.bind throws for the
      // account row comes before the comment indicator is searched.
      TrackIssueItemBinding binding_account = TrackIssueItemBinding.bind(account);

      id = R.id.comment_indicator_message;
      TextView commentIndicatorMessage = ViewBindings.findChildViewById(rootView, id);
      if (commentIndicatorMessage == null) {
        break missingId;
      }

      id = R.id.estimated_restore_time;
      View estimatedRestoreTime = ViewBindings.findChildViewById(rootView, id);
      if (estimatedRestoreTime == null) {
        break missingId;
      }
      TrackIssueItemBinding binding_estimatedRestoreTime = TrackIssueItemBinding.bind(estimatedRestoreTime);

      id = R.id.reference_number;
      View referenceNumber = ViewBindings.findChildViewById(rootView, id);
      if (referenceNumber == null) {
        break missingId;
      }
      TrackIssueItemBinding binding_referenceNumber = TrackIssueItemBinding.bind(referenceNumber);

      id = R.id.report_date;
      View reportDate = ViewBindings.findChildViewById(rootView, id);
      if (reportDate == null) {
        break missingId;
      }
      TrackIssueItemBinding binding_reportDate = TrackIssueItemBinding.bind(reportDate);

      id = R.id.restore_date;
      View restoreDate = ViewBindings.findChildViewById(rootView, id);
      if (restoreDate == null) {
        break missingId;
      }
      TrackIssueItemBinding binding_restoreDate = TrackIssueItemBinding.bind(restoreDate);

      id = R.id.service_address;
      View serviceAddress = ViewBindings.findChildViewById(rootView, id);
      if (serviceAddress == null) {
        break missingId;
      }
      TrackIssueItemBinding binding_serviceAddress = TrackIssueItemBinding.bind(serviceAddress);

      // The root cast happens last, so a root that is not a LinearLayout fails with
      // ClassCastException only after all seven children were found.
      return new PowerOutageObjectBinding((LinearLayout) rootView, binding_account,
          commentIndicatorMessage, binding_estimatedRestoreTime, binding_referenceNumber,
          binding_reportDate, binding_restoreDate, binding_serviceAddress);
    }
    // For example, a layout with no restore_date child breaks with id at R.id.restore_date after
    // four rows were already wrapped, and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
