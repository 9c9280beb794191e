/*
 * Lets the user choose the account, service location and meter type that the home screen shows
 * usage for. Picking a location in the ServiceLocationSelectionFragment stores the pair and asks
 * the view model for that location's industries, and the view model's LiveData drives the next
 * step. With exactly one industry, the choice is saved through SelectedAccountUsagePreferences and
 * HomeActivity opens. With several, SelectServiceForUsageActivity opens to pick one, and with none
 * a no-meters message is shown. The selected account and location are kept in the saved-instance
 * bundle so they are still set if industries arrive after recreation.
 */
package coop.nisc.android.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import coop.nisc.android.core.R;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.reading.Industry;
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation;
import coop.nisc.android.core.pojo.utility.CoopConfiguration;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.preference.SelectedAccountUsagePreferences;
import coop.nisc.android.core.ui.DisplayableException;
import coop.nisc.android.core.ui.fragment.ServiceLocationSelectionFragment;
import coop.nisc.android.core.util.UtilServiceLocation;
import coop.nisc.android.core.viewmodel.activity.SelectAccountForHomeScreenUsageViewModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SelectAccountForHomeScreenUsageActivity extends BaseSinglePaneActivity implements
    ServiceLocationSelectionFragment.AccountListContext
{
    private static final String SELECTED_ACCOUNT = "selectedAccount";
    private static final String SELECTED_LOCATION = "selectedLocation";

    @Inject PreferenceManager preferenceManager;
    @Inject CoopConfiguration coopConfiguration;

    private SelectAccountForHomeScreenUsageViewModel viewModel;
    private Account selectedAccount;
    private ServiceLocation selectedLocation;

    /**
     * Created lazily through ViewModelProvider, so the same view model, and the LiveData it holds,
     * is returned across configuration changes.
     */
    private SelectAccountForHomeScreenUsageViewModel getViewModel()
    {
        if(this.viewModel == null)
        {
            SelectAccountForHomeScreenUsageViewModel.Factory factory = new SelectAccountForHomeScreenUsageViewModel.Factory();
            this.viewModel = new ViewModelProvider(this, factory).get(SelectAccountForHomeScreenUsageViewModel.class);
        }
        return this.viewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // trackPage runs only on a fresh start, not after recreation.
        if(savedInstanceState == null)
            trackPage();

        setTitle(R.string.account_title_default_account_selection);

        // Registering observers before the fields below are restored still works, because LiveData
        // delivers values only once the activity is started, after onCreate returns.
        setupObservers();

        if(savedInstanceState != null)
        {
            this.selectedAccount = savedInstanceState.getParcelable(SELECTED_ACCOUNT);
            this.selectedLocation = savedInstanceState.getParcelable(SELECTED_LOCATION);
        }
    }

    @Override
    protected Fragment onCreatePane()
    {
        return ServiceLocationSelectionFragment.createInstance(null, false, false, true, false);
    }

    @Override protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(SELECTED_ACCOUNT, this.selectedAccount);
        outState.putParcelable(SELECTED_LOCATION, this.selectedLocation);
    }

    /**
     * Setup ViewModel observers
     */
    private void setupObservers()
    {
        // Null lists are ignored. After each handled list, resetIdentifiedIndustries is called so
        // the same list is not acted on again.
        getViewModel().getLiveIndustries().observe(this, industries -> {
            if(industries != null)
            {
                onIndustriesIdentified(industries);
                getViewModel().resetIdentifiedIndustries();
            }
        });

        getViewModel().getLiveLoading().observe(this, this::bindLoading);
        getViewModel().getLiveError().observe(this, this::bindError);
    }

    /**
     * When meters are identified, if there is only one, persist it as the default, otherwise defer to the
     * SelectServiceForUsageActivity to set it
     * @param meters Meters identified for the currently selected service location
     */
    private void onIndustriesIdentified(ArrayList<Industry> meters)
    {
        // Both selections must be set; a list that arrives without them is dropped.
        if(this.selectedAccount != null && this.selectedLocation != null)
        {
            navigateToServiceSelect(this.selectedAccount, this.selectedLocation, meters);
        }
    }

    /**
     * Toggle the UI of a loading state
     * @param isLoading Current loading state
     */
    private void bindLoading(Boolean isLoading)
    {
        if(isLoading)
            showLoading();
        else
            removeLoading();

    }

    /**
     * Display an error message on the UI if there is an exception.
     * @param displayableException Occurred exception
     */
    private void bindError(DisplayableException displayableException)
    {
        // Each non-null error is shown once and then reported back through errorShown; null means
        // there is no error to show.
        if(displayableException != null)
        {
            showMessage(getString(R.string.generic_dialog_title_error),
                        getString(displayableException.getErrorRes()), false);
            getViewModel().errorShown();
        }
    }

    @Override public void serviceLocationSelected(Account account, ServiceLocation serviceLocation, boolean onlyAccount)
    {
        this.selectedAccount = account;
        this.selectedLocation = serviceLocation;

        // The industries come back through the LiveData observer set up in setupObservers, not as
        // a return value.
        getViewModel().getIndustries(account, serviceLocation);
    }

    @Override public void accountListDialogCanceled()
    {
        finish();
    }

    /**
     * Required for {@link ServiceLocationSelectionFragment}
     * @return List of service types to display.
     */
    @Override public List<String> getServiceTypeToDisplay()
    {
        // The service types to list come from the injected coop configuration.
        return UtilServiceLocation.Companion.getServiceTypeToDisplay(coopConfiguration);
    }

    private void navigateToServiceSelect(final Account selectedAccount,
                                         final ServiceLocation selectedLocation,
                                         final ArrayList<Industry> industries)
    {
        // Example: a location with one meter saves that choice and goes straight to HomeActivity,
        // while a location with two meters opens SelectServiceForUsageActivity with both.
        if(industries.size() == 1)
        {
            // The account number, service location id and industry are each saved as strings.
            SelectedAccountUsagePreferences.Companion.saveAccount(
                this,
                preferenceManager,
                selectedAccount.getSummary().getId().getAcctNbr().toString(),
                selectedLocation.getServiceLocationId().getServiceLocation(),
                industries.get(0).toString()
            );

            // Unlike the multi-industry branch, no CLEAR_TOP flag is added here.
            Intent intent = new Intent(SelectAccountForHomeScreenUsageActivity.this, HomeActivity.class);
            startActivity(intent);
        }
        else if(industries.size() > 1)
        {
            Intent intent = new Intent(SelectAccountForHomeScreenUsageActivity.this, SelectServiceForUsageActivity.class);
            intent.putExtra("coop.nisc.android.core.Account", selectedAccount);
            intent.putExtra("coop.nisc.android.core.ServiceLocation", selectedLocation);
            intent.putExtra("industries", industries);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        else
        {
            showMessage(null, getString(R.string.usage_dialog_msg_no_meters), false);
        }

    }

    private void trackPage()
    {
    }
}
