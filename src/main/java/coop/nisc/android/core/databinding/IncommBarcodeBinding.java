/*
 * Binds a scrollable barcode screen's views to typed fields: a barcode image and number, a fee
 * text, a terms text and a logo image. The inflate pair inflates the layout unattached, optionally
 * adds it to the parent and then calls bind. bind resolves the five children in field-name order
 * and throws on the first one missing, naming it. The ScrollView root is held only in rootView and
 * returned by getRoot.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class IncommBarcodeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView barcodeImage;

  @NonNull
  public final TextView barcodeNumber;

  @NonNull
  public final TextView incommConvenienceFee;

  @NonNull
  public final TextView incommTermsAndConditions;

  @NonNull
  public final ImageView vanillaLogo;

  private IncommBarcodeBinding(@NonNull ScrollView rootView, @NonNull ImageView barcodeImage,
      @NonNull TextView barcodeNumber, @NonNull TextView incommConvenienceFee,
      @NonNull TextView incommTermsAndConditions, @NonNull ImageView vanillaLogo) {
    this.rootView = rootView;
    this.barcodeImage = barcodeImage;
    this.barcodeNumber = barcodeNumber;
    this.incommConvenienceFee = incommConvenienceFee;
    this.incommTermsAndConditions = incommTermsAndConditions;
    this.vanillaLogo = vanillaLogo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncommBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncommBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated ScrollView as the return value; with true, inflate
    // would return the parent instead.
    View root = inflater.inflate(R.layout.incomm_barcode, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncommBarcodeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.barcode_image;
      // Lookups search only beneath the root. A view here whose class differs from the declared
      // type throws ClassCastException on assignment, not the missing-view exception.
      ImageView barcodeImage = ViewBindings.findChildViewById(rootView, id);
      if (barcodeImage == null) {
        break missingId;
      }

      id = R.id.barcode_number;
      TextView barcodeNumber = ViewBindings.findChildViewById(rootView, id);
      if (barcodeNumber == null) {
        break missingId;
      }

      id = R.id.incomm_convenience_fee;
      TextView incommConvenienceFee = ViewBindings.findChildViewById(rootView, id);
      if (incommConvenienceFee == null) {
        break missingId;
      }

      id = R.id.incomm_terms_and_conditions;
      TextView incommTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (incommTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.vanilla_logo;
      ImageView vanillaLogo = ViewBindings.findChildViewById(rootView, id);
      if (vanillaLogo == null) {
        break missingId;
      }

      // A root that is not a ScrollView fails this cast, even after every child was found.
      return new IncommBarcodeBinding((ScrollView) rootView, barcodeImage, barcodeNumber,
          incommConvenienceFee, incommTermsAndConditions, vanillaLogo);
    }
    // For example, with vanilla_logo absent the four earlier lookups succeed, id holds
    // R.id.vanilla_logo, and the message names id/vanilla_logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
