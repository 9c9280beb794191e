/*
 * Binds a layout whose LinearLayout root holds one required RecyclerView. inflate creates the tree
 * and bind checks that the list exists. A missing list throws a NullPointerException that names
 * its ID.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class FragmentCompanyDocumentListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView companyDocumentList;

  /**
   * Private, so every instance comes from bind with a non-null list.
   */
  private FragmentCompanyDocumentListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView companyDocumentList) {
    this.rootView = rootView;
    this.companyDocumentList = companyDocumentList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompanyDocumentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to resolve the root's layout params against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompanyDocumentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false so that bind receives the new root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_company_document_list, parent, false);
    // attachToParent true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompanyDocumentListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, any break here means this ID is the one reported.
      id = R.id.company_document_list;
      RecyclerView companyDocumentList = ViewBindings.findChildViewById(rootView, id);
      if (companyDocumentList == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new FragmentCompanyDocumentListBinding((LinearLayout) rootView, companyDocumentList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
