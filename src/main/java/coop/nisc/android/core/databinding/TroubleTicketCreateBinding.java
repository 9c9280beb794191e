/*
 * Binds the trouble_ticket_create layout, whose LinearLayout root must hold a FrameLayout with id
 * fragment_trouble_ticket_create. inflate builds the layout and calls bind, which looks up that
 * one view. bind either returns a binding holding the view and the root, or throws a
 * NullPointerException naming the missing id.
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

public final class TroubleTicketCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentTroubleTicketCreate;

  private TroubleTicketCreateBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentTroubleTicketCreate) {
    this.rootView = rootView;
    this.fragmentTroubleTicketCreate = fragmentTroubleTicketCreate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TroubleTicketCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TroubleTicketCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the line below, so the returned root is the inflated LinearLayout. If
    // attachToParent is true and parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.trouble_ticket_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TroubleTicketCreateBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.fragment_trouble_ticket_create;
      FrameLayout fragmentTroubleTicketCreate = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTroubleTicketCreate == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even though the
      // FrameLayout was found.
      return new TroubleTicketCreateBinding((LinearLayout) rootView, fragmentTroubleTicketCreate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
