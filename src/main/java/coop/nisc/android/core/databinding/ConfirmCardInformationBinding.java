/*
 * Binds the views of the confirm_card_information layout, whose children are inflated straight
 * into a caller-supplied parent, so that parent becomes the root. inflate adds the layout to the
 * parent and passes the parent to bind. bind finds each required child by ID and wraps four of
 * them in nested ConfirmEntryBinding rows. The first view that cannot be found ends the search
 * with a NullPointerException naming its resource; otherwise every reference is stored in a final
 * field.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;

public final class ConfirmCardInformationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * cardNumber, cardType, description and expirationDate are nested row bindings, so their text is
   * reached through the row's entry and label fields rather than directly.
   */
  @NonNull
  public final ConfirmEntryBinding cardNumber;

  @NonNull
  public final ConfirmEntryBinding cardType;

  @NonNull
  public final CustomButton continueBtn;

  @NonNull
  public final CustomButton deleteBtn;

  @NonNull
  public final ConfirmEntryBinding description;

  @NonNull
  public final ConfirmEntryBinding expirationDate;

  private ConfirmCardInformationBinding(@NonNull View rootView,
      @NonNull ConfirmEntryBinding cardNumber, @NonNull ConfirmEntryBinding cardType,
      @NonNull CustomButton continueBtn, @NonNull CustomButton deleteBtn,
      @NonNull ConfirmEntryBinding description, @NonNull ConfirmEntryBinding expirationDate) {
    this.rootView = rootView;
    this.cardNumber = cardNumber;
    this.cardType = cardType;
    this.continueBtn = continueBtn;
    this.deleteBtn = deleteBtn;
    this.description = description;
    this.expirationDate = expirationDate;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmCardInformationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is checked at run time as well as annotated, because the layout's children go
    // into it and it is the root that bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null root passed to this two-argument inflate attaches the inflated views to parent,
    // so the returned view is not needed.
    inflater.inflate(R.layout.confirm_card_information, parent);
    return bind(parent);
  }

  @NonNull
  public static ConfirmCardInformationBinding bind(@NonNull View rootView) {
    // id always holds the ID of the latest lookup, so leaving the block on a null result leaves
    // the failing ID here for the message below.
    int id;
    missingId: {
      id = R.id.card_number;
      View cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }
      // The nested bind runs as soon as the row is found, so a card_number row lacking its
      // divider, entry or label throws from ConfirmEntryBinding, naming the inner ID, before
      // card_type is looked up.
      ConfirmEntryBinding binding_cardNumber = ConfirmEntryBinding.bind(cardNumber);
      id = R.id.card_type;
      View cardType = ViewBindings.findChildViewById(rootView, id);
      if (cardType == null) {
        break missingId;
      }
      ConfirmEntryBinding binding_cardType = ConfirmEntryBinding.bind(cardType);
      id = R.id.continue_btn;
      CustomButton continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }
      id = R.id.delete_btn;
      CustomButton deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }
      id = R.id.description;
      View description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }
      ConfirmEntryBinding binding_description = ConfirmEntryBinding.bind(description);
      id = R.id.expiration_date;
      View expirationDate = ViewBindings.findChildViewById(rootView, id);
      if (expirationDate == null) {
        break missingId;
      }
      ConfirmEntryBinding binding_expirationDate = ConfirmEntryBinding.bind(expirationDate);

      return new ConfirmCardInformationBinding(rootView, binding_cardNumber, binding_cardType,
          continueBtn, deleteBtn, binding_description, binding_expirationDate);
    }
    // getResourceName gives the full package:type/entry name, so a missing delete_btn yields a
    // message ending in id/delete_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
