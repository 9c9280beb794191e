/*
 * Binds the track_service_request layout, a LinearLayout root, to a holder for a nested binding of
 * an included note, a no-issues container, a CustomTabLayout and a ViewPager2. inflate builds the
 * tree and passes it to bind. bind looks up each child by ID in order and throws with the resource
 * name of the first missing ID. The included note is found as a plain View and then handed to
 * OutageLimitedHistoryTopNoteBinding.bind, so this holder carries that binding rather than the raw
 * view.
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
import androidx.viewpager2.widget.ViewPager2;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomTabLayout;

public final class TrackServiceRequestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding that bind builds from the view with ID limited_history.
   */
  @NonNull
  public final OutageLimitedHistoryTopNoteBinding limitedHistory;

  @NonNull
  public final LinearLayout noIssues;

  @NonNull
  public final CustomTabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private TrackServiceRequestBinding(@NonNull LinearLayout rootView,
      @NonNull OutageLimitedHistoryTopNoteBinding limitedHistory, @NonNull LinearLayout noIssues,
      @NonNull CustomTabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.limitedHistory = limitedHistory;
    this.noIssues = noIssues;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackServiceRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackServiceRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. addView attaches the root when
    // asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.track_service_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackServiceRequestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.limited_history;
      View limitedHistory = ViewBindings.findChildViewById(rootView, id);
      if (limitedHistory == null) {
        break missingId;
      }
      // The nested bind runs before no_issues and the other children are searched, so its result
      // is computed even if a later lookup breaks out.
      OutageLimitedHistoryTopNoteBinding binding_limitedHistory = OutageLimitedHistoryTopNoteBinding.bind(limitedHistory);

      id = R.id.no_issues;
      LinearLayout noIssues = ViewBindings.findChildViewById(rootView, id);
      if (noIssues == null) {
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

      return new TrackServiceRequestBinding((LinearLayout) rootView, binding_limitedHistory,
          noIssues, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
