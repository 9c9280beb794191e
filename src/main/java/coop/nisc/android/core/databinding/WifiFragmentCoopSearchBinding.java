/*
 * Ties the coop search layout to typed fields for its seven required child views under a
 * RelativeLayout root. Either inflate overload reads the layout, optionally attaches it, and
 * passes the root to bind. bind resolves every id in a fixed order and constructs the holder only
 * when all are present. The first id that cannot be found aborts binding with a
 * NullPointerException carrying that id's resource name, so callers never see a partly filled
 * binding.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.ListButtonContainer;

public final class WifiFragmentCoopSearchBinding implements ViewBinding {
  /**
   * Root of the inflated layout, handed out by getRoot; unlike the children it is not looked up,
   * only cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Spinner cloudSelection;

  @NonNull
  public final TextView findProviderByNameTitle;

  @NonNull
  public final ImageView header;

  @NonNull
  public final EditText manualSearchUtilityName;

  @NonNull
  public final TextView nameSearchHint;

  /**
   * A project widget type, so the layout element with this id must be that class or a subclass for
   * the assignment in bind to succeed.
   */
  @NonNull
  public final ListButtonContainer nearbyUtilityBtnContainer;

  @NonNull
  public final LinearLayout providerDescriptionText;

  private WifiFragmentCoopSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull Spinner cloudSelection, @NonNull TextView findProviderByNameTitle,
      @NonNull ImageView header, @NonNull EditText manualSearchUtilityName,
      @NonNull TextView nameSearchHint, @NonNull ListButtonContainer nearbyUtilityBtnContainer,
      @NonNull LinearLayout providerDescriptionText) {
    this.rootView = rootView;
    this.cloudSelection = cloudSelection;
    this.findProviderByNameTitle = findProviderByNameTitle;
    this.header = header;
    this.manualSearchUtilityName = manualSearchUtilityName;
    this.nameSearchHint = nameSearchHint;
    this.nearbyUtilityBtnContainer = nearbyUtilityBtnContainer;
    this.providerDescriptionText = providerDescriptionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiFragmentCoopSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-specific layout params and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiFragmentCoopSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching is requested; the parent only shapes layout params,
    // and the explicit addView below does the attach, which needs a non-null parent.
    View root = inflater.inflate(R.layout.wifi_fragment_coop_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiFragmentCoopSearchBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Every failed lookup breaks out of this labeled block to the throw, skipping the return,
    // while id keeps the value of the lookup that failed.
    missingId: {
      id = R.id.cloud_selection;
      Spinner cloudSelection = ViewBindings.findChildViewById(rootView, id);
      if (cloudSelection == null) {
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

      // Reached only when all seven lookups succeed; the cast fails if the layout's root is not a
      // RelativeLayout.
      return new WifiFragmentCoopSearchBinding((RelativeLayout) rootView, cloudSelection,
          findProviderByNameTitle, header, manualSearchUtilityName, nameSearchHint,
          nearbyUtilityBtnContainer, providerDescriptionText);
    }
    // If both header and name_search_hint were missing, only header is reported, since lookups
    // stop at the first miss in this order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
