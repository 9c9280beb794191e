/*
 * Holds direct references to the views of the manage-contacts layout, so callers reach them
 * without repeated id lookups. Either inflate method builds the layout and passes the new view to
 * bind. bind looks up each required child by id, wraps the two included gadget views in their own
 * AddContactGadgetBinding, and then calls the private constructor. bind also works on a view
 * inflated elsewhere. Every field is final and set once, so a binding stays tied to the one view
 * tree it was built from.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class FragmentManageContactsBinding implements ViewBinding {
  /**
   * The top of the layout. bind casts the view it receives to NestedScrollView only after every
   * child is found, so a root of another type fails with ClassCastException at that last step.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final View addContactDivider;

  @NonNull
  public final TextView addNewContactMethodHeader;

  @NonNull
  public final RecyclerView additionalContactsList;

  @NonNull
  public final LinearLayout container;

  /**
   * Holds a nested binding rather than a view. bind passes the view found under email_gadget to
   * AddContactGadgetBinding.bind, and the gadget's inner views are reached through this object.
   */
  @NonNull
  public final AddContactGadgetBinding emailGadget;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView manageContactsAdditionalContactsHeader;

  @NonNull
  public final TextView manageContactsPendingEmailHeader;

  @NonNull
  public final TextView manageContactsVerifiedContactsHeader;

  @NonNull
  public final RecyclerView pendingEmailList;

  /**
   * Built the same way as emailGadget, from the view found under phone_gadget.
   */
  @NonNull
  public final AddContactGadgetBinding phoneGadget;

  @NonNull
  public final RecyclerView verifiedContactsList;

  /**
   * Private, so instances come only from bind, which has already found every argument; the
   * constructor only stores them.
   */
  private FragmentManageContactsBinding(@NonNull NestedScrollView rootView,
      @NonNull View addContactDivider, @NonNull TextView addNewContactMethodHeader,
      @NonNull RecyclerView additionalContactsList, @NonNull LinearLayout container,
      @NonNull AddContactGadgetBinding emailGadget, @NonNull LinearLayout errorContainer,
      @NonNull TextView errorText, @NonNull TextView manageContactsAdditionalContactsHeader,
      @NonNull TextView manageContactsPendingEmailHeader,
      @NonNull TextView manageContactsVerifiedContactsHeader,
      @NonNull RecyclerView pendingEmailList, @NonNull AddContactGadgetBinding phoneGadget,
      @NonNull RecyclerView verifiedContactsList) {
    this.rootView = rootView;
    this.addContactDivider = addContactDivider;
    this.addNewContactMethodHeader = addNewContactMethodHeader;
    this.additionalContactsList = additionalContactsList;
    this.container = container;
    this.emailGadget = emailGadget;
    this.errorContainer = errorContainer;
    this.errorText = errorText;
    this.manageContactsAdditionalContactsHeader = manageContactsAdditionalContactsHeader;
    this.manageContactsPendingEmailHeader = manageContactsPendingEmailHeader;
    this.manageContactsVerifiedContactsHeader = manageContactsVerifiedContactsHeader;
    this.pendingEmailList = pendingEmailList;
    this.phoneGadget = phoneGadget;
    this.verifiedContactsList = verifiedContactsList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_ attributes have no parent to resolve against and
   * nothing is attached.
   */
  @NonNull
  public static FragmentManageContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static FragmentManageContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so layout params can be resolved against it. Passes false so the inflater
    // returns the layout's own root rather than parent; any attaching is done just below.
    View root = inflater.inflate(R.layout.fragment_manage_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks children in a fixed order and stops at the first one missing, so the error names only
   * that id even when several are absent.
   */
  @NonNull
  public static FragmentManageContactsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.add_contact_divider;
      // findChildViewById returns whatever type the variable asks for. A different widget type
      // under a typed id, such as a non-RecyclerView under additional_contacts_list, fails with
      // ClassCastException at the assignment.
      View addContactDivider = ViewBindings.findChildViewById(rootView, id);
      if (addContactDivider == null) {
        break missingId;
      }

      id = R.id.add_new_contact_method_header;
      TextView addNewContactMethodHeader = ViewBindings.findChildViewById(rootView, id);
      if (addNewContactMethodHeader == null) {
        break missingId;
      }

      id = R.id.additional_contacts_list;
      RecyclerView additionalContactsList = ViewBindings.findChildViewById(rootView, id);
      if (additionalContactsList == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.email_gadget;
      View emailGadget = ViewBindings.findChildViewById(rootView, id);
      if (emailGadget == null) {
        break missingId;
      }
      // Binds the included gadget right after its null check, so AddContactGadgetBinding.bind is
      // never handed a null view.
      AddContactGadgetBinding binding_emailGadget = AddContactGadgetBinding.bind(emailGadget);

      id = R.id.error_container;
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.manage_contacts_additional_contacts_header;
      TextView manageContactsAdditionalContactsHeader = ViewBindings.findChildViewById(rootView, id);
      if (manageContactsAdditionalContactsHeader == null) {
        break missingId;
      }

      id = R.id.manage_contacts_pending_email_header;
      TextView manageContactsPendingEmailHeader = ViewBindings.findChildViewById(rootView, id);
      if (manageContactsPendingEmailHeader == null) {
        break missingId;
      }

      id = R.id.manage_contacts_verified_contacts_header;
      TextView manageContactsVerifiedContactsHeader = ViewBindings.findChildViewById(rootView, id);
      if (manageContactsVerifiedContactsHeader == null) {
        break missingId;
      }

      id = R.id.pending_email_list;
      RecyclerView pendingEmailList = ViewBindings.findChildViewById(rootView, id);
      if (pendingEmailList == null) {
        break missingId;
      }

      id = R.id.phone_gadget;
      View phoneGadget = ViewBindings.findChildViewById(rootView, id);
      if (phoneGadget == null) {
        break missingId;
      }
      AddContactGadgetBinding binding_phoneGadget = AddContactGadgetBinding.bind(phoneGadget);

      id = R.id.verified_contacts_list;
      RecyclerView verifiedContactsList = ViewBindings.findChildViewById(rootView, id);
      if (verifiedContactsList == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed.
      return new FragmentManageContactsBinding((NestedScrollView) rootView, addContactDivider,
          addNewContactMethodHeader, additionalContactsList, container, binding_emailGadget,
          errorContainer, errorText, manageContactsAdditionalContactsHeader,
          manageContactsPendingEmailHeader, manageContactsVerifiedContactsHeader,
          pendingEmailList, binding_phoneGadget, verifiedContactsList);
    }
    // Turns the integer id into its package:type/entry resource name, so a missing error_text is
    // reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on this path. The error type is NullPointerException, and the message
    // carries the name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
