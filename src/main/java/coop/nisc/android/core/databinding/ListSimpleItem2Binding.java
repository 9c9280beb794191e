package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

/**
 * A view binding for the res/layout/list_simple_item_2.xml
 * layout resource file.
 *
 * <p>Exposes member variables allowing interaction with the included views. Inflate an instance via one of the bundled
 * {@code inflate()} methods, or
 * bind to an existing, inflated layout with {@code bind()}.
 *
 * @see ListSimpleItem2Binding#inflate(LayoutInflater)
 * @see ListSimpleItem2Binding#inflate(LayoutInflater,ViewGroup,boolean)
 * @see ListSimpleItem2Binding#bind(View)
 */
public final class ListSimpleItem2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  private ListSimpleItem2Binding(@NonNull RelativeLayout rootView, @NonNull TextView text1,
      @NonNull TextView text2) {
    this.rootView = rootView;
    this.text1 = text1;
    this.text2 = text2;
  }

  /**
   * A reference to the inflated root view of the layout resource
   * wrapped by this object.
   *
   * @return The inflated root view that this object wraps, typed as {@link RelativeLayout}.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Return a new instance of this binding wrapping an inflated
   * layout resource.
   *
   * @param inflater The inflater to use to inflate the root view.
   * @return A new ListSimpleItem2Binding containing references to all
   *         view resource IDs in the inflated layout file.
   *         @see ListSimpleItem2Binding#inflate(LayoutInflater, ViewGroup, boolean)
   */
  @NonNull
  public static ListSimpleItem2Binding inflate(@NonNull LayoutInflater inflater) {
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
   * @return A new ListSimpleItem2Binding containing references to all
   *         view resource IDs in the inflated layout file.
   * @see ListSimpleItem2Binding#bind(View)
   */
  @NonNull
  public static ListSimpleItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.list_simple_item_2, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * @param rootView The view to wrap.
   * @return A new ListSimpleItem2Binding containing references to all
   *         view resource IDs in the inflated rootView.
   * @throws NullPointerException if any of rootView's fields do not match an element in the given view.
   */
  @NonNull
  public static ListSimpleItem2Binding bind(@NonNull View rootView) {

    // id is reassigned before every lookup, so a break leaves it naming the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.text1;
      // A null result means the layout has no descendant with this id, which makes the binding
      // impossible.
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout.
      return new ListSimpleItem2Binding((RelativeLayout) rootView, text1, text2);
    }
    // getResourceName turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
