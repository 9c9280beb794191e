/*
 * Binds the wifi_parental_control_fragment layout, whose root is a RelativeLayout, to seven child
 * views: a CardView, a CustomSwitch, a CustomButton, two TextViews and two LinearLayouts. inflate
 * creates the view tree and optionally adds it to a parent before calling bind. bind finds each
 * child by ID in a fixed order and either returns a binding holding all of them or throws for the
 * first one absent.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;
import coop.nisc.android.core.ui.widget.CustomSwitch;

public final class WifiParentalControlFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView buttonCont;

  @NonNull
  public final CustomSwitch disableInternetSwitch;

  @NonNull
  public final TextView from;

  @NonNull
  public final LinearLayout fromCont;

  @NonNull
  public final CustomButton saveButton;

  @NonNull
  public final TextView to;

  @NonNull
  public final LinearLayout toCont;

  /**
   * Every view is required and stored as given; from and to, and fromCont and toCont, share types,
   * so swapping them compiles but binds the wrong views.
   */
  private WifiParentalControlFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView buttonCont, @NonNull CustomSwitch disableInternetSwitch,
      @NonNull TextView from, @NonNull LinearLayout fromCont, @NonNull CustomButton saveButton,
      @NonNull TextView to, @NonNull LinearLayout toCont) {
    this.rootView = rootView;
    this.buttonCont = buttonCont;
    this.disableInternetSwitch = disableInternetSwitch;
    this.from = from;
    this.fromCont = fromCont;
    this.saveButton = saveButton;
    this.to = to;
    this.toCont = toCont;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiParentalControlFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiParentalControlFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so a given parent only supplies layout params; the
    // attachment that follows needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.wifi_parental_control_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiParentalControlFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so a break leaves it on the ID that failed; lookups run
    // button_cont, disable_internet_switch, from, from_cont, save_button, to, to_cont, and only
    // the first missing one is reported.
    missingId: {
      id = R.id.button_cont;
      CardView buttonCont = ViewBindings.findChildViewById(rootView, id);
      if (buttonCont == null) {
        break missingId;
      }

      id = R.id.disable_internet_switch;
      CustomSwitch disableInternetSwitch = ViewBindings.findChildViewById(rootView, id);
      if (disableInternetSwitch == null) {
        break missingId;
      }

      id = R.id.from;
      TextView from = ViewBindings.findChildViewById(rootView, id);
      if (from == null) {
        break missingId;
      }

      id = R.id.from_cont;
      LinearLayout fromCont = ViewBindings.findChildViewById(rootView, id);
      if (fromCont == null) {
        break missingId;
      }

      id = R.id.save_button;
      CustomButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.to;
      TextView to = ViewBindings.findChildViewById(rootView, id);
      if (to == null) {
        break missingId;
      }

      id = R.id.to_cont;
      LinearLayout toCont = ViewBindings.findChildViewById(rootView, id);
      if (toCont == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed, so a missing child is reported
      // before a root of the wrong type throws ClassCastException.
      return new WifiParentalControlFragmentBinding((RelativeLayout) rootView, buttonCont,
          disableInternetSwitch, from, fromCont, saveButton, to, toCont);
    }
    // For example, with to_cont absent and every other child present, id is R.id.to_cont and the
    // message ends in its resource name, of the form <package>:id/to_cont.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
