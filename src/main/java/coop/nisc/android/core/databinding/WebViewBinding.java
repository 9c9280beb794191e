/*
 * Holds typed references to the views of the web_view layout so callers need not look them up
 * again. Either inflate overload creates the layout and hands its root to bind. A caller can also
 * pass an already inflated root to bind directly. bind looks up nine child views by id and builds
 * the instance only when every one is present. The instance never changes after construction, and
 * getRoot returns the RelativeLayout at the top of the layout.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class WebViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final WebView browser;

  @NonNull
  public final Guideline centerGuideLine;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView forwardArrow;

  @NonNull
  public final ImageView popOut;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout topContainer;

  private WebViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backArrow,
      @NonNull ConstraintLayout bottomContainer, @NonNull WebView browser,
      @NonNull Guideline centerGuideLine, @NonNull ImageView closeButton,
      @NonNull ImageView forwardArrow, @NonNull ImageView popOut, @NonNull TextView title,
      @NonNull ConstraintLayout topContainer) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.bottomContainer = bottomContainer;
    this.browser = browser;
    this.centerGuideLine = centerGuideLine;
    this.closeButton = closeButton;
    this.forwardArrow = forwardArrow;
    this.popOut = popOut;
    this.title = title;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to that parent
    // without adding the view; the adding happens below only on request. When attachToParent is
    // true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view; id then names it for the error.
    int id;
    missingId: {
      id = R.id.back_arrow;
      // Each lookup searches the views beneath rootView, not rootView itself. A null result means
      // no descendant carries this id.
      ImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.browser;
      WebView browser = ViewBindings.findChildViewById(rootView, id);
      if (browser == null) {
        break missingId;
      }

      id = R.id.center_guide_line;
      Guideline centerGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideLine == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.forward_arrow;
      ImageView forwardArrow = ViewBindings.findChildViewById(rootView, id);
      if (forwardArrow == null) {
        break missingId;
      }

      id = R.id.pop_out;
      ImageView popOut = ViewBindings.findChildViewById(rootView, id);
      if (popOut == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_container;
      ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // The cast comes only after all nine lookups succeed, so a missing view is reported before a
      // wrong root type.
      return new WebViewBinding((RelativeLayout) rootView, backArrow, bottomContainer, browser,
          centerGuideLine, closeButton, forwardArrow, popOut, title, topContainer);
    }
    // Example: if close_button is absent, id still holds R.id.close_button here. The message then
    // ends with that id's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
