/*
 * Holds typed references to the views of the map_location_bottom_sheet layout: a LinearLayout root
 * with dropbox and office sections (each a container, label and RecyclerView), a peek area and a
 * scrolling area. Both inflate methods end in bind, or callers call bind on a view tree that
 * already exists. bind resolves every child once and throws before any binding exists if one is
 * absent, so a returned binding has every field set and only hands back these stored references.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class MapLocationBottomSheetBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; it is the same object as bottomSheet, because bind
   * passes the cast root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final LinearLayout dropboxCont;

  @NonNull
  public final TextView dropboxLabel;

  @NonNull
  public final RecyclerView dropboxList;

  @NonNull
  public final LinearLayout officeCont;

  @NonNull
  public final TextView officeLabel;

  @NonNull
  public final RecyclerView officeList;

  @NonNull
  public final ConstraintLayout peekCont;

  @NonNull
  public final LinearLayout peekContactsCont;

  @NonNull
  public final TextView peekText;

  @NonNull
  public final ImageView scrollImage;

  @NonNull
  public final NestedScrollView scrollView;

  private MapLocationBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheet, @NonNull LinearLayout dropboxCont,
      @NonNull TextView dropboxLabel, @NonNull RecyclerView dropboxList,
      @NonNull LinearLayout officeCont, @NonNull TextView officeLabel,
      @NonNull RecyclerView officeList, @NonNull ConstraintLayout peekCont,
      @NonNull LinearLayout peekContactsCont, @NonNull TextView peekText,
      @NonNull ImageView scrollImage, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.dropboxCont = dropboxCont;
    this.dropboxLabel = dropboxLabel;
    this.dropboxList = dropboxList;
    this.officeCont = officeCont;
    this.officeLabel = officeLabel;
    this.officeList = officeList;
    this.peekCont = peekCont;
    this.peekContactsCont = peekContactsCont;
    this.peekText = peekText;
    this.scrollImage = scrollImage;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is returned
   * detached for the caller to place.
   */
  @NonNull
  public static MapLocationBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapLocationBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so the parent only supplies layout params and attaching is
    // done by addView below; when attachToParent is true, parent must be non-null because addView
    // is called on it directly.
    View root = inflater.inflate(R.layout.map_location_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapLocationBottomSheetBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    missingId: {
      // The root itself serves as bottomSheet with no lookup, so a root of another type fails here
      // with a ClassCastException rather than the missing-view error.
      LinearLayout bottomSheet = (LinearLayout) rootView;

      // Lookups run in this fixed order and stop at the first null, so when several views are
      // missing only the first in this order is named.
      id = R.id.dropbox_cont;
      LinearLayout dropboxCont = ViewBindings.findChildViewById(rootView, id);
      if (dropboxCont == null) {
        break missingId;
      }

      id = R.id.dropbox_label;
      TextView dropboxLabel = ViewBindings.findChildViewById(rootView, id);
      if (dropboxLabel == null) {
        break missingId;
      }

      id = R.id.dropbox_list;
      RecyclerView dropboxList = ViewBindings.findChildViewById(rootView, id);
      if (dropboxList == null) {
        break missingId;
      }

      id = R.id.office_cont;
      LinearLayout officeCont = ViewBindings.findChildViewById(rootView, id);
      if (officeCont == null) {
        break missingId;
      }

      id = R.id.office_label;
      TextView officeLabel = ViewBindings.findChildViewById(rootView, id);
      if (officeLabel == null) {
        break missingId;
      }

      id = R.id.office_list;
      RecyclerView officeList = ViewBindings.findChildViewById(rootView, id);
      if (officeList == null) {
        break missingId;
      }

      id = R.id.peek_cont;
      ConstraintLayout peekCont = ViewBindings.findChildViewById(rootView, id);
      if (peekCont == null) {
        break missingId;
      }

      id = R.id.peek_contacts_cont;
      LinearLayout peekContactsCont = ViewBindings.findChildViewById(rootView, id);
      if (peekContactsCont == null) {
        break missingId;
      }

      id = R.id.peek_text;
      TextView peekText = ViewBindings.findChildViewById(rootView, id);
      if (peekText == null) {
        break missingId;
      }

      id = R.id.scroll_image;
      ImageView scrollImage = ViewBindings.findChildViewById(rootView, id);
      if (scrollImage == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view; the root is passed twice, as
      // rootView and as bottomSheet.
      return new MapLocationBottomSheetBinding((LinearLayout) rootView, bottomSheet, dropboxCont,
          dropboxLabel, dropboxList, officeCont, officeLabel, officeList, peekCont,
          peekContactsCont, peekText, scrollImage, scrollView);
    }
    // Any break lands here with id still set to the failing lookup; if dropbox_label is absent,
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
