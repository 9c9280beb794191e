/*
 * Binds an overview layout made of a status header, a loading indicator, an error text, an
 * overview container and two included sections. bind finds each view by id. For the two sections,
 * it passes the found view straight to WifiMultipleCpeOverviewBinding.bind or
 * WifiSingleCpeOverviewBinding.bind. The result therefore holds nested bindings for those sections
 * rather than raw views. A required view missing at this level aborts with a NullPointerException
 * that names its id.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView;

public final class WifiCpeOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deviceStatusHeader;

  /**
   * A binding built from the view found under multi_container. Callers reach that section's views
   * through it.
   */
  @NonNull
  public final WifiMultipleCpeOverviewBinding multiContainer;

  @NonNull
  public final WifiSingleCpeOverviewBinding singleContainer;

  @NonNull
  public final ContentEmptyProgressView wifiLoadingIndicator;

  @NonNull
  public final LinearLayout wifiOverviewContainer;

  @NonNull
  public final TextView wifiOverviewErrorRetrievingData;

  private WifiCpeOverviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deviceStatusHeader, @NonNull WifiMultipleCpeOverviewBinding multiContainer,
      @NonNull WifiSingleCpeOverviewBinding singleContainer,
      @NonNull ContentEmptyProgressView wifiLoadingIndicator,
      @NonNull LinearLayout wifiOverviewContainer,
      @NonNull TextView wifiOverviewErrorRetrievingData) {
    this.rootView = rootView;
    this.deviceStatusHeader = deviceStatusHeader;
    this.multiContainer = multiContainer;
    this.singleContainer = singleContainer;
    this.wifiLoadingIndicator = wifiLoadingIndicator;
    this.wifiOverviewContainer = wifiOverviewContainer;
    this.wifiOverviewErrorRetrievingData = wifiOverviewErrorRetrievingData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiCpeOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiCpeOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params and attaches only on request; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.wifi_cpe_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiCpeOverviewBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view; id then names it for the error.
    int id;
    missingId: {
      id = R.id.device_status_header;
      TextView deviceStatusHeader = ViewBindings.findChildViewById(rootView, id);
      if (deviceStatusHeader == null) {
        break missingId;
      }

      id = R.id.multi_container;
      // Looked up as a plain View because only the nested bind needs its specific type.
      View multiContainer = ViewBindings.findChildViewById(rootView, id);
      if (multiContainer == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. Whatever that call throws propagates
      // from here, before single_container and the later views are checked.
      WifiMultipleCpeOverviewBinding multiContainerBinding = WifiMultipleCpeOverviewBinding.bind(multiContainer);

      id = R.id.single_container;
      View singleContainer = ViewBindings.findChildViewById(rootView, id);
      if (singleContainer == null) {
        break missingId;
      }
      // Same pattern: the second section is bound before the loading indicator, the overview
      // container and the error text are looked up.
      WifiSingleCpeOverviewBinding singleContainerBinding = WifiSingleCpeOverviewBinding.bind(singleContainer);

      id = R.id.wifi_loading_indicator;
      ContentEmptyProgressView wifiLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (wifiLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.wifi_overview_container;
      LinearLayout wifiOverviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (wifiOverviewContainer == null) {
        break missingId;
      }

      id = R.id.wifi_overview_error_retrieving_data;
      TextView wifiOverviewErrorRetrievingData = ViewBindings.findChildViewById(rootView, id);
      if (wifiOverviewErrorRetrievingData == null) {
        break missingId;
      }

      // Stores the nested bindings rather than the raw section views, so callers use those
      // bindings to reach the sections.
      return new WifiCpeOverviewBinding((LinearLayout) rootView, deviceStatusHeader,
          multiContainerBinding, singleContainerBinding, wifiLoadingIndicator, wifiOverviewContainer,
          wifiOverviewErrorRetrievingData);
    }
    // Reached only when a lookup in this method returns null. id then holds that view's id, for
    // example R.id.wifi_loading_indicator when the indicator is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
