package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import coop.nisc.android.core.R;

/**
 * A view binding for the res/layout/list_simple_item.xml
 * layout resource file.
 *
 * <p>Exposes member variables allowing interaction with the included views. Inflate an instance via one of the bundled
 * {@code inflate()} methods, or
 * bind to an existing, inflated layout with {@code bind()}.
 *
 * @see ListSimpleItemBinding#inflate(LayoutInflater)
 * @see ListSimpleItemBinding#inflate(LayoutInflater,ViewGroup,boolean)
 * @see ListSimpleItemBinding#bind(View)
 */
public final class ListSimpleItemBinding implements ViewBinding {
  /**
   * The root view is a TextView, so simpleText and the root are the same object.
   */
  @NonNull
  private final TextView rootView;

  /**
   * A reference to the inflated root view of the layout resource
   * wrapped by this object.
   *
   * @see ListSimpleItemBinding#getRoot()
   */
  @NonNull
  public final TextView simpleText;

  private ListSimpleItemBinding(@NonNull TextView rootView, @NonNull TextView simpleText) {
    this.rootView = rootView;
    this.simpleText = simpleText;
  }

  /**
   * A reference to the inflated root view of the layout resource
   * wrapped by this object.
   *
   * @return The inflated root view that this object wraps, typed as {@link TextView}.
   */
  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  /**
   * Return a new instance of this binding wrapping an inflated
   * layout resource.
   *
   * @param inflater The inflater to use to inflate the root view.
   * @return A new ListSimpleItemBinding containing references to all
   *         view resource IDs in the inflated layout file.
   *         @see ListSimpleItemBinding#inflate(LayoutInflater, ViewGroup, boolean)
   */
  @NonNull
  public static ListSimpleItemBinding inflate(@NonNull LayoutInflater inflater) {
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
   * @return A new ListSimpleItemBinding containing references to all
   *         view resource IDs in the inflated layout file.
   * @see ListSimpleItemBinding#bind(View)
   */
  @NonNull
  public static ListSimpleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.list_simple_item, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * @param rootView The view to wrap.
   * @return A new ListSimpleItemBinding containing references to all
   *         view resource IDs in the inflated rootView.
   * @throws NullPointerException if rootView is null.
   */
  @NonNull
  public static ListSimpleItemBinding bind(@NonNull View rootView) {
    // Explicit check because the cast below would let null through and yield a binding full of
    // null references.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView simpleText = (TextView) rootView;

    return new ListSimpleItemBinding((TextView) rootView, simpleText);
  }
}
