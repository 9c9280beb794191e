/*
 * Holds the account number and the four meter_reading_selection text views of the read_meter_item
 * layout, whose root is a CardView. inflate creates the tree from the layout and hands it to bind.
 * bind fetches the five text views in a fixed order and stops at the first absent id. Callers
 * reach the views through the public fields and the card through getRoot.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class ReadMeterItemBinding implements ViewBinding {
  /**
   * bind casts the root to CardView only after all five lookups succeed, so a wrong root type
   * throws ClassCastException rather than the missing-view exception.
   */
  @NonNull private final CardView rootView;

  @NonNull public final TextView accountNumber;

  @NonNull public final TextView meterReadingSelectionAddress;

  @NonNull public final TextView meterReadingSelectionDescription;

  @NonNull public final TextView meterReadingSelectionLastReadDate;

  @NonNull public final TextView meterReadingSelectionMeter;

  private ReadMeterItemBinding(@NonNull CardView rootView, @NonNull TextView accountNumber,
      @NonNull TextView meterReadingSelectionAddress,
      @NonNull TextView meterReadingSelectionDescription,
      @NonNull TextView meterReadingSelectionLastReadDate,
      @NonNull TextView meterReadingSelectionMeter) {
    this.rootView = rootView;
    this.accountNumber = accountNumber;
    this.meterReadingSelectionAddress = meterReadingSelectionAddress;
    this.meterReadingSelectionDescription = meterReadingSelectionDescription;
    this.meterReadingSelectionLastReadDate = meterReadingSelectionLastReadDate;
    this.meterReadingSelectionMeter = meterReadingSelectionMeter;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadMeterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the view gets no parent-based layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadMeterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new card itself rather than the parent, so bind
    // receives the right view. The addView below does the attaching when it is requested.
    View root = inflater.inflate(R.layout.read_meter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadMeterItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Lookups run top to bottom, so when several views are missing only the first is named in
      // the exception, account_number before address and so on.
      id = R.id.account_number;
      TextView accountNumber = ViewBindings.findChildViewById(rootView, id);
      if (accountNumber == null) {
        break missingId;
      }

      id = R.id.meter_reading_selection_address;
      TextView meterReadingSelectionAddress = ViewBindings.findChildViewById(rootView, id);
      if (meterReadingSelectionAddress == null) {
        break missingId;
      }

      id = R.id.meter_reading_selection_description;
      TextView meterReadingSelectionDescription = ViewBindings.findChildViewById(rootView, id);
      if (meterReadingSelectionDescription == null) {
        break missingId;
      }

      id = R.id.meter_reading_selection_last_read_date;
      TextView meterReadingSelectionLastReadDate = ViewBindings.findChildViewById(rootView, id);
      if (meterReadingSelectionLastReadDate == null) {
        break missingId;
      }

      id = R.id.meter_reading_selection_meter;
      TextView meterReadingSelectionMeter = ViewBindings.findChildViewById(rootView, id);
      if (meterReadingSelectionMeter == null) {
        break missingId;
      }

      return new ReadMeterItemBinding((CardView) rootView, accountNumber,
          meterReadingSelectionAddress, meterReadingSelectionDescription,
          meterReadingSelectionLastReadDate, meterReadingSelectionMeter);
    }
    // getResourceName turns the int id into package:type/name form. For example, a missing
    // last-read-date view yields a message ending in id/meter_reading_selection_last_read_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
