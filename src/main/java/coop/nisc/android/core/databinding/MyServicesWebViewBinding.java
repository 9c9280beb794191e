/*
 * Binds the my_services_web_view layout, a FrameLayout root holding one LoggedInShwaWebView.
 * inflate builds the view and passes it to bind. bind finds the web view by ID, or throws a
 * NullPointerException naming that ID's resource.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.webview.LoggedInShwaWebView;

public final class MyServicesWebViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoggedInShwaWebView browser;

  /**
   * Private, so instances are created only by bind once the web view has been found.
   */
  private MyServicesWebViewBinding(@NonNull FrameLayout rootView,
      @NonNull LoggedInShwaWebView browser) {
    this.rootView = rootView;
    this.browser = browser;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyServicesWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyServicesWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. A true attachToParent adds the root by hand on the
    // next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.my_services_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyServicesWebViewBinding bind(@NonNull View rootView) {
    // A single child needs no labeled block, so id only ever holds R.id.browser. The missing-view
    // check throws inline.
    int id = R.id.browser;
    LoggedInShwaWebView browser = ViewBindings.findChildViewById(rootView, id);
    if (browser == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if rootView is not a FrameLayout.
    return new MyServicesWebViewBinding((FrameLayout) rootView, browser);
  }
}
