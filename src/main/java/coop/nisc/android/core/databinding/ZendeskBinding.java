/*
 * Binds the zendesk layout, exposing its LinearLayout root twice, as rootView and rootContainer,
 * plus one FrameLayout child, chatFragmentContainer. inflate builds the view, and bind checks for
 * the child, throwing with its resource name if it is absent.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class ZendeskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout chatFragmentContainer;

  @NonNull
  public final LinearLayout rootContainer;

  private ZendeskBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout chatFragmentContainer, @NonNull LinearLayout rootContainer) {
    this.rootView = rootView;
    this.chatFragmentContainer = chatFragmentContainer;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZendeskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZendeskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so a parent only supplies layout params; attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.zendesk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZendeskBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chat_fragment_container;
      FrameLayout chatFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatFragmentContainer == null) {
        break missingId;
      }

      // The root is cast instead of searched for, since the child lookup does not match rootView
      // itself; rootContainer and rootView end up as the same object.
      LinearLayout rootContainer = (LinearLayout) rootView;

      return new ZendeskBinding((LinearLayout) rootView, chatFragmentContainer, rootContainer);
    }
    // Reached only when chat_fragment_container is absent, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
