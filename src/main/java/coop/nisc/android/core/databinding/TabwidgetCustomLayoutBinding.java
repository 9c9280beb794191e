/*
 * Binds the tabwidget_custom_layout layout, a LinearLayout root with one TextView child,
 * widgetText. The inflate overloads delegate to bind, which finds the TextView by ID and then
 * casts the root. A missing child ends in an exception naming the ID.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

/**
 * View binding for the tabwidget_custom_layout layout.
 */
public final class TabwidgetCustomLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView widgetText;

  private TabwidgetCustomLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView widgetText) {
    this.rootView = rootView;
    this.widgetText = widgetText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabwidgetCustomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabwidgetCustomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the parent only shapes layout params. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.tabwidget_custom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabwidgetCustomLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, breaking out leaves id at R.id.widget_text, the only ID this message
    // can name.
    missingId: {
      id = R.id.widget_text;
      TextView widgetText = ViewBindings.findChildViewById(rootView, id);
      if (widgetText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even though the child was
      // found.
      return new TabwidgetCustomLayoutBinding((LinearLayout) rootView, widgetText);
    }
    // getResourceName gives the readable ID name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
