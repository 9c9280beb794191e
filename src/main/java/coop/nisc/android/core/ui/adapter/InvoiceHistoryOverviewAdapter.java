/*
 * Renders each Invoice as a row showing its creation date, its original balance as currency and a
 * formatted invoice number, reusing row views through a ViewHolder kept in the view tag. The last
 * row gets extra bottom padding and every other row has it cleared, because a recycled view may
 * still carry padding from an earlier last position.
 */
package coop.nisc.android.core.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import coop.nisc.android.core.R;
import coop.nisc.android.core.pojo.miscellaneousreceivable.Invoice;
import coop.nisc.android.core.util.UtilCurrency;
import coop.nisc.android.core.util.UtilDate;

import java.text.DateFormat;
import java.util.List;

public final class InvoiceHistoryOverviewAdapter extends ArrayAdapter<Invoice> {
    /**
     * One formatter shared by every instance and every row.
     */
    private static final DateFormat DATE_FORMAT = UtilDate.getServerDateFormatInstance();

    public InvoiceHistoryOverviewAdapter(Context context, List<Invoice> aItems) {
        super(context, R.layout.invoice_history_overview, aItems);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflated without a parent, so layout parameters on the layout's root are not
            // applied.
            convertView = inflater.inflate(R.layout.invoice_history_overview, null, false);
            viewHolder.createdDate = (TextView) convertView.findViewById(R.id.created_date);
            viewHolder.totalDue = (TextView) convertView.findViewById(R.id.total_due);
            viewHolder.invoiceNumber = (TextView) convertView.findViewById(R.id.invoice_number);
            viewHolder.container = (LinearLayout) convertView.findViewById(R.id.container);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Invoice invoiceOverview = getItem(position);

        // A null creation date shows as an empty string instead of reaching format.
        String createdDate = (invoiceOverview.getCreatedOn() != null) ? DATE_FORMAT.format(invoiceOverview.getCreatedOn()) : "";
        viewHolder.createdDate.setText(createdDate);

        String totalDue = UtilCurrency.formatCurrency(invoiceOverview.getOriginalBalance());
        viewHolder.totalDue.setText(totalDue);

        // The invoice id is inserted into the localized format string.
        String invoiceNumber = getContext().getString(R.string.bill_pay_label_invoice_number_format, invoiceOverview.getId());
        viewHolder.invoiceNumber.setText(invoiceNumber);

        if (position == (getCount() - 1)) {
            // Add padding to last item
            int paddingInPixels = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getContext().getResources().getDisplayMetrics()));
            viewHolder.container.setPadding(0, 0, 0, paddingInPixels);
        } else {
            // Remove any padding left from a recycled last item.
            viewHolder.container.setPadding(0, 0, 0, 0);
        }

        return convertView;
    }

    static class ViewHolder {
        TextView createdDate;
        TextView totalDue;
        TextView invoiceNumber;
        LinearLayout container;
    }
}
