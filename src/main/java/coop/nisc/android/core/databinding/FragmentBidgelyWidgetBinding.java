/*
 * Binds a layout whose FrameLayout root holds one LoggedInShwaWebView, exposed as a public final
 * field. inflate builds the view tree and calls bind, which does a single id lookup and either
 * builds the instance or throws.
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

@SuppressWarnings("javadoc")
public final class FragmentBidgelyWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoggedInShwaWebView bidgelyWebView;

  private FragmentBidgelyWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull LoggedInShwaWebView bidgelyWebView) {
    this.rootView = rootView;
    this.bidgelyWebView = bidgelyWebView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBidgelyWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBidgelyWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below, so that bind gets the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_bidgely_widget, parent, false);
    // Needs a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBidgelyWidgetBinding bind(@NonNull View rootView) {
    // With only one child there is no labeled block; the null check and the throw happen inline,
    // with the web view's resource name in the message.
    int id = R.id.bidgely_web_view;
    LoggedInShwaWebView bidgelyWebView = ViewBindings.findChildViewById(rootView, id);
    if (bidgelyWebView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // Casts to FrameLayout; a different root type throws ClassCastException.
    return new FragmentBidgelyWidgetBinding((FrameLayout) rootView, bidgelyWebView);
  }
}
