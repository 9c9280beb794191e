/*
 * Wraps the inflated support-login layout, a FrameLayout root holding one NiscSupportLoginWebView,
 * so callers reach the web view as a field instead of looking it up. Either inflate overload
 * inflates the layout and hands the root to bind. bind finds the child by id and either builds the
 * binding or throws, naming the absent id.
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
import coop.nisc.android.core.ui.webview.NiscSupportLoginWebView;

public final class FragmentNiscSupportLoginWebViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NiscSupportLoginWebView niscSupportLoginWebView;

  private FragmentNiscSupportLoginWebViewBinding(@NonNull FrameLayout rootView,
      @NonNull NiscSupportLoginWebView niscSupportLoginWebView) {
    this.rootView = rootView;
    this.niscSupportLoginWebView = niscSupportLoginWebView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNiscSupportLoginWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNiscSupportLoginWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root take layout params from parent without
    // being added to it. Adding happens only below, and parent must then not be null.
    View root = inflater.inflate(R.layout.fragment_nisc_support_login_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNiscSupportLoginWebViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.nisc_support_login_web_view;
      NiscSupportLoginWebView niscSupportLoginWebView = ViewBindings.findChildViewById(rootView, id);
      if (niscSupportLoginWebView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new FragmentNiscSupportLoginWebViewBinding((FrameLayout) rootView, niscSupportLoginWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
