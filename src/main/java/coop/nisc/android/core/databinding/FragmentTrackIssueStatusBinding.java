/*
 * Binds the fragment_track_issue_status layout, with three TextViews and three LinearLayouts under
 * a LinearLayout root, to typed public fields. Either inflate path builds the tree and calls bind.
 * bind looks up every id in a fixed order and returns an instance only when all six are present;
 * otherwise it throws, naming the first absent id. The private constructor sets each final field
 * once, so the binding always reflects the tree passed to bind.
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

public final class FragmentTrackIssueStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView communications;

  @NonNull
  public final LinearLayout communicationsContainer;

  @NonNull
  public final TextView powerOutage;

  @NonNull
  public final LinearLayout powerOutageContainer;

  @NonNull
  public final TextView serviceRequest;

  @NonNull
  public final LinearLayout serviceRequestContainer;

  /**
   * Reached only from bind, after every view has passed its null check.
   */
  private FragmentTrackIssueStatusBinding(@NonNull LinearLayout rootView,
      @NonNull TextView communications, @NonNull LinearLayout communicationsContainer,
      @NonNull TextView powerOutage, @NonNull LinearLayout powerOutageContainer,
      @NonNull TextView serviceRequest, @NonNull LinearLayout serviceRequestContainer) {
    this.rootView = rootView;
    this.communications = communications;
    this.communicationsContainer = communicationsContainer;
    this.powerOutage = powerOutage;
    this.powerOutageContainer = powerOutageContainer;
    this.serviceRequest = serviceRequest;
    this.serviceRequestContainer = serviceRequestContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and without attaching.
   */
  @NonNull
  public static FragmentTrackIssueStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly: the parent only lends its layout parameters. The root is
   * added by hand afterwards when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static FragmentTrackIssueStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_track_issue_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackIssueStatusBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // Every failed check breaks out with id left at the view that was missing. If none fail, the
    // return inside the block means the throw below is never reached.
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

      id = R.id.service_request;
      TextView serviceRequest = ViewBindings.findChildViewById(rootView, id);
      if (serviceRequest == null) {
        break missingId;
      }

      id = R.id.service_request_container;
      LinearLayout serviceRequestContainer = ViewBindings.findChildViewById(rootView, id);
      if (serviceRequestContainer == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type raises ClassCastException
      // here.
      return new FragmentTrackIssueStatusBinding((LinearLayout) rootView, communications,
          communicationsContainer, powerOutage, powerOutageContainer, serviceRequest,
          serviceRequestContainer);
    }
    // The resource name is read from the root's own Resources, so the message shows the full
    // package:type/entry name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
