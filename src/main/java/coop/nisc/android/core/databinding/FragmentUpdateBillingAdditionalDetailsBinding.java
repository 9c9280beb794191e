/*
 * Binds 13 required children of the fragment_update_billing_additional_details layout, rooted at a
 * LinearLayout, to typed final fields, several of them project widgets from the ui.widget package.
 * Inflate creates the tree and hands its root to bind. Bind resolves each id in field order, casts
 * each found view to its widget type and passes them all to the private constructor. Any id absent
 * from the tree stops bind at that point with an exception naming it, so a returned binding never
 * holds a null field. The binding keeps no state beyond these fixed view references.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;
import coop.nisc.android.core.ui.widget.CustomDatePicker;
import coop.nisc.android.core.ui.widget.FloatingEditText;
import coop.nisc.android.core.ui.widget.FloatingHintSpinner;

public final class FragmentUpdateBillingAdditionalDetailsBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot with its LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingEditText additionalFirstName;

  @NonNull
  public final FloatingEditText additionalLastName;

  @NonNull
  public final FloatingEditText additionalMiddleName;

  @NonNull
  public final FloatingEditText businessPhone;

  /**
   * Typed as a plain EditText, while the other text inputs here are FloatingEditText, so code
   * handling all inputs together has to deal with both types.
   */
  @NonNull
  public final EditText comments;

  @NonNull
  public final FloatingEditText employerName;

  @NonNull
  public final FloatingEditText homePhone;

  @NonNull
  public final FloatingHintSpinner maritalStatus;

  @NonNull
  public final FloatingEditText mobilePhone;

  @NonNull
  public final CustomButton saveButton;

  @NonNull
  public final CustomDatePicker seasonalEndDate;

  @NonNull
  public final CustomDatePicker seasonalStartDate;

  @NonNull
  public final TextView troubleStatusCustCommentsLbl;

  /**
   * Private. Only bind calls it, after confirming each view is present.
   */
  private FragmentUpdateBillingAdditionalDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingEditText additionalFirstName,
      @NonNull FloatingEditText additionalLastName,
      @NonNull FloatingEditText additionalMiddleName, @NonNull FloatingEditText businessPhone,
      @NonNull EditText comments, @NonNull FloatingEditText employerName,
      @NonNull FloatingEditText homePhone, @NonNull FloatingHintSpinner maritalStatus,
      @NonNull FloatingEditText mobilePhone, @NonNull CustomButton saveButton,
      @NonNull CustomDatePicker seasonalEndDate, @NonNull CustomDatePicker seasonalStartDate,
      @NonNull TextView troubleStatusCustCommentsLbl) {
    this.rootView = rootView;
    this.additionalFirstName = additionalFirstName;
    this.additionalLastName = additionalLastName;
    this.additionalMiddleName = additionalMiddleName;
    this.businessPhone = businessPhone;
    this.comments = comments;
    this.employerName = employerName;
    this.homePhone = homePhone;
    this.maritalStatus = maritalStatus;
    this.mobilePhone = mobilePhone;
    this.saveButton = saveButton;
    this.seasonalEndDate = seasonalEndDate;
    this.seasonalStartDate = seasonalStartDate;
    this.troubleStatusCustCommentsLbl = troubleStatusCustCommentsLbl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdateBillingAdditionalDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdateBillingAdditionalDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself, which bind needs for
    // its LinearLayout cast. parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_update_billing_additional_details, parent, false);
    // Passing attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdateBillingAdditionalDetailsBinding bind(@NonNull View rootView) {
    // Tracks the id currently being resolved so the error path after the block can report it.
    int id;
    missingId: {
      id = R.id.additional_first_name;
      // The generic lookup result is cast to FloatingEditText on assignment. A view of a different
      // class at this id throws ClassCastException here rather than later, when a caller uses the
      // field.
      FloatingEditText additionalFirstName = ViewBindings.findChildViewById(rootView, id);
      if (additionalFirstName == null) {
        break missingId;
      }

      id = R.id.additional_last_name;
      FloatingEditText additionalLastName = ViewBindings.findChildViewById(rootView, id);
      if (additionalLastName == null) {
        break missingId;
      }

      id = R.id.additional_middle_name;
      FloatingEditText additionalMiddleName = ViewBindings.findChildViewById(rootView, id);
      if (additionalMiddleName == null) {
        break missingId;
      }

      id = R.id.business_phone;
      FloatingEditText businessPhone = ViewBindings.findChildViewById(rootView, id);
      if (businessPhone == null) {
        break missingId;
      }

      id = R.id.comments;
      EditText comments = ViewBindings.findChildViewById(rootView, id);
      if (comments == null) {
        break missingId;
      }

      id = R.id.employer_name;
      FloatingEditText employerName = ViewBindings.findChildViewById(rootView, id);
      if (employerName == null) {
        break missingId;
      }

      id = R.id.home_phone;
      FloatingEditText homePhone = ViewBindings.findChildViewById(rootView, id);
      if (homePhone == null) {
        break missingId;
      }

      id = R.id.marital_status;
      // The same cast rule applies to FloatingHintSpinner here and, below, to CustomButton and
      // CustomDatePicker.
      FloatingHintSpinner maritalStatus = ViewBindings.findChildViewById(rootView, id);
      if (maritalStatus == null) {
        break missingId;
      }

      id = R.id.mobile_phone;
      FloatingEditText mobilePhone = ViewBindings.findChildViewById(rootView, id);
      if (mobilePhone == null) {
        break missingId;
      }

      id = R.id.save_button;
      CustomButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The end date is looked up before the start date, following field order, so if both are
      // missing the error names seasonal_end_date.
      id = R.id.seasonal_end_date;
      CustomDatePicker seasonalEndDate = ViewBindings.findChildViewById(rootView, id);
      if (seasonalEndDate == null) {
        break missingId;
      }

      id = R.id.seasonal_start_date;
      CustomDatePicker seasonalStartDate = ViewBindings.findChildViewById(rootView, id);
      if (seasonalStartDate == null) {
        break missingId;
      }

      id = R.id.trouble_status_cust_comments_lbl;
      TextView troubleStatusCustCommentsLbl = ViewBindings.findChildViewById(rootView, id);
      if (troubleStatusCustCommentsLbl == null) {
        break missingId;
      }

      // Reached only when all 13 lookups succeed. A root that is not a LinearLayout fails the cast
      // here.
      return new FragmentUpdateBillingAdditionalDetailsBinding((LinearLayout) rootView,
          additionalFirstName, additionalLastName, additionalMiddleName, businessPhone, comments,
          employerName, homePhone, maritalStatus, mobilePhone, saveButton, seasonalEndDate,
          seasonalStartDate, troubleStatusCustCommentsLbl);
    }
    // Converts the int id of the first missing view into its resource name. For example, it yields
    // the name for R.id.comments when the four name and phone fields before it were found but
    // comments was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
