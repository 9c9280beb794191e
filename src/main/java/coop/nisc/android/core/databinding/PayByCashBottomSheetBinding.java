/*
 * Binds the pay_by_cash_bottom_sheet layout: a LinearLayout root plus five required children,
 * namely a loading view, two peek containers, an image and a NestedScrollView. The inflate
 * overloads load the layout and delegate to bind. bind resolves the children one at a time in a
 * fixed order and throws on the first one missing, so a holder is built only when all five exist.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView;

public final class PayByCashBottomSheetBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView; bind fills it by casting the root rather than by
   * searching.
   */
  public final LinearLayout bottomSheet;

  public final ContentEmptyProgressView bottomSheetLoadingView;

  public final ConstraintLayout peekCont;

  public final LinearLayout peekSearchCont;

  public final ImageView scrollImage;

  public final NestedScrollView scrollView;

  private PayByCashBottomSheetBinding(LinearLayout rootView, LinearLayout bottomSheet,
      ContentEmptyProgressView bottomSheetLoadingView, ConstraintLayout peekCont,
      LinearLayout peekSearchCont, ImageView scrollImage, NestedScrollView scrollView) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.bottomSheetLoadingView = bottomSheetLoadingView;
    this.peekCont = peekCont;
    this.peekSearchCont = peekSearchCont;
    this.scrollImage = scrollImage;
    this.scrollView = scrollView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PayByCashBottomSheetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PayByCashBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater's attach flag is always false, so inflate returns the layout root itself and
    // not the parent. Attaching is handled separately on the next lines.
    View root = inflater.inflate(R.layout.pay_by_cash_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PayByCashBottomSheetBinding bind(View rootView) {
    int id;
    missingId: {
      // The root is used directly because findChildViewById looks only beneath the view it is
      // given and would never match the root's own ID. The cast throws ClassCastException for a
      // root that is not a LinearLayout.
      LinearLayout bottomSheet = (LinearLayout) rootView;

      // The first null ends the search. With peek_cont missing, the exception names peek_cont, and
      // scroll_image and scroll_view are never checked.
      id = R.id.bottom_sheet_loading_view;
      ContentEmptyProgressView bottomSheetLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLoadingView == null) {
        break missingId;
      }

      id = R.id.peek_cont;
      ConstraintLayout peekCont = ViewBindings.findChildViewById(rootView, id);
      if (peekCont == null) {
        break missingId;
      }

      id = R.id.peek_search_cont;
      LinearLayout peekSearchCont = ViewBindings.findChildViewById(rootView, id);
      if (peekSearchCont == null) {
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

      return new PayByCashBottomSheetBinding((LinearLayout) rootView, bottomSheet,
          bottomSheetLoadingView, peekCont, peekSearchCont, scrollImage, scrollView);
    }
    // This is reached only through a break. getResourceName turns the numeric ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
