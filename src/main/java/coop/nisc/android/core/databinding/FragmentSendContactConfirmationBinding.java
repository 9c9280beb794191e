/*
 * Wraps the send-contact confirmation layout, holding a typed reference to each of sixteen
 * required descendant views plus the LinearLayout root. Callers get an instance from either
 * inflate overload, both of which end in bind, or by calling bind directly on a view tree that is
 * already inflated. bind looks up the children in a fixed order and either returns a binding with
 * every field set or throws. As a result, no public field is ever null on a returned instance. The
 * fields are final, so a binding never switches to a different view after bind.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomSwitch;

public final class FragmentSendContactConfirmationBinding implements ViewBinding {
  /**
   * Root of the bound tree; it is kept private and exposed only through getRoot, which the
   * ViewBinding contract requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout accountDetailsContainer;

  @NonNull
  public final LinearLayout attachmentContainer;

  @NonNull
  public final RelativeLayout gpsContainer;

  @NonNull
  public final ImageView pickPhoto;

  @NonNull
  public final LinearLayout pickPhotoContainer;

  @NonNull
  public final TextView reportProblemAttachmentLabel;

  @NonNull
  public final TextView reportProblemConfirmCustAddr1;

  @NonNull
  public final TextView reportProblemConfirmCustAddr2;

  @NonNull
  public final TextView reportProblemConfirmCustName;

  @NonNull
  public final TextView reportProblemConfirmProviderGroup;

  /**
   * Typed as the project's CustomSwitch rather than a platform widget, so the layout element with
   * this id must be that class for bind to succeed.
   */
  @NonNull
  public final CustomSwitch reportProblemConfirmSendGps;

  @NonNull
  public final ImageView reportProblemImage;

  @NonNull
  public final TextView selectLocationText;

  @NonNull
  public final ScrollView sendContactControlWrapper;

  @NonNull
  public final ImageView takePhoto;

  @NonNull
  public final LinearLayout takePhotoContainer;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private FragmentSendContactConfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout accountDetailsContainer, @NonNull LinearLayout attachmentContainer,
      @NonNull RelativeLayout gpsContainer, @NonNull ImageView pickPhoto,
      @NonNull LinearLayout pickPhotoContainer, @NonNull TextView reportProblemAttachmentLabel,
      @NonNull TextView reportProblemConfirmCustAddr1,
      @NonNull TextView reportProblemConfirmCustAddr2,
      @NonNull TextView reportProblemConfirmCustName,
      @NonNull TextView reportProblemConfirmProviderGroup,
      @NonNull CustomSwitch reportProblemConfirmSendGps, @NonNull ImageView reportProblemImage,
      @NonNull TextView selectLocationText, @NonNull ScrollView sendContactControlWrapper,
      @NonNull ImageView takePhoto, @NonNull LinearLayout takePhotoContainer) {
    this.rootView = rootView;
    this.accountDetailsContainer = accountDetailsContainer;
    this.attachmentContainer = attachmentContainer;
    this.gpsContainer = gpsContainer;
    this.pickPhoto = pickPhoto;
    this.pickPhotoContainer = pickPhotoContainer;
    this.reportProblemAttachmentLabel = reportProblemAttachmentLabel;
    this.reportProblemConfirmCustAddr1 = reportProblemConfirmCustAddr1;
    this.reportProblemConfirmCustAddr2 = reportProblemConfirmCustAddr2;
    this.reportProblemConfirmCustName = reportProblemConfirmCustName;
    this.reportProblemConfirmProviderGroup = reportProblemConfirmProviderGroup;
    this.reportProblemConfirmSendGps = reportProblemConfirmSendGps;
    this.reportProblemImage = reportProblemImage;
    this.selectLocationText = selectLocationText;
    this.sendContactControlWrapper = sendContactControlWrapper;
    this.takePhoto = takePhoto;
    this.takePhotoContainer = takePhotoContainer;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, not a copy; this is the view to attach
   * or hand to a fragment.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes get no parent to build layout
   * params from; use the three-argument form when a container is known.
   */
  @NonNull
  public static FragmentSendContactConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendContactConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, so the inflater returns the layout's own root rather than
    // the parent; a non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_send_contact_confirmation, parent, false);
    // Attaching is done by hand here; when attachToParent is true the parent must be non-null,
    // because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws only after the root has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSendContactConfirmationBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break out of the labelled block, it is the
    // id that was not found.
    int id;
    // Each lookup breaks out of this block on null, which skips the constructor and falls through
    // to the error path. For example, if pick_photo is absent, the first three lookups succeed, id
    // becomes R.id.pick_photo, the null check breaks, and the exception names that id.
    missingId: {
      id = R.id.account_details_container;
      // ViewBindings.findChildViewById searches beneath rootView, not rootView itself, so every id
      // here must belong to a descendant.
      LinearLayout accountDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountDetailsContainer == null) {
        break missingId;
      }

      id = R.id.attachment_container;
      LinearLayout attachmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentContainer == null) {
        break missingId;
      }

      id = R.id.gps_container;
      RelativeLayout gpsContainer = ViewBindings.findChildViewById(rootView, id);
      if (gpsContainer == null) {
        break missingId;
      }

      id = R.id.pick_photo;
      ImageView pickPhoto = ViewBindings.findChildViewById(rootView, id);
      if (pickPhoto == null) {
        break missingId;
      }

      id = R.id.pick_photo_container;
      LinearLayout pickPhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (pickPhotoContainer == null) {
        break missingId;
      }

      id = R.id.report_problem_attachment_label;
      TextView reportProblemAttachmentLabel = ViewBindings.findChildViewById(rootView, id);
      if (reportProblemAttachmentLabel == null) {
        break missingId;
      }

      id = R.id.report_problem_confirm_cust_addr_1;
      TextView reportProblemConfirmCustAddr1 = ViewBindings.findChildViewById(rootView, id);
      if (reportProblemConfirmCustAddr1 == null) {
        break missingId;
      }

      id = R.id.report_problem_confirm_cust_addr_2;
      TextView reportProblemConfirmCustAddr2 = ViewBindings.findChildViewById(rootView, id);
      if (reportProblemConfirmCustAddr2 == null) {
        break missingId;
      }

      id = R.id.report_problem_confirm_cust_name;
      TextView reportProblemConfirmCustName = ViewBindings.findChildViewById(rootView, id);
      if (reportProblemConfirmCustName == null) {
        break missingId;
      }

      id = R.id.report_problem_confirm_provider_group;
      TextView reportProblemConfirmProviderGroup = ViewBindings.findChildViewById(rootView, id);
      if (reportProblemConfirmProviderGroup == null) {
        break missingId;
      }

      id = R.id.report_problem_confirm_send_gps;
      // Assigning the generic result to CustomSwitch casts it, so a view with this id of another
      // class throws ClassCastException here instead of reaching the null branch.
      CustomSwitch reportProblemConfirmSendGps = ViewBindings.findChildViewById(rootView, id);
      if (reportProblemConfirmSendGps == null) {
        break missingId;
      }

      id = R.id.report_problem_image;
      ImageView reportProblemImage = ViewBindings.findChildViewById(rootView, id);
      if (reportProblemImage == null) {
        break missingId;
      }

      id = R.id.select_location_text;
      TextView selectLocationText = ViewBindings.findChildViewById(rootView, id);
      if (selectLocationText == null) {
        break missingId;
      }

      id = R.id.send_contact_control_wrapper;
      ScrollView sendContactControlWrapper = ViewBindings.findChildViewById(rootView, id);
      if (sendContactControlWrapper == null) {
        break missingId;
      }

      id = R.id.take_photo;
      ImageView takePhoto = ViewBindings.findChildViewById(rootView, id);
      if (takePhoto == null) {
        break missingId;
      }

      id = R.id.take_photo_container;
      LinearLayout takePhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException, and only after all sixteen lookups have succeeded.
      return new FragmentSendContactConfirmationBinding((LinearLayout) rootView,
          accountDetailsContainer, attachmentContainer, gpsContainer, pickPhoto,
          pickPhotoContainer, reportProblemAttachmentLabel, reportProblemConfirmCustAddr1,
          reportProblemConfirmCustAddr2, reportProblemConfirmCustName,
          reportProblemConfirmProviderGroup, reportProblemConfirmSendGps, reportProblemImage,
          selectLocationText, sendContactControlWrapper, takePhoto, takePhotoContainer);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable; the lookup order decides which id is reported when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
