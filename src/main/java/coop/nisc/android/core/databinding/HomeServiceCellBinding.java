/*
 * Binds the home_service_cell layout: a LinearLayout root with nested LinearLayout containers, a
 * notification holder, a ContentEmptyProgressView loading indicator and three TextViews. Both
 * inflate overloads inflate without attaching, optionally add the root to the parent, and hand it
 * to bind. bind looks up all seven children by id in a fixed order and throws a
 * NullPointerException naming the first id that is missing; only when all are found does it cast
 * the root and build the binding.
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
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView;

public final class HomeServiceCellBinding implements ViewBinding {
  /**
   * The root view given to bind; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView homeReportIssue;

  @NonNull
  public final LinearLayout homeServicesContainer;

  /**
   * Found by id as a child, unlike the bidgely layout where the ContentEmptyProgressView is the
   * root itself.
   */
  @NonNull
  public final ContentEmptyProgressView loadingIndicator;

  @NonNull
  public final LinearLayout notificationHolder;

  @NonNull
  public final LinearLayout reportIssueContainer;

  @NonNull
  public final TextView serviceDescription;

  @NonNull
  public final TextView serviceTimestamp;

  private HomeServiceCellBinding(@NonNull LinearLayout rootView,
      @NonNull TextView homeReportIssue, @NonNull LinearLayout homeServicesContainer,
      @NonNull ContentEmptyProgressView loadingIndicator,
      @NonNull LinearLayout notificationHolder, @NonNull LinearLayout reportIssueContainer,
      @NonNull TextView serviceDescription, @NonNull TextView serviceTimestamp) {
    this.rootView = rootView;
    this.homeReportIssue = homeReportIssue;
    this.homeServicesContainer = homeServicesContainer;
    this.loadingIndicator = loadingIndicator;
    this.notificationHolder = notificationHolder;
    this.reportIssueContainer = reportIssueContainer;
    this.serviceDescription = serviceDescription;
    this.serviceTimestamp = serviceTimestamp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeServiceCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so nothing is attached and no parent layout
    // parameters apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeServiceCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attachment happens through addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.home_service_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeServiceCellBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each lookup stores its id first so that a break reports exactly which view is absent; if
      // home_report_issue is missing, none of the other six are checked.
      id = R.id.home_report_issue;
      TextView homeReportIssue = ViewBindings.findChildViewById(rootView, id);
      if (homeReportIssue == null) {
        break missingId;
      }

      id = R.id.home_services_container;
      LinearLayout homeServicesContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeServicesContainer == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      // The result is assigned to ContentEmptyProgressView, so a view with this id of another
      // class throws ClassCastException rather than the missing-id NullPointerException.
      ContentEmptyProgressView loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.notification_holder;
      LinearLayout notificationHolder = ViewBindings.findChildViewById(rootView, id);
      if (notificationHolder == null) {
        break missingId;
      }

      id = R.id.report_issue_container;
      LinearLayout reportIssueContainer = ViewBindings.findChildViewById(rootView, id);
      if (reportIssueContainer == null) {
        break missingId;
      }

      id = R.id.service_description;
      TextView serviceDescription = ViewBindings.findChildViewById(rootView, id);
      if (serviceDescription == null) {
        break missingId;
      }

      id = R.id.service_timestamp;
      TextView serviceTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (serviceTimestamp == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after all seven lookups, so a missing child is always
      // reported before a wrong root type.
      return new HomeServiceCellBinding((LinearLayout) rootView, homeReportIssue,
          homeServicesContainer, loadingIndicator, notificationHolder, reportIssueContainer,
          serviceDescription, serviceTimestamp);
    }
    // id holds the failed lookup, for example service_timestamp if only that view is absent, and
    // getResourceName expands it for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
