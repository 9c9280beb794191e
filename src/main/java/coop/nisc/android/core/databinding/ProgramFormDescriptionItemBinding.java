/*
 * Gives typed access to a CardView-rooted layout with two TextViews and a view of any type under
 * the id divider. inflate always ends in bind, which checks description_text, divider and
 * see_more_text_button in that order. It throws a NullPointerException naming the first one
 * missing, so a returned binding always holds all three.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class ProgramFormDescriptionItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView descriptionText;

  /**
   * Typed as plain View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView seeMoreTextButton;

  private ProgramFormDescriptionItemBinding(@NonNull CardView rootView,
      @NonNull TextView descriptionText, @NonNull View divider,
      @NonNull TextView seeMoreTextButton) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.divider = divider;
    this.seeMoreTextButton = seeMoreTextButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgramFormDescriptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgramFormDescriptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; parent only supplies layout params, and a
    // true flag needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.program_form_description_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramFormDescriptionItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      TextView descriptionText = ViewBindings.findChildViewById(rootView, R.id.description_text);
      if (descriptionText == null) {
        id = R.id.description_text;
        break missingId;
      }
      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        id = R.id.divider;
        break missingId;
      }
      TextView seeMoreTextButton = ViewBindings.findChildViewById(rootView, R.id.see_more_text_button);
      if (seeMoreTextButton == null) {
        id = R.id.see_more_text_button;
        break missingId;
      }
      // Throws ClassCastException if the root handed to bind is not a CardView, a check that runs
      // only after all three lookups succeed.
      return new ProgramFormDescriptionItemBinding((CardView) rootView, descriptionText, divider,
          seeMoreTextButton);
    }
    // If description_text and divider are both absent, id holds description_text, because the
    // first failing check breaks out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
