/*
 * Binds the list button views straight into a caller-supplied parent rather than creating a new
 * standalone root. inflate adds the layout's views to parent and then binds parent itself. As a
 * result getRoot returns that parent, and the six lookups search everything under it. Each
 * required view is found by id in order, and the first missing id raises a NullPointerException
 * naming it.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class ListButtonBinding implements ViewBinding {
  /**
   * Typed only as View because it is whatever container bind was given, not a view from this
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout listButtonClickableRegion;

  @NonNull
  public final LinearLayout listButtonLeftCont;

  @NonNull
  public final ImageView listButtonLeftImg;

  @NonNull
  public final TextView listButtonLeftText;

  @NonNull
  public final ProgressBar listButtonProgress;

  @NonNull
  public final TextView listButtonRightText;

  private ListButtonBinding(@NonNull View rootView,
      @NonNull RelativeLayout listButtonClickableRegion,
      @NonNull LinearLayout listButtonLeftCont, @NonNull ImageView listButtonLeftImg,
      @NonNull TextView listButtonLeftText, @NonNull ProgressBar listButtonProgress,
      @NonNull TextView listButtonRightText) {
    this.rootView = rootView;
    this.listButtonClickableRegion = listButtonClickableRegion;
    this.listButtonLeftCont = listButtonLeftCont;
    this.listButtonLeftImg = listButtonLeftImg;
    this.listButtonLeftText = listButtonLeftText;
    this.listButtonProgress = listButtonProgress;
    this.listButtonRightText = listButtonRightText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The only inflate here, with no detached variant: the layout's views land in parent.
   */
  @NonNull
  public static ListButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so this check fails fast with the name before anything
    // is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent when it is non-null, so the new views become
    // parent's children here.
    inflater.inflate(R.layout.list_button, parent);
    // Binding parent rather than the inflated view means lookups cover parent's whole subtree,
    // including views it held before.
    return bind(parent);
  }

  /**
   * Any view type is accepted and never cast, so bind can wrap an existing container that already
   * holds these ids.
   */
  @NonNull
  public static ListButtonBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so it can be reported by name.
    int id;
    missingId: {
      id = R.id.list_button_clickable_region;
      RelativeLayout listButtonClickableRegion = ViewBindings.findChildViewById(rootView, id);
      if (listButtonClickableRegion == null) {
        break missingId;
      }

      id = R.id.list_button_left_cont;
      LinearLayout listButtonLeftCont = ViewBindings.findChildViewById(rootView, id);
      if (listButtonLeftCont == null) {
        break missingId;
      }

      id = R.id.list_button_left_img;
      ImageView listButtonLeftImg = ViewBindings.findChildViewById(rootView, id);
      if (listButtonLeftImg == null) {
        break missingId;
      }

      id = R.id.list_button_left_text;
      TextView listButtonLeftText = ViewBindings.findChildViewById(rootView, id);
      if (listButtonLeftText == null) {
        break missingId;
      }

      id = R.id.list_button_progress;
      ProgressBar listButtonProgress = ViewBindings.findChildViewById(rootView, id);
      if (listButtonProgress == null) {
        break missingId;
      }

      id = R.id.list_button_right_text;
      TextView listButtonRightText = ViewBindings.findChildViewById(rootView, id);
      if (listButtonRightText == null) {
        break missingId;
      }

      return new ListButtonBinding(rootView, listButtonClickableRegion, listButtonLeftCont,
          listButtonLeftImg, listButtonLeftText, listButtonProgress, listButtonRightText);
    }
    // Reached only by a break. For example, if list_button_progress is absent, the message names
    // it after the first four lookups succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
