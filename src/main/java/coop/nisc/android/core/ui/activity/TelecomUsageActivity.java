/*
 * Loads the member's telecom services and shows their internet usage. onCreate finds or adds a
 * retained TelecomUsageReceiver and, on a first start, shows progress and requests the services.
 * The service's result comes through the receiver onto the bus, where onTelecomUsageReceived keeps
 * the internet services and lays out the container. internetServices is the shared state: it is
 * saved in onSaveInstanceState and used after recreation to rebuild the list or the unavailable
 * view. Fragments call the public methods to start requests and to switch the progress view.
 */
package coop.nisc.android.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.fragment.app.FragmentManager;

import com.squareup.otto.Subscribe;

import coop.nisc.android.core.R;
import coop.nisc.android.core.databinding.ActivityTelecomUsageBinding;
import coop.nisc.android.core.databinding.FragmentTelecomServicesBinding;
import coop.nisc.android.core.databinding.FragmentTelecomUsageUnavailableBinding;
import coop.nisc.android.core.event.usage.TelecomUsageReceivedEvent;
import coop.nisc.android.core.intent.IntentAction;
import coop.nisc.android.core.intent.IntentExtra;
import coop.nisc.android.core.intent.ResultCode;
import coop.nisc.android.core.pojo.reading.Industry;
import coop.nisc.android.core.pojo.service.TelecomService;
import coop.nisc.android.core.receiver.TelecomUsageReceiver;
import coop.nisc.android.core.server.service.TelecomUsageProviderService;
import coop.nisc.android.core.ui.fragment.TelecomInternetUsageFragment;

import java.util.ArrayList;

/**
 * Usage screen of a telecom member: it asks TelecomUsageProviderService for the member's services
 * and shows the internet usage of an internet service in {@link TelecomInternetUsageFragment}. With
 * several internet services the member picks one from a list; without any, the screen says that
 * usage is unavailable. Service results come back through the retained
 * {@link TelecomUsageReceiver}, which posts them on the bus.
 */
public final class TelecomUsageActivity extends BaseActivity {

    private static final String TELECOM_SERVICES = "telecomServices";
    private static final String INTERNET_USAGE_FRAGMENT_TAG = "telecomInternetUsageFragment";

    /**
     * Bound to the progress switcher view rather than to the layout root. Its
     * usageDetailsContainer holds the list, the unavailable view or the usage fragment.
     */
    private ActivityTelecomUsageBinding binding;
    private TelecomUsageReceiver telecomUsageReceiver;

    /**
     * The internet services of the member; null until the services have been loaded.
     */
    private ArrayList<TelecomService> internetServices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telecom_usage);
        binding = ActivityTelecomUsageBinding.bind(findViewById(R.id.usage_progress_switcher));

        // The receiver is retained, so after recreation the one holding a pending request is
        // found again by its tag.
        final FragmentManager fragmentManager = getSupportFragmentManager();
        telecomUsageReceiver = (TelecomUsageReceiver) fragmentManager.findFragmentByTag(TelecomUsageReceiver.TAG);
        if (telecomUsageReceiver == null) {
            telecomUsageReceiver = new TelecomUsageReceiver();
            fragmentManager.beginTransaction().add(telecomUsageReceiver, TelecomUsageReceiver.TAG).commit();
        }

        // Only a first start requests the services; after recreation internetServices is read from
        // the bundle instead.
        if (savedInstanceState == null) {
            showProgressIndicator();
            startTelecomUsageService(new Intent(IntentAction.ACTION_GET_TELECOM_SERVICES));
        } else {
            // This is null when the activity was recreated before the services arrived, and then
            // nothing is drawn here.
            internetServices = savedInstanceState.getParcelableArrayList(TELECOM_SERVICES);
            // A shown usage fragment is restored by the fragment manager; the list and the
            // unavailable view are plain views and are built again.
            if (internetServices != null && fragmentManager.findFragmentById(R.id.usage_details_container) == null) {
                showInternetServices(internetServices);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves null until the services are loaded, and onCreate reads that back as null.
        outState.putParcelableArrayList(TELECOM_SERVICES, internetServices);
    }

    /**
     * Starts TelecomUsageProviderService with the given request; the result goes to the retained
     * receiver.
     */
    public void startTelecomUsageService(Intent intent) {
        intent.setClass(this, TelecomUsageProviderService.class);
        // The receiver's result receiver goes with the intent so the service can report to it.
        // This needs onCreate to have set telecomUsageReceiver first.
        intent.putExtra(IntentExtra.RESULT_RECEIVER, telecomUsageReceiver.receiver);
        startService(intent);
    }

    /**
     * Marks the last result as handled, so it is not replayed to subscribers that register later.
     */
    public void clearLoadedUsage() {
        telecomUsageReceiver.clearLoadedUsage();
    }

    public void showProgressIndicator() {
        binding.usageProgressSwitcher.showProgressView();
    }

    public void hideProgressIndicator() {
        binding.usageProgressSwitcher.showContentView();
    }

    /**
     * Handles the services result; the usage results are handled by the usage fragment.
     */
    @Subscribe
    public void onTelecomUsageReceived(TelecomUsageReceivedEvent event) {
        if (!event.isUsageLoaded()) {
            return;
        }

        if (event.getResultCode() == ResultCode.TELECOM_SERVICES_RESULT) {
            // Cleared before handling, so a later registration, such as after recreation, does not
            // lay out the list a second time.
            clearLoadedUsage();
            ArrayList<TelecomService> services =
                    event.getResultData().getParcelableArrayList(IntentExtra.TELECOM_SERVICES);
            // Always a list, possibly empty, even when the result holds no services, so
            // internetServices is non-null from here on.
            internetServices = getInternetServices(services);
            hideProgressIndicator();
            showInternetServices(internetServices);
        } else if (event.getResultCode() == ResultCode.TELECOM_SERVICES_ERROR) {
            clearLoadedUsage();
            hideProgressIndicator();
            showMessage(getString(R.string.generic_dialog_title_error),
                    getString(R.string.generic_dialog_msg_error), true);
        }
    }

    /**
     * Keeps the services whose type equals the INTERNET enum name, ignoring case. Example: the
     * types "internet", "VOICE" and "Internet" keep the first and the third. A null input gives an
     * empty list.
     */
    private static ArrayList<TelecomService> getInternetServices(ArrayList<TelecomService> services) {
        ArrayList<TelecomService> internetServices = new ArrayList<>();
        if (services != null) {
            for (TelecomService service : services) {
                if (Industry.INTERNET.name().equalsIgnoreCase(service.getServiceType())) {
                    internetServices.add(service);
                }
            }
        }
        return internetServices;
    }

    private void showInternetServices(final ArrayList<TelecomService> services) {
        // Cleared first so a rebuilt list or unavailable view does not stack on views already in
        // the container.
        binding.usageDetailsContainer.removeAllViews();
        if (services.isEmpty()) {
            // The last argument attaches the inflated view to the container.
            FragmentTelecomUsageUnavailableBinding.inflate(getLayoutInflater(), binding.usageDetailsContainer, true);
        } else if (services.size() == 1) {
            // A single service skips the list and shows its usage at once.
            showInternetUsage(services.get(0));
        } else {
            ArrayList<String> serviceNames = new ArrayList<>();
            for (TelecomService service : services) {
                // The names are added in the same order as services, so a clicked position indexes
                // straight into services.
                serviceNames.add(service.getServiceName());
            }
            FragmentTelecomServicesBinding servicesBinding =
                    FragmentTelecomServicesBinding.inflate(getLayoutInflater(), binding.usageDetailsContainer, true);
            servicesBinding.accounts.setAdapter(new ArrayAdapter<>(this, R.layout.list_simple_item, serviceNames));
            servicesBinding.accounts.setOnItemClickListener((parent, view, position, id) -> {
                // The list view is removed before the usage fragment takes the container.
                binding.usageDetailsContainer.removeAllViews();
                showInternetUsage(services.get(position));
            });
        }
    }

    private void showInternetUsage(TelecomService service) {
        // replace swaps out any usage fragment already in the container, so picking another
        // service never leaves two.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.usage_details_container, TelecomInternetUsageFragment.newInstance(service), INTERNET_USAGE_FRAGMENT_TAG)
                .commit();
    }
}
