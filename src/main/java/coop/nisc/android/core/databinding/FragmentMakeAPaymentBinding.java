/*
 * Binds the make-a-payment layout, whose root is a SwipeRefreshLayout, to typed references.
 * inflate builds the fragment_make_a_payment tree and passes its root to bind. bind finds each
 * required child by id and wraps three of them (the multiple-prepaid, postpaid and single-prepaid
 * sections) in their own binding objects. The result exposes those bindings, two LinearLayouts and
 * a header TextView. bind either returns it with every lookup satisfied or throws.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class FragmentMakeAPaymentBinding implements ViewBinding {
  /**
   * Same object as swipeContainer, since bind fills both fields from rootView.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final MakeAPaymentMultiplePrepaidAccountBinding multiplePrepaidContainer;

  @NonNull
  public final MakeAPaymentSingleAccountBinding postpaidContainer;

  @NonNull
  public final LinearLayout prepaidAccountDetailsBalanceCont;

  @NonNull
  public final TextView prepaidAccountsHeader;

  @NonNull
  public final LinearLayout prepaidContainer;

  @NonNull
  public final MakeAPaymentSinglePrepaidAccountBinding singlePrepaidContainer;

  /**
   * Not found by lookup: it is the root itself, so calls through this field and through getRoot
   * act on one view.
   */
  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private FragmentMakeAPaymentBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull MakeAPaymentMultiplePrepaidAccountBinding multiplePrepaidContainer,
      @NonNull MakeAPaymentSingleAccountBinding postpaidContainer,
      @NonNull LinearLayout prepaidAccountDetailsBalanceCont,
      @NonNull TextView prepaidAccountsHeader, @NonNull LinearLayout prepaidContainer,
      @NonNull MakeAPaymentSinglePrepaidAccountBinding singlePrepaidContainer,
      @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.multiplePrepaidContainer = multiplePrepaidContainer;
    this.postpaidContainer = postpaidContainer;
    this.prepaidAccountDetailsBalanceCont = prepaidAccountDetailsBalanceCont;
    this.prepaidAccountsHeader = prepaidAccountsHeader;
    this.prepaidContainer = prepaidContainer;
    this.singlePrepaidContainer = singlePrepaidContainer;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMakeAPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMakeAPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root rather than parent. Attaching,
    // if asked, is done by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_make_a_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMakeAPaymentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    // Lookups run in the order below and stop at the first missing id. A missing
    // postpaid_container, for example, is the one reported even if later ids are absent too.
    missingId: {
      id = R.id.multiple_prepaid_container;
      View multiplePrepaidContainer = ViewBindings.findChildViewById(rootView, id);
      if (multiplePrepaidContainer == null) {
        break missingId;
      }
      // Only the nested binding is kept, not the raw view. Anything thrown by the nested bind
      // leaves this method before postpaid_container is searched.
      MakeAPaymentMultiplePrepaidAccountBinding binding_multiplePrepaidContainer = MakeAPaymentMultiplePrepaidAccountBinding.bind(multiplePrepaidContainer);

      id = R.id.postpaid_container;
      View postpaidContainer = ViewBindings.findChildViewById(rootView, id);
      if (postpaidContainer == null) {
        break missingId;
      }
      MakeAPaymentSingleAccountBinding binding_postpaidContainer = MakeAPaymentSingleAccountBinding.bind(postpaidContainer);

      id = R.id.prepaid_account_details_balance_cont;
      LinearLayout prepaidAccountDetailsBalanceCont = ViewBindings.findChildViewById(rootView, id);
      if (prepaidAccountDetailsBalanceCont == null) {
        break missingId;
      }

      id = R.id.prepaid_accounts_header;
      TextView prepaidAccountsHeader = ViewBindings.findChildViewById(rootView, id);
      if (prepaidAccountsHeader == null) {
        break missingId;
      }

      id = R.id.prepaid_container;
      LinearLayout prepaidContainer = ViewBindings.findChildViewById(rootView, id);
      if (prepaidContainer == null) {
        break missingId;
      }

      id = R.id.single_prepaid_container;
      View singlePrepaidContainer = ViewBindings.findChildViewById(rootView, id);
      if (singlePrepaidContainer == null) {
        break missingId;
      }
      MakeAPaymentSinglePrepaidAccountBinding binding_singlePrepaidContainer = MakeAPaymentSinglePrepaidAccountBinding.bind(singlePrepaidContainer);

      // This field is the root itself rather than a child, so it is cast instead of searched. A
      // root that is not a SwipeRefreshLayout fails here with ClassCastException.
      SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) rootView;

      return new FragmentMakeAPaymentBinding((SwipeRefreshLayout) rootView,
          binding_multiplePrepaidContainer, binding_postpaidContainer,
          prepaidAccountDetailsBalanceCont, prepaidAccountsHeader, prepaidContainer,
          binding_singlePrepaidContainer, swipeContainer);
    }
    // id still holds the lookup that failed, so getResourceName gives its full resource name for
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
