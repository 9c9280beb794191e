/*
 * Wraps the prepay layout, whose root is a ContentEmptyProgressView. It holds references to a
 * list, a pay-all button, a totals TextView and its LinearLayout container, a divider image and a
 * RelativeLayout with id root. inflate creates and optionally attaches the view, then bind checks
 * each child by id and throws for the first one missing. The root view is exposed twice: once
 * through getRoot and once as loadingIndicator.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView;

public final class FragmentPrepayBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot. It is a different view from the public root field
   * below.
   */
  @NonNull
  private final ContentEmptyProgressView rootView;

  @NonNull
  public final ImageView divider;

  @NonNull
  public final ListView list;

  @NonNull
  public final ContentEmptyProgressView loadingIndicator;

  @NonNull
  public final Button payAllBtn;

  /**
   * A RelativeLayout child found by R.id.root, not the binding's root view.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView totals;

  @NonNull
  public final LinearLayout totalsCont;

  private FragmentPrepayBinding(@NonNull ContentEmptyProgressView rootView,
      @NonNull ImageView divider, @NonNull ListView list,
      @NonNull ContentEmptyProgressView loadingIndicator, @NonNull Button payAllBtn,
      @NonNull RelativeLayout root, @NonNull TextView totals, @NonNull LinearLayout totalsCont) {
    this.rootView = rootView;
    this.divider = divider;
    this.list = list;
    this.loadingIndicator = loadingIndicator;
    this.payAllBtn = payAllBtn;
    this.root = root;
    this.totals = totals;
    this.totalsCont = totalsCont;
  }

  @Override
  @NonNull
  public ContentEmptyProgressView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrepayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The local root here is the freshly inflated top view, unrelated to the root field. If
   * attachToParent is true, parent must not be null.
   */
  @NonNull
  public static FragmentPrepayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_prepay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrepayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.divider;
      ImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // This uses the platform's android.R.id.list rather than an id from this module, so a
      // missing list is reported under the android package, such as "android:id/list".
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Not looked up: the root view itself serves as the loading indicator, so loadingIndicator
      // and getRoot() refer to the same object, and id is not changed at this step.
      ContentEmptyProgressView loadingIndicator = (ContentEmptyProgressView) rootView;

      id = R.id.pay_all_btn;
      Button payAllBtn = ViewBindings.findChildViewById(rootView, id);
      if (payAllBtn == null) {
        break missingId;
      }

      id = R.id.root;
      RelativeLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.totals;
      TextView totals = ViewBindings.findChildViewById(rootView, id);
      if (totals == null) {
        break missingId;
      }

      id = R.id.totals_cont;
      LinearLayout totalsCont = ViewBindings.findChildViewById(rootView, id);
      if (totalsCont == null) {
        break missingId;
      }

      // Both casts of rootView fail with ClassCastException unless the layout's root is a
      // ContentEmptyProgressView.
      return new FragmentPrepayBinding((ContentEmptyProgressView) rootView, divider, list,
          loadingIndicator, payAllBtn, root, totals, totalsCont);
    }
    // Reports the first missing id in lookup order. If divider is present but list is not, the
    // message ends with "android:id/list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
