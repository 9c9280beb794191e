/*
 * Supplies the contents of a map marker's info window by filling one inflated layout with the
 * marker's title and snippet.
 */
package coop.nisc.android.core.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import coop.nisc.android.core.R;

public class MarkerPopupAdapter implements GoogleMap.InfoWindowAdapter {
    private final LayoutInflater inflater;
    private View popup;

    public MarkerPopupAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null lets the map draw its default window frame and call getInfoContents for
        // what goes inside.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // The layout is inflated once and refilled for each marker, so every call returns the same
        // view object.
        if (popup == null) {
            popup = inflater.inflate(R.layout.marker_popup, null);
        }

        TextView title = (TextView) popup.findViewById(R.id.marker_popup_title);
        title.setText(marker.getTitle());

        TextView snippet = (TextView) popup.findViewById(R.id.marker_popup_snippet);
        snippet.setText(marker.getSnippet());

        return popup;
    }
}
