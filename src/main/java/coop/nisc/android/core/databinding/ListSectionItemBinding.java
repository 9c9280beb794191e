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
 * A view binding for the res/layout/list_section_item.xml
 * layout resource file.
 *
 * <p>Exposes member variables allowing interaction with the included views. Inflate an instance via one of the bundled
 * {@code inflate()} methods, or
 * bind to an existing, inflated layout with {@code bind()}.
 *
 * @see ListSectionItemBinding#inflate(LayoutInflater)
 * @see ListSectionItemBinding#inflate(LayoutInflater,ViewGroup,boolean)
 * @see ListSectionItemBinding#bind(View)
 */
public final class ListSectionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView multiSectionListItemSectionText;

  private ListSectionItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView multiSectionListItemSectionText) {
    this.rootView = rootView;
    this.multiSectionListItemSectionText = multiSectionListItemSectionText;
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
   * @return A new ListSectionItemBinding containing references to all
   *         view resource IDs in the inflated layout file.
   *         @see ListSectionItemBinding#inflate(LayoutInflater, ViewGroup, boolean)
   */
  @NonNull
  public static ListSectionItemBinding inflate(@NonNull LayoutInflater inflater) {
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
   * @return A new ListSectionItemBinding containing references to all
   *         view resource IDs in the inflated layout file.
   * @see ListSectionItemBinding#bind(View)
   */
  @NonNull
  public static ListSectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.list_section_item, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * @param rootView The view to wrap.
   * @return A new ListSectionItemBinding containing references to all
   *         view resource IDs in the inflated rootView.
   * @throws NullPointerException if any of rootView's fields do not match an element in the given view.
   */
  @NonNull
  public static ListSectionItemBinding bind(@NonNull View rootView) {

    // id is assigned before each lookup so that, after a break, it names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.multi_section_list_item_section_text;
      // findChildViewById searches below rootView; a null result means the layout lacks this
      // required view.
      TextView multiSectionListItemSectionText = ViewBindings.findChildViewById(rootView, id);
      if (multiSectionListItemSectionText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even when the child
      // was found.
      return new ListSectionItemBinding((LinearLayout) rootView, multiSectionListItemSectionText
          );
    }
    // getResourceName turns the failing id into its resource name so the exception message shows
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
