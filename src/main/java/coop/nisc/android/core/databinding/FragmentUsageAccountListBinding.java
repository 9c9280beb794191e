/*
 * Gives typed, non-null access to the views of the fragment_usage_account_list layout, whose root
 * is a LinearLayout. Callers get an instance either from inflate, which builds the layout and then
 * calls bind, or by calling bind on a root inflated elsewhere. bind looks up each required child
 * by id and fails with a NullPointerException naming the first one missing, so an instance it
 * returns never holds a null view.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class FragmentUsageAccountListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final ExpandableListView list;

  /**
   * Refers to the same object as rootView: bind fills it by casting the root rather than by
   * searching for an id.
   */
  @NonNull
  public final LinearLayout listContainer;

  private FragmentUsageAccountListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView empty, @NonNull ExpandableListView list,
      @NonNull LinearLayout listContainer) {
    this.rootView = rootView;
    this.empty = empty;
    this.list = list;
    this.listContainer = listContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUsageAccountListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUsageAccountListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflated root gets layout params suited to it, and attaching is
    // done separately below; with attachToParent true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_usage_account_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUsageAccountListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still set to that view's id, so the
    // first missing view in this order is the one reported; for example, if empty is found but
    // list is not, the message names list.
    missingId: {
      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.list;
      ExpandableListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      LinearLayout listContainer = (LinearLayout) rootView;

      return new FragmentUsageAccountListBinding((LinearLayout) rootView, empty, list,
          listContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
