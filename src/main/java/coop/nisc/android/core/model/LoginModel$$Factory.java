/*
 * Builds LoginModel instances for Toothpick. It looks up each of the nine constructor dependencies
 * in the scope it is given and passes them in constructor order.
 */
package coop.nisc.android.core.model;

import android.content.Context;

import coop.nisc.android.core.ServiceProviderContext;
import coop.nisc.android.core.database.repository.HomeScreenUsageRepository;
import coop.nisc.android.core.model.modelcontroller.NetMeterModelController;
import coop.nisc.android.core.pojo.userprofile.UserProfileManager;
import coop.nisc.android.core.pojo.utility.ConfigurationManager;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.server.provider.AccountProvider;
import coop.nisc.android.core.smarthubwifi.server.provider.WIFISetupProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class LoginModel$$Factory implements Factory<LoginModel> {
    @Override // toothpick.Factory
    public LoginModel createInstance(Scope scope) {
        // The target scope is the given scope itself, so dependencies come from whichever scope
        // asks for LoginModel.
        Scope targetScope = getTargetScope(scope);
        Context context = targetScope.getInstance(Context.class);
        PreferenceManager preferenceManager = targetScope.getInstance(PreferenceManager.class);
        ConfigurationManager configurationManager = targetScope.getInstance(ConfigurationManager.class);
        AccountProvider accountProvider = targetScope.getInstance(AccountProvider.class);
        UserProfileManager userProfileManager = targetScope.getInstance(UserProfileManager.class);
        ServiceProviderContext serviceProviderContext = targetScope.getInstance(ServiceProviderContext.class);
        NetMeterModelController netMeterModelController = targetScope.getInstance(NetMeterModelController.class);
        WIFISetupProvider wifiSetupProvider = targetScope.getInstance(WIFISetupProvider.class);
        // Arguments must follow the constructor's parameter order; HomeScreenUsageRepository is
        // fetched inline as the last one.
        return new LoginModel(context, preferenceManager, configurationManager, accountProvider, userProfileManager, serviceProviderContext, netMeterModelController, wifiSetupProvider, targetScope.getInstance(HomeScreenUsageRepository.class));
    }

    @Override // toothpick.Factory
    public Scope getTargetScope(Scope scope) {
        return scope;
    }

    /**
     * This returns false, and so does the singleton check below, so Toothpick neither ties the
     * instance to a scope nor reuses it; each injection builds a new LoginModel.
     */
    @Override // toothpick.Factory
    public boolean hasScopeAnnotation() {
        return false;
    }

    @Override // toothpick.Factory
    public boolean hasProvidesSingletonInScopeAnnotation() {
        return false;
    }
}
