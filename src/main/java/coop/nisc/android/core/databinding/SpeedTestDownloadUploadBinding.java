/*
 * Binds the speed_test_download_upload layout to eleven typed child views. Five are download views
 * and five upload views, each set a container, image, loading view, speed and text, plus the
 * internetSlow TextView. Both inflate overloads inflate the layout unattached, add it to the
 * parent if asked, and pass it to bind. bind looks up each child by ID in field order and returns
 * a binding only when all eleven are found. Otherwise it throws, naming the first missing ID.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView;

/**
 * View binding for the speed_test_download_upload layout.
 */
public final class SpeedTestDownloadUploadBinding implements ViewBinding {
  /**
   * The root is kept private and reached through getRoot, which returns it already typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout downloadCont;

  @NonNull
  public final ImageView downloadImage;

  @NonNull
  public final ContentEmptyProgressView downloadLoadingView;

  @NonNull
  public final TextView downloadSpeed;

  @NonNull
  public final TextView downloadText;

  @NonNull
  public final TextView internetSlow;

  @NonNull
  public final LinearLayout uploadCont;

  @NonNull
  public final ImageView uploadImage;

  @NonNull
  public final ContentEmptyProgressView uploadLoadingView;

  @NonNull
  public final TextView uploadSpeed;

  @NonNull
  public final TextView uploadText;

  /**
   * The constructor is private, so instances come only from bind, which passes each view after
   * checking it is non-null.
   */
  private SpeedTestDownloadUploadBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout downloadCont, @NonNull ImageView downloadImage,
      @NonNull ContentEmptyProgressView downloadLoadingView, @NonNull TextView downloadSpeed,
      @NonNull TextView downloadText, @NonNull TextView internetSlow,
      @NonNull LinearLayout uploadCont, @NonNull ImageView uploadImage,
      @NonNull ContentEmptyProgressView uploadLoadingView, @NonNull TextView uploadSpeed,
      @NonNull TextView uploadText) {
    this.rootView = rootView;
    this.downloadCont = downloadCont;
    this.downloadImage = downloadImage;
    this.downloadLoadingView = downloadLoadingView;
    this.downloadSpeed = downloadSpeed;
    this.downloadText = downloadText;
    this.internetSlow = internetSlow;
    this.uploadCont = uploadCont;
    this.uploadImage = uploadImage;
    this.uploadLoadingView = uploadLoadingView;
    this.uploadSpeed = uploadSpeed;
    this.uploadText = uploadText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpeedTestDownloadUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpeedTestDownloadUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params and is not attached during inflation. Attaching
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.speed_test_download_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpeedTestDownloadUploadBinding bind(@NonNull View rootView) {
    // id holds the most recent ID tried. If download_cont and upload_text are both missing, the
    // first check breaks out with id at R.id.download_cont and the other ten lookups are skipped,
    // so only the first missing view is reported.
    int id;
    missingId: {
      id = R.id.download_cont;
      LinearLayout downloadCont = ViewBindings.findChildViewById(rootView, id);
      if (downloadCont == null) {
        break missingId;
      }

      id = R.id.download_image;
      ImageView downloadImage = ViewBindings.findChildViewById(rootView, id);
      if (downloadImage == null) {
        break missingId;
      }

      id = R.id.download_loading_view;
      // The generic result takes its type from the variable, so a view with this ID that is not a
      // ContentEmptyProgressView throws ClassCastException rather than reaching the missing-ID
      // message.
      ContentEmptyProgressView downloadLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (downloadLoadingView == null) {
        break missingId;
      }

      id = R.id.download_speed;
      TextView downloadSpeed = ViewBindings.findChildViewById(rootView, id);
      if (downloadSpeed == null) {
        break missingId;
      }

      id = R.id.download_text;
      TextView downloadText = ViewBindings.findChildViewById(rootView, id);
      if (downloadText == null) {
        break missingId;
      }

      // internetSlow is checked between the download and upload lookups, following field order.
      // The order only decides which ID is reported when several are missing.
      id = R.id.internet_slow;
      TextView internetSlow = ViewBindings.findChildViewById(rootView, id);
      if (internetSlow == null) {
        break missingId;
      }

      id = R.id.upload_cont;
      LinearLayout uploadCont = ViewBindings.findChildViewById(rootView, id);
      if (uploadCont == null) {
        break missingId;
      }

      id = R.id.upload_image;
      ImageView uploadImage = ViewBindings.findChildViewById(rootView, id);
      if (uploadImage == null) {
        break missingId;
      }

      id = R.id.upload_loading_view;
      ContentEmptyProgressView uploadLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (uploadLoadingView == null) {
        break missingId;
      }

      id = R.id.upload_speed;
      TextView uploadSpeed = ViewBindings.findChildViewById(rootView, id);
      if (uploadSpeed == null) {
        break missingId;
      }

      id = R.id.upload_text;
      TextView uploadText = ViewBindings.findChildViewById(rootView, id);
      if (uploadText == null) {
        break missingId;
      }

      // Many parameters share the types TextView, ImageView or LinearLayout, so the argument order
      // must match the constructor. A swap would still compile but would bind fields to the wrong
      // views.
      return new SpeedTestDownloadUploadBinding((ConstraintLayout) rootView, downloadCont,
          downloadImage, downloadLoadingView, downloadSpeed, downloadText, internetSlow, uploadCont,
          uploadImage, uploadLoadingView, uploadSpeed, uploadText);
    }
    // The failed ID is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
