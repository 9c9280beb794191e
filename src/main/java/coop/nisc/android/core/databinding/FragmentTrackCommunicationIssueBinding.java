/*
 * Binds the views of the fragment_track_communication_issue layout, whose root is a LinearLayout,
 * to typed public fields so callers reach them without doing their own lookups. Either inflate
 * overload builds the view tree and hands it to bind. bind finds each required child by id in a
 * fixed order, wraps the limited-history container in its own nested binding, and only then calls
 * the private constructor. Each field is assigned once there and never changes, so one instance
 * stays tied to the view tree it was bound from. A missing child stops binding with an exception
 * that names the resource, instead of leaving a null field.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomTabLayout;

public final class FragmentTrackCommunicationIssueBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView communicationHeader;

  @NonNull
  public final RecyclerView communicationIssueList;

  /**
   * Holds a nested binding rather than a raw view: bind resolves the container view and passes it
   * to that class's own bind.
   */
  @NonNull
  public final OutageLimitedHistoryTopNoteBinding limitedHistoryAlertCont;

  @NonNull
  public final LinearLayout noIssues;

  @NonNull
  public final LinearLayout resolveServiceAlert;

  @NonNull
  public final View resolveServiceAlertDivider;

  @NonNull
  public final CustomTabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so bind is the only path that creates an instance, and every argument has already
   * passed its null check there.
   */
  private FragmentTrackCommunicationIssueBinding(@NonNull LinearLayout rootView,
      @NonNull TextView communicationHeader, @NonNull RecyclerView communicationIssueList,
      @NonNull OutageLimitedHistoryTopNoteBinding limitedHistoryAlertCont,
      @NonNull LinearLayout noIssues, @NonNull LinearLayout resolveServiceAlert,
      @NonNull View resolveServiceAlertDivider, @NonNull CustomTabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.communicationHeader = communicationHeader;
    this.communicationIssueList = communicationIssueList;
    this.limitedHistoryAlertCont = limitedHistoryAlertCont;
    this.noIssues = noIssues;
    this.resolveServiceAlert = resolveServiceAlert;
    this.resolveServiceAlertDivider = resolveServiceAlertDivider;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackCommunicationIssueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToParent false, so parent, when given, only supplies
   * layout parameters to the root. When attachToParent is true the parent must be non-null, since
   * addView is then called on it directly.
   */
  @NonNull
  public static FragmentTrackCommunicationIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_track_communication_issue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackCommunicationIssueBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // A break out of this labeled block skips the constructor call and lands on the throw below,
    // with id still holding the lookup that failed. For example, if both no_issues and tab_layout
    // are absent, no_issues is checked first, so it is the one reported.
    missingId: {
      id = R.id.communication_header;
      TextView communicationHeader = ViewBindings.findChildViewById(rootView, id);
      if (communicationHeader == null) {
        break missingId;
      }

      id = R.id.communication_issue_list;
      RecyclerView communicationIssueList = ViewBindings.findChildViewById(rootView, id);
      if (communicationIssueList == null) {
        break missingId;
      }

      id = R.id.limited_history_alert_cont;
      View limitedHistoryAlertCont = ViewBindings.findChildViewById(rootView, id);
      if (limitedHistoryAlertCont == null) {
        break missingId;
      }
      // The nested binding is built as soon as its container is found, before the remaining ids
      // here are checked.
      OutageLimitedHistoryTopNoteBinding binding_limitedHistoryAlertCont = OutageLimitedHistoryTopNoteBinding.bind(limitedHistoryAlertCont);

      id = R.id.no_issues;
      LinearLayout noIssues = ViewBindings.findChildViewById(rootView, id);
      if (noIssues == null) {
        break missingId;
      }

      id = R.id.resolve_service_alert;
      LinearLayout resolveServiceAlert = ViewBindings.findChildViewById(rootView, id);
      if (resolveServiceAlert == null) {
        break missingId;
      }

      id = R.id.resolve_service_alert_divider;
      View resolveServiceAlertDivider = ViewBindings.findChildViewById(rootView, id);
      if (resolveServiceAlertDivider == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      CustomTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view whose root is another type fails here
      // with a ClassCastException even when every child was found.
      return new FragmentTrackCommunicationIssueBinding((LinearLayout) rootView,
          communicationHeader, communicationIssueList, binding_limitedHistoryAlertCont, noIssues,
          resolveServiceAlert, resolveServiceAlertDivider, tabLayout, viewPager);
    }
    // getResourceName turns the numeric id into its package:type/entry form, which the message
    // then carries instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
