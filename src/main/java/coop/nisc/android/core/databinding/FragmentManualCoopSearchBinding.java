/*
 * Binds the manual provider search layout. Its RelativeLayout root holds a header image, a title
 * and hint, a text field for a name, a description block, a ListButtonContainer, and a
 * ConstraintLayout of two CustomButtons split by a Guideline. inflate builds the tree and passes
 * it to bind, which resolves all ten children in a fixed order and throws with the first missing
 * id. Only then is the root cast and the private constructor run.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;
import coop.nisc.android.core.ui.widget.ListButtonContainer;

public final class FragmentManualCoopSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by id below the root like every other field, so a nested position inside another child
   * does not stop the lookup.
   */
  @NonNull
  public final ConstraintLayout buttonCont;

  @NonNull
  public final CustomButton cancelBtn;

  /**
   * A zero-size layout helper, still required by bind, so removing it from the layout makes bind
   * throw.
   */
  @NonNull
  public final Guideline centerGuideLine;

  @NonNull
  public final TextView findProviderByNameTitle;

  @NonNull
  public final ImageView header;

  /**
   * Typed as EditText, so any other widget type under manual_search_utility_name fails with
   * ClassCastException at the assignment in bind.
   */
  @NonNull
  public final EditText manualSearchUtilityName;

  @NonNull
  public final TextView nameSearchHint;

  @NonNull
  public final ListButtonContainer nearbyUtilityBtnContainer;

  @NonNull
  public final LinearLayout providerDescriptionText;

  @NonNull
  public final CustomButton utilityNotFoundBtn;

  /**
   * Private, so instances come only from bind, after all ten children and the root are known.
   */
  private FragmentManualCoopSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout buttonCont, @NonNull CustomButton cancelBtn,
      @NonNull Guideline centerGuideLine, @NonNull TextView findProviderByNameTitle,
      @NonNull ImageView header, @NonNull EditText manualSearchUtilityName,
      @NonNull TextView nameSearchHint, @NonNull ListButtonContainer nearbyUtilityBtnContainer,
      @NonNull LinearLayout providerDescriptionText, @NonNull CustomButton utilityNotFoundBtn) {
    this.rootView = rootView;
    this.buttonCont = buttonCont;
    this.cancelBtn = cancelBtn;
    this.centerGuideLine = centerGuideLine;
    this.findProviderByNameTitle = findProviderByNameTitle;
    this.header = header;
    this.manualSearchUtilityName = manualSearchUtilityName;
    this.nameSearchHint = nameSearchHint;
    this.nearbyUtilityBtnContainer = nearbyUtilityBtnContainer;
    this.providerDescriptionText = providerDescriptionText;
    this.utilityNotFoundBtn = utilityNotFoundBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManualCoopSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have nothing to resolve against
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManualCoopSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes the inflater return the layout root rather than parent; if attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_manual_coop_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManualCoopSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      // Lookups follow alphabetical order of the ids, from button_cont to utility_not_found_btn,
      // and that order decides which missing id is reported first.
      id = R.id.button_cont;
      ConstraintLayout buttonCont = ViewBindings.findChildViewById(rootView, id);
      if (buttonCont == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      CustomButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.center_guide_line;
      Guideline centerGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideLine == null) {
        break missingId;
      }

      id = R.id.find_provider_by_name_title;
      TextView findProviderByNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (findProviderByNameTitle == null) {
        break missingId;
      }

      id = R.id.header;
      ImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.manual_search_utility_name;
      EditText manualSearchUtilityName = ViewBindings.findChildViewById(rootView, id);
      if (manualSearchUtilityName == null) {
        break missingId;
      }

      id = R.id.name_search_hint;
      TextView nameSearchHint = ViewBindings.findChildViewById(rootView, id);
      if (nameSearchHint == null) {
        break missingId;
      }

      id = R.id.nearby_utility_btn_container;
      ListButtonContainer nearbyUtilityBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (nearbyUtilityBtnContainer == null) {
        break missingId;
      }

      id = R.id.provider_description_text;
      LinearLayout providerDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (providerDescriptionText == null) {
        break missingId;
      }

      // The last lookup, so it is reported only when all nine earlier children were found.
      id = R.id.utility_not_found_btn;
      CustomButton utilityNotFoundBtn = ViewBindings.findChildViewById(rootView, id);
      if (utilityNotFoundBtn == null) {
        break missingId;
      }

      // The RelativeLayout cast runs after all lookups, so a wrong root type surfaces only when no
      // child is missing.
      return new FragmentManualCoopSearchBinding((RelativeLayout) rootView, buttonCont, cancelBtn,
          centerGuideLine, findProviderByNameTitle, header, manualSearchUtilityName, nameSearchHint,
          nearbyUtilityBtnContainer, providerDescriptionText, utilityNotFoundBtn);
    }
    // getResourceName turns the numeric id held in id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
