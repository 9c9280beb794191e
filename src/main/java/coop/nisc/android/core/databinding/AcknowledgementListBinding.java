/*
 * Binds the acknowledgement_list layout: a ConstraintLayout root that also serves as the content
 * container, a label TextView and a ListView. bind looks up the label and the list by id and
 * builds the binding when both exist. Otherwise it throws a NullPointerException naming the
 * missing id.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class AcknowledgementListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView acknowlegementLabel;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final ListView list;

  private AcknowledgementListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView acknowlegementLabel, @NonNull ConstraintLayout contentContainer,
      @NonNull ListView list) {
    this.rootView = rootView;
    this.acknowlegementLabel = acknowlegementLabel;
    this.contentContainer = contentContainer;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcknowledgementListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcknowledgementListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.acknowledgement_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcknowledgementListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.acknowlegement_label;
      TextView acknowlegementLabel = ViewBindings.findChildViewById(rootView, id);
      if (acknowlegementLabel == null) {
        break missingId;
      }

      // No lookup is needed: the content container is the root itself, so contentContainer and
      // getRoot() refer to one object.
      ConstraintLayout contentContainer = (ConstraintLayout) rootView;

      // The list uses the platform id android.R.id.list, not an app id, so the layout must declare
      // @android:id/list for this lookup to succeed.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new AcknowledgementListBinding((ConstraintLayout) rootView, acknowlegementLabel,
          contentContainer, list);
    }
    // If the list is the missing view, id is android.R.id.list, and getResourceName yields a name
    // in the android package rather than the app's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
