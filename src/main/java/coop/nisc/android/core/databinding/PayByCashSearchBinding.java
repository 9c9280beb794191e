/*
 * Binds pay_by_cash_search: under a LinearLayout root sit three required widgets from the app's
 * widget package, a CustomButton, a FloatingEditText and a FloatingSpinner. Either inflate
 * overload leads to bind. bind checks the children in declaration order and either returns a
 * holder with every field set or throws for the first one absent.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;
import coop.nisc.android.core.ui.widget.FloatingEditText;
import coop.nisc.android.core.ui.widget.FloatingSpinner;

public final class PayByCashSearchBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final CustomButton barcodeButton;

  public final FloatingEditText searchEditText;

  public final FloatingSpinner searchRadiusSpinner;

  private PayByCashSearchBinding(LinearLayout rootView, CustomButton barcodeButton,
      FloatingEditText searchEditText, FloatingSpinner searchRadiusSpinner) {
    this.rootView = rootView;
    this.barcodeButton = barcodeButton;
    this.searchEditText = searchEditText;
    this.searchRadiusSpinner = searchRadiusSpinner;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PayByCashSearchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PayByCashSearchBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The attach flag stays false here so that the returned view is this layout's root. With
    // attachToParent true, parent.addView attaches it afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.pay_by_cash_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PayByCashSearchBinding bind(View rootView) {
    int id;
    missingId: {
      // If barcode_button and search_edit_text resolve but search_radius_spinner does not, id
      // still holds search_radius_spinner's ID at the break, and the exception names it.
      id = R.id.barcode_button;
      CustomButton barcodeButton = ViewBindings.findChildViewById(rootView, id);
      if (barcodeButton == null) {
        break missingId;
      }

      id = R.id.search_edit_text;
      FloatingEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.search_radius_spinner;
      FloatingSpinner searchRadiusSpinner = ViewBindings.findChildViewById(rootView, id);
      if (searchRadiusSpinner == null) {
        break missingId;
      }

      // This point is reached only when all three lookups succeeded, so no field of the holder is
      // ever null.
      return new PayByCashSearchBinding((LinearLayout) rootView, barcodeButton, searchEditText,
          searchRadiusSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
