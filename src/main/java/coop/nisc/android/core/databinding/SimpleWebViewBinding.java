/*
 * Binds the simple_web_view layout, a LinearLayout root holding one WebView, to typed fields. The
 * inflate overloads inflate the layout and delegate to bind. bind finds the WebView by ID and
 * returns the binding, or throws an exception that gives the missing ID's resource name.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

/**
 * View binding for the simple_web_view layout.
 */
public final class SimpleWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView simpleWebView;

  private SimpleWebViewBinding(@NonNull LinearLayout rootView, @NonNull WebView simpleWebView) {
    this.rootView = rootView;
    this.simpleWebView = simpleWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The one-argument overload passes a null parent, so the inflater has no parent to build
    // layout params from. With attachToParent true the parent must be non-null, or addView fails.
    View root = inflater.inflate(R.layout.simple_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleWebViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup skip the return and fall through to the shared error
    // path, with id still holding the ID that was not found.
    missingId: {
      id = R.id.simple_web_view;
      WebView simpleWebView = ViewBindings.findChildViewById(rootView, id);
      if (simpleWebView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, even after the WebView
      // is found.
      return new SimpleWebViewBinding((LinearLayout) rootView, simpleWebView);
    }
    // getResourceName turns the numeric ID into its resource name so the message names the view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
