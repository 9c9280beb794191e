/*
 * Displays service locations, each paired with its account, as rows holding an account label, a
 * formatted address and a panel of status tags. The base AccountAdapter is built with the coop
 * settings and payment extensions, and this class supplies each row's view through getDataView.
 * The address format is read from the coop settings at construction, and the hideTags and
 * showServiceDescription flags decide what every row shows.
 */
package coop.nisc.android.core.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coop.nisc.android.core.R;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.account.AccountServiceLocationDropdownFormat;
import coop.nisc.android.core.pojo.payment.PaymentExtension;
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation;
import coop.nisc.android.core.pojo.servicelocation.ServiceStatus;
import coop.nisc.android.core.pojo.utility.CoopSettings;
import coop.nisc.android.core.ui.widget.TagPanel;
import coop.nisc.android.core.util.UtilAccount;

import java.util.ArrayList;

public final class LocationAdapter extends AccountAdapter {
    private boolean hideTags;
    private boolean showServiceDescription;
    private AccountServiceLocationDropdownFormat addressFormat;

    public LocationAdapter(Context context, CoopSettings coopSettings, ArrayList<PaymentExtension> paymentExtensions,
                           boolean showPaymentExtensions, boolean hideTags, boolean showServiceDescription) {
        super(context, coopSettings, paymentExtensions, true, showPaymentExtensions);
        this.hideTags = hideTags;
        this.showServiceDescription = showServiceDescription;
        // coopSettings must be non-null, since it is read here as well as handed to the base
        // constructor.
        this.addressFormat = coopSettings.getAccountServiceLocationDropdownFormat();
    }

    @Override
    public View getDataView(Object item, View convertView, ViewGroup parent) {
        // Items given to this adapter must be ServiceLocationAndAccount objects; any other type
        // fails this cast.
        final ServiceLocationAndAccount serviceLocationAndAccount = (ServiceLocationAndAccount) item;
        ViewHolder viewHolder;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.service_location_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // With the flag set, UtilAccount builds the label from the account; otherwise it is the
        // raw account number from the account summary.
        if (showServiceDescription) {
            viewHolder.serviceDescription.setText(UtilAccount.buildAccountNumber(serviceLocationAndAccount.account));
        } else {
            viewHolder.serviceDescription.setText(serviceLocationAndAccount.account.getSummary().getId().getAcctNbr().toString());
        }

        String address = UtilAccount.getFormattedServiceLocationDescription(serviceLocationAndAccount.srvLoc, addressFormat);
        viewHolder.address.setText(address);

        // When tags are hidden the panel is removed from the layout; otherwise the base adapter
        // fills it from the account and this location's service status.
        if (!hideTags) {
            ServiceStatus serviceStatus = serviceLocationAndAccount.srvLoc.getServiceStatus();
            setTags(serviceLocationAndAccount.account, serviceStatus, viewHolder.tagPanel, parent);
        } else {
            viewHolder.tagPanel.setVisibility(View.GONE);
        }

        // Bottom padding depends on whether the panel ended up holding any tags, and is reset to
        // zero otherwise so a recycled row does not keep it.
        if (viewHolder.tagPanel.getChildCount() > 0) {
            viewHolder.tagPanel.setPadding(0, 0, 0, getContext().getResources().getDimensionPixelOffset(R.dimen.tag_panel_bottom_padding));
        } else {
            viewHolder.tagPanel.setPadding(0, 0, 0, 0);
        }

        return convertView;
    }

    private void setTags(Account account, ServiceStatus serviceStatus, TagPanel tagPanel, ViewGroup parent) {
        // Status tag flags passed on to the base adapter
        int resId;
        // Any status not listed gives 0. Switching on a null status throws a NullPointerException,
        // so every location passed here needs a status.
        switch (serviceStatus) {
            case PENDING_CONNECT:
                resId = 7;
                break;
            case PENDING_DISCONNECT:
                resId = 18;
                break;
            case INACTIVE:
                resId = 19;
                break;
            default:
                resId = 0;
                break;
        }

        super.setTags(account, resId, tagPanel, parent);
    }

    private static final class ViewHolder {
        final TextView serviceDescription;
        final TagPanel tagPanel;
        final TextView address;
        final ViewGroup cont;

        /**
         * Looks up the row's child views once, when the row is first inflated.
         */
        ViewHolder(View v) {
            this.serviceDescription = (TextView) v.findViewById(R.id.service_description);
            this.tagPanel = (TagPanel) v.findViewById(R.id.tag_panel);
            this.address = (TextView) v.findViewById(R.id.address);
            this.cont = (ViewGroup) v.findViewById(R.id.root);
        }
    }

    /**
     * Pairs a service location with the account it belongs to, forming one list item.
     */
    public static final class ServiceLocationAndAccount {
        public final Account account;
        public final ServiceLocation srvLoc;

        public ServiceLocationAndAccount(Account account, ServiceLocation serviceLocation) {
            this.account = account;
            this.srvLoc = serviceLocation;

        }
    }
}
