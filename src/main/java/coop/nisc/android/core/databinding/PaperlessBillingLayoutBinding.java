/*
 * Binds the paperless billing screen layout. Its ConstraintLayout root holds an activation row
 * with a switch and text, a background image, two guidelines, a scrolling description area, title,
 * description and note texts, and save and cancel buttons. inflate builds the tree from the layout
 * resource and passes it to bind. bind looks each of the thirteen children up once and fails on
 * the first absent one. After that, callers reach every view through its field without further
 * lookups.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;

public final class PaperlessBillingLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout activateContainer;

  @NonNull
  public final Switch activateSwitch;

  @NonNull
  public final TextView activateText;

  /**
   * A Guideline is an invisible ConstraintLayout helper, so this field is useful only for reading
   * or moving its position, not for showing content.
   */
  @NonNull
  public final Guideline backgroundGuideLine;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ConstraintLayout buttonCont;

  /**
   * Also an invisible Guideline, bound like any other child so its position can be read or changed
   * from code.
   */
  @NonNull
  public final Guideline centerGuideLine;

  /**
   * Typed as ScrollView, so this field exposes the scroll container itself rather than whatever it
   * holds.
   */
  @NonNull
  public final ScrollView descriptionCont;

  @NonNull
  public final CustomButton paperlessCancel;

  @NonNull
  public final TextView paperlessDescription;

  @NonNull
  public final TextView paperlessNote;

  @NonNull
  public final CustomButton paperlessSave;

  @NonNull
  public final TextView paperlessTitle;

  /**
   * Private and called only from bind, which checks every view first. As a result, no instance
   * exists with a missing field.
   */
  private PaperlessBillingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout activateContainer, @NonNull Switch activateSwitch,
      @NonNull TextView activateText, @NonNull Guideline backgroundGuideLine,
      @NonNull ImageView backgroundImage, @NonNull ConstraintLayout buttonCont,
      @NonNull Guideline centerGuideLine, @NonNull ScrollView descriptionCont,
      @NonNull CustomButton paperlessCancel, @NonNull TextView paperlessDescription,
      @NonNull TextView paperlessNote, @NonNull CustomButton paperlessSave,
      @NonNull TextView paperlessTitle) {
    this.rootView = rootView;
    this.activateContainer = activateContainer;
    this.activateSwitch = activateSwitch;
    this.activateText = activateText;
    this.backgroundGuideLine = backgroundGuideLine;
    this.backgroundImage = backgroundImage;
    this.buttonCont = buttonCont;
    this.centerGuideLine = centerGuideLine;
    this.descriptionCont = descriptionCont;
    this.paperlessCancel = paperlessCancel;
    this.paperlessDescription = paperlessDescription;
    this.paperlessNote = paperlessNote;
    this.paperlessSave = paperlessSave;
    this.paperlessTitle = paperlessTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaperlessBillingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces the screen detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaperlessBillingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater size the root for that parent.
    // The explicit addView then attaches it and requires a non-null parent.
    View root = inflater.inflate(R.layout.paperless_billing_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaperlessBillingLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // The lookups follow the IDs in alphabetical order, and only the first missing one is
    // reported. For example, if activate_text and paperless_title were both absent, the message
    // names activate_text.
    missingId: {
      id = R.id.activate_container;
      // The lookup searches the root's descendants by ID, so a view nested inside a container such
      // as buttonCont is still found.
      LinearLayout activateContainer = ViewBindings.findChildViewById(rootView, id);
      if (activateContainer == null) {
        break missingId;
      }

      id = R.id.activate_switch;
      Switch activateSwitch = ViewBindings.findChildViewById(rootView, id);
      if (activateSwitch == null) {
        break missingId;
      }

      id = R.id.activate_text;
      TextView activateText = ViewBindings.findChildViewById(rootView, id);
      if (activateText == null) {
        break missingId;
      }

      id = R.id.background_guide_line;
      // A Guideline is a View, so it is found by ID like any other child even though it draws
      // nothing.
      Guideline backgroundGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (backgroundGuideLine == null) {
        break missingId;
      }

      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.button_cont;
      ConstraintLayout buttonCont = ViewBindings.findChildViewById(rootView, id);
      if (buttonCont == null) {
        break missingId;
      }

      id = R.id.center_guide_line;
      Guideline centerGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideLine == null) {
        break missingId;
      }

      id = R.id.description_cont;
      ScrollView descriptionCont = ViewBindings.findChildViewById(rootView, id);
      if (descriptionCont == null) {
        break missingId;
      }

      id = R.id.paperless_cancel;
      CustomButton paperlessCancel = ViewBindings.findChildViewById(rootView, id);
      if (paperlessCancel == null) {
        break missingId;
      }

      id = R.id.paperless_description;
      TextView paperlessDescription = ViewBindings.findChildViewById(rootView, id);
      if (paperlessDescription == null) {
        break missingId;
      }

      id = R.id.paperless_note;
      TextView paperlessNote = ViewBindings.findChildViewById(rootView, id);
      if (paperlessNote == null) {
        break missingId;
      }

      id = R.id.paperless_save;
      CustomButton paperlessSave = ViewBindings.findChildViewById(rootView, id);
      if (paperlessSave == null) {
        break missingId;
      }

      id = R.id.paperless_title;
      TextView paperlessTitle = ViewBindings.findChildViewById(rootView, id);
      if (paperlessTitle == null) {
        break missingId;
      }

      // The root cast comes last, so a root of the wrong type surfaces only after all thirteen
      // children were found.
      return new PaperlessBillingLayoutBinding((ConstraintLayout) rootView, activateContainer,
          activateSwitch, activateText, backgroundGuideLine, backgroundImage, buttonCont,
          centerGuideLine, descriptionCont, paperlessCancel, paperlessDescription, paperlessNote,
          paperlessSave, paperlessTitle);
    }
    // id still holds the ID tried last, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
