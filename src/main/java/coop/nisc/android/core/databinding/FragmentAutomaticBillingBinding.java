/*
 * Gives typed access to the automatic-billing layout: a ScrollView root with ten children, among
 * them TextViews, a ListButtonContainer, two ListButtons, a CardView, a LinearLayout, a
 * ContentEmptyProgressView and a RecyclerView. The static inflate methods create the view tree
 * from the layout resource. bind then runs ten id lookups in a fixed order before handing the
 * results to the private constructor. An instance therefore either has all ten child references
 * set or is not created at all, and bind throws a NullPointerException naming the first id it
 * fails to find. The fields are final, so they keep pointing at the same views for the binding's
 * life.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView;
import coop.nisc.android.core.ui.widget.ListButton;
import coop.nisc.android.core.ui.widget.ListButtonContainer;

@SuppressWarnings("javadoc")
public final class FragmentAutomaticBillingBinding implements ViewBinding {
  /**
   * Stored privately; getRoot returns it as a ScrollView, narrower than the View the ViewBinding
   * interface declares.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView autoPayDisplayText;

  /**
   * Bound from auto_pay_modify_container; if that view is not a ListButtonContainer, the
   * assignment in bind throws ClassCastException rather than returning null.
   */
  @NonNull
  public final ListButtonContainer autoPayModifyContainer;

  @NonNull
  public final ListButton disableAutoPayBtn;

  @NonNull
  public final ListButton modifyExistingPaymentMethodBtn;

  @NonNull
  public final TextView modifyExistingPaymentMethodLbl;

  @NonNull
  public final CardView modifyPaymentMethodCardview;

  @NonNull
  public final LinearLayout paymentMethodContainer;

  /**
   * Required at bind time like every other field, so a layout that omits
   * payment_method_holder_progress_view yields no binding at all.
   */
  @NonNull
  public final ContentEmptyProgressView paymentMethodHolderProgressView;

  @NonNull
  public final TextView replaceExistingPaymentMethodLbl;

  @NonNull
  public final RecyclerView replacePaymentMethodHolder;

  /**
   * Takes the root plus ten child views, in the same order bind looks them up.
   */
  private FragmentAutomaticBillingBinding(@NonNull ScrollView rootView,
      @NonNull TextView autoPayDisplayText, @NonNull ListButtonContainer autoPayModifyContainer,
      @NonNull ListButton disableAutoPayBtn, @NonNull ListButton modifyExistingPaymentMethodBtn,
      @NonNull TextView modifyExistingPaymentMethodLbl,
      @NonNull CardView modifyPaymentMethodCardview, @NonNull LinearLayout paymentMethodContainer,
      @NonNull ContentEmptyProgressView paymentMethodHolderProgressView,
      @NonNull TextView replaceExistingPaymentMethodLbl,
      @NonNull RecyclerView replacePaymentMethodHolder) {
    this.rootView = rootView;
    this.autoPayDisplayText = autoPayDisplayText;
    this.autoPayModifyContainer = autoPayModifyContainer;
    this.disableAutoPayBtn = disableAutoPayBtn;
    this.modifyExistingPaymentMethodBtn = modifyExistingPaymentMethodBtn;
    this.modifyExistingPaymentMethodLbl = modifyExistingPaymentMethodLbl;
    this.modifyPaymentMethodCardview = modifyPaymentMethodCardview;
    this.paymentMethodContainer = paymentMethodContainer;
    this.paymentMethodHolderProgressView = paymentMethodHolderProgressView;
    this.replaceExistingPaymentMethodLbl = replaceExistingPaymentMethodLbl;
    this.replacePaymentMethodHolder = replacePaymentMethodHolder;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAutomaticBillingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so nothing is attached and the returned root has no parent yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAutomaticBillingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; otherwise it would return the parent instead of
    // the layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_automatic_billing, parent, false);
    // Calling with true and a null parent fails, because addView is invoked on parent without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAutomaticBillingBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup; it is read only after a break, to name the view that failed.
    int id;
    // Any null lookup jumps past the return to the code after this block, so the constructor runs
    // only when all ten views were found.
    missingId: {
      id = R.id.auto_pay_display_text;
      TextView autoPayDisplayText = ViewBindings.findChildViewById(rootView, id);
      if (autoPayDisplayText == null) {
        break missingId;
      }

      id = R.id.auto_pay_modify_container;
      ListButtonContainer autoPayModifyContainer = ViewBindings.findChildViewById(rootView, id);
      if (autoPayModifyContainer == null) {
        break missingId;
      }

      id = R.id.disable_auto_pay_btn;
      ListButton disableAutoPayBtn = ViewBindings.findChildViewById(rootView, id);
      if (disableAutoPayBtn == null) {
        break missingId;
      }

      id = R.id.modify_existing_payment_method_btn;
      ListButton modifyExistingPaymentMethodBtn = ViewBindings.findChildViewById(rootView, id);
      if (modifyExistingPaymentMethodBtn == null) {
        break missingId;
      }

      id = R.id.modify_existing_payment_method_lbl;
      TextView modifyExistingPaymentMethodLbl = ViewBindings.findChildViewById(rootView, id);
      if (modifyExistingPaymentMethodLbl == null) {
        break missingId;
      }

      id = R.id.modify_payment_method_cardview;
      CardView modifyPaymentMethodCardview = ViewBindings.findChildViewById(rootView, id);
      if (modifyPaymentMethodCardview == null) {
        break missingId;
      }

      id = R.id.payment_method_container;
      LinearLayout paymentMethodContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodContainer == null) {
        break missingId;
      }

      id = R.id.payment_method_holder_progress_view;
      ContentEmptyProgressView paymentMethodHolderProgressView = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodHolderProgressView == null) {
        break missingId;
      }

      id = R.id.replace_existing_payment_method_lbl;
      TextView replaceExistingPaymentMethodLbl = ViewBindings.findChildViewById(rootView, id);
      if (replaceExistingPaymentMethodLbl == null) {
        break missingId;
      }

      id = R.id.replace_payment_method_holder;
      RecyclerView replacePaymentMethodHolder = ViewBindings.findChildViewById(rootView, id);
      if (replacePaymentMethodHolder == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView; any other root type throws
      // ClassCastException.
      return new FragmentAutomaticBillingBinding((ScrollView) rootView, autoPayDisplayText,
          autoPayModifyContainer, disableAutoPayBtn, modifyExistingPaymentMethodBtn,
          modifyExistingPaymentMethodLbl, modifyPaymentMethodCardview, paymentMethodContainer,
          paymentMethodHolderProgressView, replaceExistingPaymentMethodLbl,
          replacePaymentMethodHolder);
    }
    // Example: with nine ids present and replace_payment_method_holder absent, every check up to
    // the last passes, id holds that last id, and getResourceName turns it into the full
    // package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
