package coop.nisc.android.core.pojo.marker;

/**
 * A marker the server keeps for a service location's usage over a span of dates. The app only
 * collects the markers of the requested locations and reads none of their fields.
 */
public class EnergyMarker {
}
