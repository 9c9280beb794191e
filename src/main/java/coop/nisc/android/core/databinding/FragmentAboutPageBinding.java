/*
 * Gives typed access to the about-page layout, whose root is a ScrollView containing explanation,
 * title and a WebView. The inflate overloads load the layout and pass it to bind. bind finds each
 * child in a fixed order before building the binding. Nothing here loads content into webView or
 * sets text; callers do that through the public fields.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class FragmentAboutPageBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView explanation;

  @NonNull
  public final TextView title;

  @NonNull
  public final WebView webView;

  /**
   * Only bind constructs a binding, after all three lookups return non-null views.
   */
  private FragmentAboutPageBinding(@NonNull ScrollView rootView, @NonNull TextView explanation,
      @NonNull TextView title, @NonNull WebView webView) {
    this.rootView = rootView;
    this.explanation = explanation;
    this.title = title;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout params; the explicit addView attaches and throws
    // NullPointerException if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_about_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutPageBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.explanation;
      TextView explanation = ViewBindings.findChildViewById(rootView, id);
      if (explanation == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Unlike the form-control bindings, the root here must be a ScrollView, or this cast throws
      // ClassCastException.
      return new FragmentAboutPageBinding((ScrollView) rootView, explanation, title, webView);
    }
    // Example: with explanation present but title absent, id holds R.id.title and web_view is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
