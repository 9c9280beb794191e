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
 * A view binding for the res/layout/list_service_type.xml
 * layout resource file.
 *
 * <p>Exposes member variables allowing interaction with the included views. Inflate an instance via one of the bundled
 * {@code inflate()} methods, or
 * bind to an existing, inflated layout with {@code bind()}.
 *
 * @see ListServiceTypeBinding#inflate(LayoutInflater)
 * @see ListServiceTypeBinding#inflate(LayoutInflater,ViewGroup,boolean)
 * @see ListServiceTypeBinding#bind(View)
 */
public final class ListServiceTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView serviceTypeHeader;

  @NonNull
  public final TextView simpleText;

  private ListServiceTypeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView serviceTypeHeader, @NonNull TextView simpleText) {
    this.rootView = rootView;
    this.serviceTypeHeader = serviceTypeHeader;
    this.simpleText = simpleText;
  }

  /**
   * A reference to the inflated root view of the layout resource
   * wrapped by this object.
   *
   * @return The inflated root view that this object wraps, typed as {@link LinearLayout}.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Return a new instance of this binding wrapping an inflated
   * layout resource.
   *
   * @param inflater The inflater to use to inflate the root view.
   * @return A new ListServiceTypeBinding containing references to all
   *         view resource IDs in the inflated layout file.
   *         @see ListServiceTypeBinding#inflate(LayoutInflater, ViewGroup, boolean)
   */
  @NonNull
  public static ListServiceTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  /**
   * Return a new instance of this binding wrapping an inflated layout
   * resource. Views are first inflated, then bound.
   *
   * @param inflater           The inflater to use to inflate the root view.
   * @param parent             The parent view used when inflating.
   * @param attachToParent     Whether the newly inflated view should be attached
   *                           to {@code parent}.
   * @return A new ListServiceTypeBinding containing references to all
   *         view resource IDs in the inflated layout file.
   * @see ListServiceTypeBinding#bind(View)
   */
  @NonNull
  public static ListServiceTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.list_service_type, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * @param rootView The view to wrap.
   * @return A new ListServiceTypeBinding containing references to all
   *         view resource IDs in the inflated rootView.
   * @throws NullPointerException if any of rootView's fields do not match an element in the given view.
   */
  @NonNull
  public static ListServiceTypeBinding bind(@NonNull View rootView) {

    // id always holds the last id looked up, so after a break it identifies the first missing view
    // in lookup order.
    int id;
    missingId: {
      id = R.id.service_type_header;
      // Each required child is checked in turn; the first null result stops binding and skips all
      // later lookups.
      TextView serviceTypeHeader = ViewBindings.findChildViewById(rootView, id);
      if (serviceTypeHeader == null) {
        break missingId;
      }

      id = R.id.simple_text;
      TextView simpleText = ViewBindings.findChildViewById(rootView, id);
      if (simpleText == null) {
        break missingId;
      }

      // Reached only when both children exist; the cast throws ClassCastException if rootView is
      // not a LinearLayout.
      return new ListServiceTypeBinding((LinearLayout) rootView, serviceTypeHeader, simpleText
          );
    }
    // getResourceName turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
