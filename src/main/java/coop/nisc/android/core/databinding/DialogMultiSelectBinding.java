/*
 * Binds the dialog_multi_select layout: a NestedScrollView root holding a RecyclerView, a TextView
 * and a CustomButton. inflate builds the tree and passes it to bind. bind resolves the three
 * children in field order and throws, naming the ID, at the first one missing. getRoot returns the
 * scroll view, which callers use as the content view.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;

public final class DialogMultiSelectBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Found like any child view. Setting its adapter and layout manager is left to the code that
   * holds this binding.
   */
  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView multiSelectTitle;

  /**
   * A widget from this module. It is looked up by ID, and its declared type must match the layout
   * or a cast error follows.
   */
  @NonNull
  public final CustomButton okButton;

  private DialogMultiSelectBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView itemList, @NonNull TextView multiSelectTitle,
      @NonNull CustomButton okButton) {
    this.rootView = rootView;
    this.itemList = itemList;
    this.multiSelectTitle = multiSelectTitle;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMultiSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMultiSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters. If attachToParent is true it must be non-null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_multi_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMultiSelectBinding bind(@NonNull View rootView) {
    int id;
    // id is stored before each lookup so a break leaves it holding the missing view's ID. For
    // example, if item_list is found but multi_select_title is not, the message names
    // multi_select_title and ok_button is not searched for.
    missingId: {
      id = R.id.item_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.multi_select_title;
      TextView multiSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (multiSelectTitle == null) {
        break missingId;
      }

      id = R.id.ok_button;
      CustomButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a NestedScrollView.
      return new DialogMultiSelectBinding((NestedScrollView) rootView, itemList, multiSelectTitle,
          okButton);
    }
    // Maps the stored ID to its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
