/*
 * Binds the automatic coop search layout: a RelativeLayout root with fourteen typed children,
 * including a ScrollView, two TextViews, an AutoCompleteTextView, an ImageButton, an ImageView, a
 * ListButtonContainer, three LinearLayouts, a ConstraintLayout, a Guideline and two CustomButtons.
 * The inflate overloads create the views from the layout resource and pass the root to bind. bind
 * checks each of the fourteen ids in order and builds the binding through the private constructor
 * only when every one is found. Otherwise it throws a NullPointerException carrying the resource
 * name of the first absent view.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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

@SuppressWarnings("javadoc")
public final class FragmentAutomaticCoopSearchBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot typed as RelativeLayout so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScrollView addressSearchContainer;

  @NonNull
  public final TextView addressSearchHeader;

  @NonNull
  public final TextView addressSearchHint;

  /**
   * Typed as AutoCompleteTextView, so bind throws ClassCastException if address_search_text is a
   * plain TextView in the layout.
   */
  @NonNull
  public final AutoCompleteTextView addressSearchText;

  @NonNull
  public final ConstraintLayout buttonCont;

  @NonNull
  public final CustomButton cancelBtn;

  /**
   * The id name center_guide_line also appears in the auto-pay binding; each bind searches only
   * beneath its own root, so the shared name causes no mix-up.
   */
  @NonNull
  public final Guideline centerGuideLine;

  @NonNull
  public final ImageView header;

  @NonNull
  public final ImageButton locationSearchButton;

  @NonNull
  public final ListButtonContainer nearbyUtilityBtnContainer;

  /**
   * Typed as a LinearLayout, not a TextView, so text methods are not available on it directly.
   */
  @NonNull
  public final LinearLayout providerDescriptionText;

  @NonNull
  public final LinearLayout providerSelector;

  @NonNull
  public final LinearLayout searchResultContainer;

  @NonNull
  public final CustomButton utilityNotFoundBtn;

  /**
   * Fifteen arguments: the root and the fourteen children bind found, in the same order as the
   * lookups.
   */
  private FragmentAutomaticCoopSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull ScrollView addressSearchContainer, @NonNull TextView addressSearchHeader,
      @NonNull TextView addressSearchHint, @NonNull AutoCompleteTextView addressSearchText,
      @NonNull ConstraintLayout buttonCont, @NonNull CustomButton cancelBtn,
      @NonNull Guideline centerGuideLine, @NonNull ImageView header,
      @NonNull ImageButton locationSearchButton,
      @NonNull ListButtonContainer nearbyUtilityBtnContainer,
      @NonNull LinearLayout providerDescriptionText, @NonNull LinearLayout providerSelector,
      @NonNull LinearLayout searchResultContainer, @NonNull CustomButton utilityNotFoundBtn) {
    this.rootView = rootView;
    this.addressSearchContainer = addressSearchContainer;
    this.addressSearchHeader = addressSearchHeader;
    this.addressSearchHint = addressSearchHint;
    this.addressSearchText = addressSearchText;
    this.buttonCont = buttonCont;
    this.cancelBtn = cancelBtn;
    this.centerGuideLine = centerGuideLine;
    this.header = header;
    this.locationSearchButton = locationSearchButton;
    this.nearbyUtilityBtnContainer = nearbyUtilityBtnContainer;
    this.providerDescriptionText = providerDescriptionText;
    this.providerSelector = providerSelector;
    this.searchResultContainer = searchResultContainer;
    this.utilityNotFoundBtn = utilityNotFoundBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAutomaticCoopSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller is responsible for adding getRoot() to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAutomaticCoopSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned view is the layout's root that bind needs,
    // not the parent.
    View root = inflater.inflate(R.layout.fragment_automatic_coop_search, parent, false);
    // True requires a non-null parent; with null, the addView call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAutomaticCoopSearchBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the code after the block knows which view was absent.
    int id;
    // Breaking out of this label skips the return and reaches the throw; the fourteen checks run
    // top to bottom, so an earlier absent view hides any later ones.
    missingId: {
      id = R.id.address_search_container;
      ScrollView addressSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressSearchContainer == null) {
        break missingId;
      }

      id = R.id.address_search_header;
      TextView addressSearchHeader = ViewBindings.findChildViewById(rootView, id);
      if (addressSearchHeader == null) {
        break missingId;
      }

      id = R.id.address_search_hint;
      TextView addressSearchHint = ViewBindings.findChildViewById(rootView, id);
      if (addressSearchHint == null) {
        break missingId;
      }

      id = R.id.address_search_text;
      AutoCompleteTextView addressSearchText = ViewBindings.findChildViewById(rootView, id);
      if (addressSearchText == null) {
        break missingId;
      }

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

      id = R.id.header;
      ImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.location_search_button;
      ImageButton locationSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (locationSearchButton == null) {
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

      id = R.id.provider_selector;
      LinearLayout providerSelector = ViewBindings.findChildViewById(rootView, id);
      if (providerSelector == null) {
        break missingId;
      }

      id = R.id.search_result_container;
      LinearLayout searchResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchResultContainer == null) {
        break missingId;
      }

      id = R.id.utility_not_found_btn;
      CustomButton utilityNotFoundBtn = ViewBindings.findChildViewById(rootView, id);
      if (utilityNotFoundBtn == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException if the layout's root is another type.
      return new FragmentAutomaticCoopSearchBinding((RelativeLayout) rootView, addressSearchContainer,
          addressSearchHeader, addressSearchHint, addressSearchText, buttonCont, cancelBtn,
          centerGuideLine, header, locationSearchButton, nearbyUtilityBtnContainer,
          providerDescriptionText, providerSelector, searchResultContainer, utilityNotFoundBtn);
    }
    // Example: if header is absent, the seven earlier lookups succeed, the break leaves id equal
    // to R.id.header, and the message shows that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
