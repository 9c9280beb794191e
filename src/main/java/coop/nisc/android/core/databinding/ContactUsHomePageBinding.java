/*
 * Binds the contact_us_home_page layout, a LinearLayout root holding three pairs, each a text view
 * and its LinearLayout container, for communications, general inquiry and power outage. Inflation
 * produces a detached root that is optionally added to a parent. bind then resolves the six
 * children in pair order and casts the root.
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

public final class ContactUsHomePageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each TextView field has a matching container field. Both are searched from the root, so bind
   * never checks that a text view actually sits inside its container.
   */
  @NonNull
  public final TextView communications;

  @NonNull
  public final LinearLayout communicationsContainer;

  @NonNull
  public final TextView generalInquiry;

  @NonNull
  public final LinearLayout generalInquiryContainer;

  @NonNull
  public final TextView powerOutage;

  @NonNull
  public final LinearLayout powerOutageContainer;

  private ContactUsHomePageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView communications, @NonNull LinearLayout communicationsContainer,
      @NonNull TextView generalInquiry, @NonNull LinearLayout generalInquiryContainer,
      @NonNull TextView powerOutage, @NonNull LinearLayout powerOutageContainer) {
    this.rootView = rootView;
    this.communications = communications;
    this.communicationsContainer = communicationsContainer;
    this.generalInquiry = generalInquiry;
    this.generalInquiryContainer = generalInquiryContainer;
    this.powerOutage = powerOutage;
    this.powerOutageContainer = powerOutageContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactUsHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the page is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactUsHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params without
    // attaching; attaching happens below only if asked for, and then parent must not be null.
    View root = inflater.inflate(R.layout.contact_us_home_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactUsHomePageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run communications, communications_container, general_inquiry,
    // general_inquiry_container, power_outage, power_outage_container; the first one missing
    // decides the error.
    missingId: {
      id = R.id.communications;
      TextView communications = ViewBindings.findChildViewById(rootView, id);
      if (communications == null) {
        break missingId;
      }

      id = R.id.communications_container;
      LinearLayout communicationsContainer = ViewBindings.findChildViewById(rootView, id);
      if (communicationsContainer == null) {
        break missingId;
      }

      id = R.id.general_inquiry;
      TextView generalInquiry = ViewBindings.findChildViewById(rootView, id);
      if (generalInquiry == null) {
        break missingId;
      }

      id = R.id.general_inquiry_container;
      LinearLayout generalInquiryContainer = ViewBindings.findChildViewById(rootView, id);
      if (generalInquiryContainer == null) {
        break missingId;
      }

      id = R.id.power_outage;
      TextView powerOutage = ViewBindings.findChildViewById(rootView, id);
      if (powerOutage == null) {
        break missingId;
      }

      id = R.id.power_outage_container;
      LinearLayout powerOutageContainer = ViewBindings.findChildViewById(rootView, id);
      if (powerOutageContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails this cast even with all six
      // children found.
      return new ContactUsHomePageBinding((LinearLayout) rootView, communications,
          communicationsContainer, generalInquiry, generalInquiryContainer, powerOutage,
          powerOutageContainer);
    }
    // Example: a layout lacking only power_outage_container passes five lookups and reports
    // id/power_outage_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
