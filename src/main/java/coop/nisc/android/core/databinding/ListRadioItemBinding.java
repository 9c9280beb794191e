/*
 * Wraps the radio item layout, whose root is a single RadioButton exposed both as getRoot() and as
 * a public field.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import coop.nisc.android.core.R;

public final class ListRadioItemBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  /**
   * Holds the same RadioButton as the root; there are no children to look up.
   */
  @NonNull
  public final RadioButton multiSectionListItemRadioButton;

  private ListRadioItemBinding(@NonNull RadioButton rootView,
      @NonNull RadioButton multiSectionListItemRadioButton) {
    this.rootView = rootView;
    this.multiSectionListItemRadioButton = multiSectionListItemRadioButton;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRadioItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRadioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returned unattached so bind gets the RadioButton itself; attachToParent true requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.list_radio_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRadioItemBinding bind(@NonNull View rootView) {
    // Explicit null check because no id lookup runs; the name rootView appears in the exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any other view type fails here with ClassCastException.
    RadioButton multiSectionListItemRadioButton = (RadioButton) rootView;

    return new ListRadioItemBinding((RadioButton) rootView,
        multiSectionListItemRadioButton);
  }
}
