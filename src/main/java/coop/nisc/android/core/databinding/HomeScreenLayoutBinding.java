/*
 * Binds the home_screen_layout layout, whose root SwipeRefreshLayout is also exposed as
 * swipeContainer, to eight descendant views: several LinearLayout containers, a CardView, a
 * HorizontalScrollView, an ImageButton and others. Callers either inflate through one of the two
 * inflate overloads or wrap an existing root with bind, and both paths build the binding in bind.
 * It looks the children up one at a time in a fixed order and throws a NullPointerException naming
 * the first id not found, so it never returns a partly filled binding.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class HomeScreenLayoutBinding implements ViewBinding {
  /**
   * The view bind was given; getRoot returns it typed as SwipeRefreshLayout.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout accountOverviewCont;

  @NonNull
  public final HorizontalScrollView customGadgetHolder;

  @NonNull
  public final LinearLayout multiplePrepaidAccountCont;

  @NonNull
  public final CardView multiplePrepaidAccountsCard;

  @NonNull
  public final LinearLayout prepaidAccountCont;

  /**
   * Same object as rootView; bind takes it by casting the root, not by looking up an id.
   */
  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final LinearLayout usageContainer;

  @NonNull
  public final ImageButton voteNowButton;

  @NonNull
  public final LinearLayout wifiContainer;

  private HomeScreenLayoutBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout accountOverviewCont,
      @NonNull HorizontalScrollView customGadgetHolder,
      @NonNull LinearLayout multiplePrepaidAccountCont,
      @NonNull CardView multiplePrepaidAccountsCard, @NonNull LinearLayout prepaidAccountCont,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull LinearLayout usageContainer,
      @NonNull ImageButton voteNowButton, @NonNull LinearLayout wifiContainer) {
    this.rootView = rootView;
    this.accountOverviewCont = accountOverviewCont;
    this.customGadgetHolder = customGadgetHolder;
    this.multiplePrepaidAccountCont = multiplePrepaidAccountCont;
    this.multiplePrepaidAccountsCard = multiplePrepaidAccountsCard;
    this.prepaidAccountCont = prepaidAccountCont;
    this.swipeContainer = swipeContainer;
    this.usageContainer = usageContainer;
    this.voteNowButton = voteNowButton;
    this.wifiContainer = wifiContainer;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the inflated root has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; attaching happens below only when attachToParent is true, and
    // then parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.home_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeScreenLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are missing: if both
      // usage_container and wifi_container are absent, the message names usage_container because
      // it is checked first.
      id = R.id.account_overview_cont;
      LinearLayout accountOverviewCont = ViewBindings.findChildViewById(rootView, id);
      if (accountOverviewCont == null) {
        break missingId;
      }

      id = R.id.custom_gadget_holder;
      HorizontalScrollView customGadgetHolder = ViewBindings.findChildViewById(rootView, id);
      if (customGadgetHolder == null) {
        break missingId;
      }

      id = R.id.multiple_prepaid_account_cont;
      LinearLayout multiplePrepaidAccountCont = ViewBindings.findChildViewById(rootView, id);
      if (multiplePrepaidAccountCont == null) {
        break missingId;
      }

      id = R.id.multiple_prepaid_accounts_card;
      CardView multiplePrepaidAccountsCard = ViewBindings.findChildViewById(rootView, id);
      if (multiplePrepaidAccountsCard == null) {
        break missingId;
      }

      id = R.id.prepaid_account_cont;
      LinearLayout prepaidAccountCont = ViewBindings.findChildViewById(rootView, id);
      if (prepaidAccountCont == null) {
        break missingId;
      }

      // The root is cast rather than looked up, between the prepaid_account_cont and
      // usage_container lookups; a root of another type throws ClassCastException here only if the
      // first five children were found.
      SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) rootView;

      // id is reassigned before this lookup, so the value left from the previous lookup cannot
      // leak into a later failure message.
      id = R.id.usage_container;
      LinearLayout usageContainer = ViewBindings.findChildViewById(rootView, id);
      if (usageContainer == null) {
        break missingId;
      }

      id = R.id.vote_now_button;
      // Assigning to ImageButton means a view with this id of another class throws
      // ClassCastException rather than the missing-id error.
      ImageButton voteNowButton = ViewBindings.findChildViewById(rootView, id);
      if (voteNowButton == null) {
        break missingId;
      }

      id = R.id.wifi_container;
      LinearLayout wifiContainer = ViewBindings.findChildViewById(rootView, id);
      if (wifiContainer == null) {
        break missingId;
      }

      // Arguments must follow the constructor's order; rootView and swipeContainer are passed
      // separately though they are the same object.
      return new HomeScreenLayoutBinding((SwipeRefreshLayout) rootView, accountOverviewCont,
          customGadgetHolder, multiplePrepaidAccountCont, multiplePrepaidAccountsCard,
          prepaidAccountCont, swipeContainer, usageContainer, voteNowButton, wifiContainer);
    }
    // Reached only by a break, with id holding the lookup that returned null, which
    // getResourceName expands to its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
