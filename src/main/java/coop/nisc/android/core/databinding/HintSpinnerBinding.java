/*
 * Inflates or wraps the hint_spinner layout and holds typed references to its drop-down image,
 * floating label and spinner. Both inflate overloads end in bind, which finds each child by id and
 * throws a NullPointerException naming the first id it cannot find, so a binding only exists when
 * all three views are present.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class HintSpinnerBinding implements ViewBinding {
  /**
   * Holds the view that bind was given, returned unchanged by getRoot; bind casts it to
   * ConstraintLayout only after all three lookups succeed, so a root of another type throws
   * ClassCastException at that point.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dropDownImage;

  @NonNull
  public final TextView floatingLabelText;

  @NonNull
  public final Spinner spinner;

  private HintSpinnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dropDownImage, @NonNull TextView floatingLabelText,
      @NonNull Spinner spinner) {
    this.rootView = rootView;
    this.dropDownImage = dropDownImage;
    this.floatingLabelText = floatingLabelText;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HintSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HintSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout parameters; attaching is
    // done separately below, so passing attachToParent true with a null parent throws a
    // NullPointerException from addView.
    View root = inflater.inflate(R.layout.hint_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HintSpinnerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is updated before each lookup so that, after a break, it still holds the id that
      // failed; for example, if floating_label_text is absent, the message names that id rather
      // than drop_down_image.
      id = R.id.drop_down_image;
      ImageView dropDownImage = ViewBindings.findChildViewById(rootView, id);
      if (dropDownImage == null) {
        break missingId;
      }

      id = R.id.floating_label_text;
      TextView floatingLabelText = ViewBindings.findChildViewById(rootView, id);
      if (floatingLabelText == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      return new HintSpinnerBinding((ConstraintLayout) rootView, dropDownImage, floatingLabelText,
          spinner);
    }
    // getResourceName turns the failing numeric id into its full package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
