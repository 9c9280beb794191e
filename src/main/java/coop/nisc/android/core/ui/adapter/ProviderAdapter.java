/*
 * Lists service providers as single-text rows that show each provider's coop name and report taps
 * through the Listener. To bind each row it loads the preferences of all providers from the
 * PreferenceManager, picks the entry for that row's provider and reads the name from it.
 */
package coop.nisc.android.core.ui.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import coop.nisc.android.core.R;
import coop.nisc.android.core.pojo.utility.ServiceProvider;
import coop.nisc.android.core.preference.PreferenceManager;

import java.util.List;
import java.util.Map;

public class ProviderAdapter extends ArrayAdapter<ServiceProvider> {

    /**
     * Receives the provider of whichever row is tapped.
     */
    private final Listener listener;
    private final PreferenceManager preferenceManager;

    public interface Listener {
        void onProviderSelected(ServiceProvider provider);
    }

    public ProviderAdapter(Context context, List<ServiceProvider> serviceProviders, Listener listener,
                           PreferenceManager preferenceManager) {
        super(context, R.layout.bottom_sheet_cell, serviceProviders);

        this.listener = listener;
        this.preferenceManager = preferenceManager;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.bottom_sheet_cell, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Fetched again for every row bound, keyed by provider.
        Map<ServiceProvider, SharedPreferences> allProviderPreferences = preferenceManager.getAllProviderPreferences(getContext());

        final ServiceProvider provider = getItem(position);

        // The map needs an entry for every listed provider; a missing one gives null and getString
        // then throws. A missing coopName key shows an empty string.
        SharedPreferences coopSettings = allProviderPreferences.get(getItem(position));
        final String coopName = coopSettings.getString("coopName", "");
        viewHolder.bottomSheetCell.setText(coopName);

        // A new listener is set on each bind, so a recycled row reports the provider it now shows
        // rather than the one it first showed.
        viewHolder.bottomSheetCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onProviderSelected(provider);
            }
        });

        return convertView;
    }

    private static final class ViewHolder {
        final TextView bottomSheetCell;

        ViewHolder(View v) {
            this.bottomSheetCell = (TextView) v.findViewById(R.id.bottom_sheet_text_view_option);
        }
    }
}
