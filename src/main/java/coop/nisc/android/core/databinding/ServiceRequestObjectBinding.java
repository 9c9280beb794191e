/*
 * Binds the service_request_object layout to typed fields. inflate builds the view tree from that
 * layout and hands its root to bind, which finds eight child views by id and wraps each one in a
 * TrackIssueItemBinding. The resulting object holds the LinearLayout root and those eight nested
 * bindings, so callers reach each row's own views through one field. bind stops at the first
 * missing id and throws, so a returned instance has every field set.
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

public final class ServiceRequestObjectBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the passed view to LinearLayout, so a root of any other
   * type fails with ClassCastException before an instance is built.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the child with id account; each TrackIssueItemBinding field below follows
   * the same pattern with its own id, and workType comes from work_type.
   */
  @NonNull
  public final TrackIssueItemBinding account;

  @NonNull
  public final TrackIssueItemBinding completed;

  @NonNull
  public final TrackIssueItemBinding customer;

  @NonNull
  public final TrackIssueItemBinding needed;

  @NonNull
  public final TrackIssueItemBinding service;

  @NonNull
  public final TrackIssueItemBinding started;

  @NonNull
  public final TrackIssueItemBinding status;

  @NonNull
  public final TrackIssueItemBinding workType;

  /**
   * Private, so instances only come from bind, after all eight lookups have succeeded.
   */
  private ServiceRequestObjectBinding(@NonNull LinearLayout rootView,
      @NonNull TrackIssueItemBinding account, @NonNull TrackIssueItemBinding completed,
      @NonNull TrackIssueItemBinding customer, @NonNull TrackIssueItemBinding needed,
      @NonNull TrackIssueItemBinding service, @NonNull TrackIssueItemBinding started,
      @NonNull TrackIssueItemBinding status, @NonNull TrackIssueItemBinding workType) {
    this.rootView = rootView;
    this.account = account;
    this.completed = completed;
    this.customer = customer;
    this.needed = needed;
    this.service = service;
    this.started = started;
    this.status = status;
    this.workType = workType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ServiceRequestObjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceRequestObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because inflate with true would return the parent rather
    // than the new root; passing parent still lets the inflater build layout params for the root.
    View root = inflater.inflate(R.layout.service_request_object, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceRequestObjectBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with its id when the view is missing.
    int id;
    // Lookups run in field order and stop at the first null, so if both completed and status are
    // missing, the message names only completed.
    missingId: {
      id = R.id.account;
      View account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }
      // The nested binding is built as soon as each child is found, so a later missing id discards
      // the bindings already made.
      TrackIssueItemBinding binding_account = TrackIssueItemBinding.bind(account);

      id = R.id.completed;
      View completed = ViewBindings.findChildViewById(rootView, id);
      if (completed == null) {
        break missingId;
      }
      TrackIssueItemBinding binding_completed = TrackIssueItemBinding.bind(completed);

      id = R.id.customer;
      View customer = ViewBindings.findChildViewById(rootView, id);
      if (customer == null) {
        break missingId;
      }
      TrackIssueItemBinding binding_customer = TrackIssueItemBinding.bind(customer);

      id = R.id.needed;
      View needed = ViewBindings.findChildViewById(rootView, id);
      if (needed == null) {
        break missingId;
      }
      TrackIssueItemBinding binding_needed = TrackIssueItemBinding.bind(needed);

      id = R.id.service;
      View service = ViewBindings.findChildViewById(rootView, id);
      if (service == null) {
        break missingId;
      }
      TrackIssueItemBinding binding_service = TrackIssueItemBinding.bind(service);

      id = R.id.started;
      View started = ViewBindings.findChildViewById(rootView, id);
      if (started == null) {
        break missingId;
      }
      TrackIssueItemBinding binding_started = TrackIssueItemBinding.bind(started);

      id = R.id.status;
      View status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }
      TrackIssueItemBinding binding_status = TrackIssueItemBinding.bind(status);

      id = R.id.work_type;
      View workType = ViewBindings.findChildViewById(rootView, id);
      if (workType == null) {
        break missingId;
      }
      TrackIssueItemBinding binding_workType = TrackIssueItemBinding.bind(workType);

      return new ServiceRequestObjectBinding((LinearLayout) rootView, binding_account,
          binding_completed, binding_customer, binding_needed, binding_service, binding_started,
          binding_status, binding_workType);
    }
    // Reached only through a break; id still holds the lookup that failed, and getResourceName
    // turns it into its package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
