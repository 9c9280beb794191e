package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

/**
 * A view binding for the res/layout/list_view_prepaid_account_details.xml
 * layout resource file.
 *
 * <p>Exposes member variables allowing interaction with the included views. Inflate an instance via one of the bundled
 * {@code inflate()} methods, or
 * bind to an existing, inflated layout with {@code bind()}.
 *
 * @see ListViewPrepaidAccountDetailsBinding#inflate(LayoutInflater)
 * @see ListViewPrepaidAccountDetailsBinding#inflate(LayoutInflater,ViewGroup,boolean)
 * @see ListViewPrepaidAccountDetailsBinding#bind(View)
 */
public final class ListViewPrepaidAccountDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView accountDetailsCardView;

  @NonNull
  public final TextView accountNameAndNumber;

  @NonNull
  public final CardView payCardView;

  /**
   * This field is the same object as rootView, exposed under the public name root.
   */
  @NonNull
  public final ConstraintLayout root;

  private ListViewPrepaidAccountDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView accountDetailsCardView, @NonNull TextView accountNameAndNumber,
      @NonNull CardView payCardView, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.accountDetailsCardView = accountDetailsCardView;
    this.accountNameAndNumber = accountNameAndNumber;
    this.payCardView = payCardView;
    this.root = root;
  }

  /**
   * A reference to the inflated root view of the layout resource
   * wrapped by this object.
   *
   * @return The inflated root view that this object wraps, typed as {@link ConstraintLayout}.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Return a new instance of this binding wrapping an inflated
   * layout resource.
   *
   * @param inflater The inflater to use to inflate the root view.
   * @return A new ListViewPrepaidAccountDetailsBinding containing references to all
   *         view resource IDs in the inflated layout file.
   *         @see ListViewPrepaidAccountDetailsBinding#inflate(LayoutInflater, ViewGroup, boolean)
   */
  @NonNull
  public static ListViewPrepaidAccountDetailsBinding inflate(@NonNull LayoutInflater inflater) {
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
   * @return A new ListViewPrepaidAccountDetailsBinding containing references to all
   *         view resource IDs in the inflated layout file.
   * @see ListViewPrepaidAccountDetailsBinding#bind(View)
   */
  @NonNull
  public static ListViewPrepaidAccountDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.list_view_prepaid_account_details, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * @param rootView The view to wrap.
   * @return A new ListViewPrepaidAccountDetailsBinding containing references to all
   *         view resource IDs in the inflated rootView.
   * @throws NullPointerException if any of rootView's fields do not match an element in the given view.
   */
  @NonNull
  public static ListViewPrepaidAccountDetailsBinding bind(@NonNull View rootView) {

    // id tracks the current lookup so that after a break it names the first missing view.
    int id;
    missingId: {
      id = R.id.account_details_card_view;
      // The lookups run in a fixed order; the first null result stops binding and skips the rest.
      CardView accountDetailsCardView = ViewBindings.findChildViewById(rootView, id);
      if (accountDetailsCardView == null) {
        break missingId;
      }

      id = R.id.account_name_and_number;
      TextView accountNameAndNumber = ViewBindings.findChildViewById(rootView, id);
      if (accountNameAndNumber == null) {
        break missingId;
      }

      id = R.id.pay_card_view;
      CardView payCardView = ViewBindings.findChildViewById(rootView, id);
      if (payCardView == null) {
        break missingId;
      }

      // The root is bound by cast rather than lookup because the view with this name is rootView
      // itself; a non-ConstraintLayout root throws ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new ListViewPrepaidAccountDetailsBinding((ConstraintLayout) rootView,
          accountDetailsCardView, accountNameAndNumber, payCardView, root);
    }
    // getResourceName turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
