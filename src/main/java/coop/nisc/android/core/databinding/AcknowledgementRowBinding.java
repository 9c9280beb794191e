package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class AcknowledgementRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView acknowledgementLibraryCopyright;

  @NonNull
  public final TextView acknowledgementLibraryTitle;

  @NonNull
  public final TextView acknowledgementLicenseTitle;

  private AcknowledgementRowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView acknowledgementLibraryCopyright,
      @NonNull TextView acknowledgementLibraryTitle, @NonNull TextView acknowledgementLicenseTitle) {
    this.rootView = rootView;
    this.acknowledgementLibraryCopyright = acknowledgementLibraryCopyright;
    this.acknowledgementLibraryTitle = acknowledgementLibraryTitle;
    this.acknowledgementLicenseTitle = acknowledgementLicenseTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcknowledgementRowBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the row detached, with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcknowledgementRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout params. Attaching is done
    // explicitly below and requires a non-null parent.
    View root = inflater.inflate(R.layout.acknowledgement_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcknowledgementRowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each break skips the constructor call below and jumps to the error path, with id holding the
    // view that was not found.
    missingId: {
      id = R.id.acknowledgement_library_copyright;
      TextView acknowledgementLibraryCopyright = ViewBindings.findChildViewById(rootView, id);
      if (acknowledgementLibraryCopyright == null) {
        break missingId;
      }

      id = R.id.acknowledgement_library_title;
      TextView acknowledgementLibraryTitle = ViewBindings.findChildViewById(rootView, id);
      if (acknowledgementLibraryTitle == null) {
        break missingId;
      }

      // Reaching this third lookup means both earlier ones succeeded. If only this view is
      // missing, the error names acknowledgement_license_title.
      id = R.id.acknowledgement_license_title;
      TextView acknowledgementLicenseTitle = ViewBindings.findChildViewById(rootView, id);
      if (acknowledgementLicenseTitle == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; the three TextViews are passed in constructor
      // order.
      return new AcknowledgementRowBinding((RelativeLayout) rootView,
          acknowledgementLibraryCopyright, acknowledgementLibraryTitle, acknowledgementLicenseTitle);
    }
    // The failed id is turned into its full resource name so the exception names the exact view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
