/*
 * Wraps the program form web view layout. It has a ConstraintLayout root, a nested
 * ConstraintLayout topContainer, a close ImageView, a title TextView and a WebView. The inflate
 * overloads create the tree and forward its root to bind, which also serves callers holding an
 * already inflated view. bind looks up the four children in a fixed order and returns a binding
 * only when all are found. Otherwise it throws, naming the first missing id. Fields are final, so
 * one binding refers to one view tree.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class FragmentProgramFormWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView programFormWebviewTitle;

  /**
   * A nested ConstraintLayout found by id, distinct from the root ConstraintLayout returned by
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final WebView webview;

  private FragmentProgramFormWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull TextView programFormWebviewTitle,
      @NonNull ConstraintLayout topContainer, @NonNull WebView webview) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.programFormWebviewTitle = programFormWebviewTitle;
    this.topContainer = topContainer;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProgramFormWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the returned root stands alone until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProgramFormWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. If attachToParent is true, the root is added
    // explicitly, and parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_program_form_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProgramFormWebViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups stop at the first null result, so only the first missing view is ever reported, even
    // when several are absent.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.program_form_webview_title;
      TextView programFormWebviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (programFormWebviewTitle == null) {
        break missingId;
      }

      id = R.id.top_container;
      ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new FragmentProgramFormWebViewBinding((ConstraintLayout) rootView, closeButton,
          programFormWebviewTitle, topContainer, webview);
    }
    // If only webview is missing, id was last set to R.id.webview, and the message ends with
    // "id/webview".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
