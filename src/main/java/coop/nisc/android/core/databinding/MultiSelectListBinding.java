/*
 * Holds typed references for the multi_select_list layout, whose root is a
 * ContentEmptyProgressView. The root holds two CustomButtons, a Guideline and a ListView. inflate
 * builds the tree and passes it to bind, which looks up the four children by ID. Absent any of
 * them, it throws a NullPointerException naming the first missing one. progressSwitcher is the
 * root itself, so it and getRoot return one object.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView;
import coop.nisc.android.core.ui.widget.CustomButton;

public final class MultiSelectListBinding implements ViewBinding {
  @NonNull
  private final ContentEmptyProgressView rootView;

  @NonNull
  public final CustomButton cancelButton;

  @NonNull
  public final Guideline centerGuideLine;

  @NonNull
  public final CustomButton continueButton;

  @NonNull
  public final ListView list;

  /**
   * Same object as rootView; bind fills it by casting the root rather than by ID lookup.
   */
  @NonNull
  public final ContentEmptyProgressView progressSwitcher;

  /**
   * Private, so instances exist only through bind after every lookup has succeeded.
   */
  private MultiSelectListBinding(@NonNull ContentEmptyProgressView rootView,
      @NonNull CustomButton cancelButton, @NonNull Guideline centerGuideLine,
      @NonNull CustomButton continueButton, @NonNull ListView list,
      @NonNull ContentEmptyProgressView progressSwitcher) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.centerGuideLine = centerGuideLine;
    this.continueButton = continueButton;
    this.list = list;
    this.progressSwitcher = progressSwitcher;
  }

  @Override
  @NonNull
  public ContentEmptyProgressView getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiSelectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added below, so parent
    // must be non-null in that case.
    View root = inflater.inflate(R.layout.multi_select_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiSelectListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first saves its ID in id, so a break leaves id pointing at the missing view. The
    // order is cancel button, guideline, continue button, then list.
    missingId: {
      id = R.id.cancel_button;
      CustomButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.center_guide_line;
      Guideline centerGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideLine == null) {
        break missingId;
      }

      id = R.id.continue_button;
      CustomButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      // The list uses the platform's android.R.id.list rather than an app ID. getResourceName
      // still resolves it, so a missing list is reported under that platform resource name.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // findChildViewById only searches below rootView, so the root is taken by cast. This step
      // never breaks, and it throws ClassCastException if the root has another type.
      ContentEmptyProgressView progressSwitcher = (ContentEmptyProgressView) rootView;

      // rootView is passed twice, once as the root and once as progressSwitcher.
      return new MultiSelectListBinding((ContentEmptyProgressView) rootView, cancelButton,
          centerGuideLine, continueButton, list, progressSwitcher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
