/*
 * Sets up the app's dependency graph with Toothpick. Its one constructor registers bindings that
 * tell an injector which class, provider or ready-made object to hand out when a type is
 * requested. Most bindings map an interface to an implementing class. A few capture objects from
 * the application at construction time: the global preferences, the application context, its
 * coroutine scope, and the coroutine dispatchers. Qualifier annotations and string names let
 * several bindings of one type exist side by side, so an injection point picks a variant, such as
 * a secured rest client, by carrying the matching qualifier. Bindings marked singletonInScope give
 * one shared instance within the scope the module is installed into, while the rest get no scope
 * from this module.
 */
package coop.nisc.android.core.dependencyinjection.module;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.otto.Bus;

import coop.nisc.android.core.annotation.APILevel;
import coop.nisc.android.core.annotation.Cloud;
import coop.nisc.android.core.annotation.DefaultDispatcher;
import coop.nisc.android.core.annotation.Global;
import coop.nisc.android.core.annotation.GoogleAnalyticsID;
import coop.nisc.android.core.annotation.IoDispatcher;
import coop.nisc.android.core.annotation.MainDispatcher;
import coop.nisc.android.core.annotation.Secured;
import coop.nisc.android.core.annotation.SecuredBasicAuth;
import coop.nisc.android.core.application.NiscMobileApplication;
import coop.nisc.android.core.concurrent.BidgelyWidgetSizePollManager;
import coop.nisc.android.core.concurrent.ContextPauseHandler;
import coop.nisc.android.core.concurrent.MainThreadBus;
import coop.nisc.android.core.database.impl.NiscMobileRoomDatabase;
import coop.nisc.android.core.dependencyinjection.provider.AppIdProvider;
import coop.nisc.android.core.dependencyinjection.provider.AppNameProvider;
import coop.nisc.android.core.dependencyinjection.provider.BaseUrlProvider;
import coop.nisc.android.core.dependencyinjection.provider.BasicOkHttpClientProvider;
import coop.nisc.android.core.dependencyinjection.provider.BasicRestClientProvider;
import coop.nisc.android.core.dependencyinjection.provider.CoopConfigurationProvider;
import coop.nisc.android.core.dependencyinjection.provider.DeviceIdProvider;
import coop.nisc.android.core.dependencyinjection.provider.GsonProvider;
import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider;
import coop.nisc.android.core.dependencyinjection.provider.OkHttpClientProvider;
import coop.nisc.android.core.dependencyinjection.provider.ProviderPreferencesProvider;
import coop.nisc.android.core.dependencyinjection.provider.SecuredBasicAuthRestClientProvider;
import coop.nisc.android.core.dependencyinjection.provider.SecuredOAuthRestClientProvider;
import coop.nisc.android.core.dependencyinjection.provider.SelectedCloudProvider;
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider;
import coop.nisc.android.core.graph.controller.ViewTypeController;
import coop.nisc.android.core.graph.controller.impl.GraphViewTypeController;
import coop.nisc.android.core.graph.factory.ChartFactory;
import coop.nisc.android.core.graph.factory.impl.UsageGraphChartFactory;
import coop.nisc.android.core.log.LoggerConfig;
import coop.nisc.android.core.log.impl.DevelopmentLoggerConfig;
import coop.nisc.android.core.model.AnalyticsModel;
import coop.nisc.android.core.model.modelcontroller.AddRegisteredContactModelController;
import coop.nisc.android.core.model.modelcontroller.DeleteRegisteredContactModelController;
import coop.nisc.android.core.model.modelcontroller.EditRegisteredContactModelController;
import coop.nisc.android.core.model.modelcontroller.LoginModelController;
import coop.nisc.android.core.model.modelcontroller.MessengerContactRetreivalModelController;
import coop.nisc.android.core.model.modelcontroller.NetMeterModelController;
import coop.nisc.android.core.model.modelcontroller.ValidateContactsModelController;
import coop.nisc.android.core.pojo.userprofile.UserProfileManager;
import coop.nisc.android.core.pojo.utility.ConfigurationManager;
import coop.nisc.android.core.pojo.utility.ConfigurationManagerImpl;
import coop.nisc.android.core.pojo.utility.CoopConfiguration;
import coop.nisc.android.core.pojo.utility.UsageFetchManager;
import coop.nisc.android.core.repository.programmanagement.ProgramManagementInMemCache;
import coop.nisc.android.core.repository.user.UserDetailsInMemCache;
import coop.nisc.android.core.server.RestClient;
import coop.nisc.android.core.server.cache.OutagesInMemCache;
import coop.nisc.android.core.server.cache.TroubleTicketInMemCache;
import coop.nisc.android.core.server.consumer.AccountConsumer;
import coop.nisc.android.core.server.consumer.BillingConsumer;
import coop.nisc.android.core.server.consumer.ContactConsumer;
import coop.nisc.android.core.server.consumer.CoopConfigurationConsumer;
import coop.nisc.android.core.server.consumer.DefaultEncryptionConsumer;
import coop.nisc.android.core.server.consumer.DeviceRegistrationConsumer;
import coop.nisc.android.core.server.consumer.EncryptionConsumer;
import coop.nisc.android.core.server.consumer.GsonAccountConsumer;
import coop.nisc.android.core.server.consumer.GsonBillingConsumer;
import coop.nisc.android.core.server.consumer.GsonContactConsumer;
import coop.nisc.android.core.server.consumer.GsonCoopConfigurationConsumer;
import coop.nisc.android.core.server.consumer.GsonCourierNotificationConsumer;
import coop.nisc.android.core.server.consumer.GsonDeviceRegistrationConsumer;
import coop.nisc.android.core.server.consumer.GsonMobileManageNotificationsDataConsumer;
import coop.nisc.android.core.server.consumer.GsonTroubleTicketConsumer;
import coop.nisc.android.core.server.consumer.GsonWeatherConsumer;
import coop.nisc.android.core.server.consumer.MobileManageNotificationsDataConsumer;
import coop.nisc.android.core.server.consumer.NotificationConsumer;
import coop.nisc.android.core.server.consumer.TroubleTicketConsumer;
import coop.nisc.android.core.server.consumer.WeatherConsumer;
import coop.nisc.android.core.server.provider.AccountProvider;
import coop.nisc.android.core.server.provider.AdditionalUserProvider;
import coop.nisc.android.core.server.provider.BillingProvider;
import coop.nisc.android.core.server.provider.BudgetBillingProvider;
import coop.nisc.android.core.server.provider.CacheWeatherProvider;
import coop.nisc.android.core.server.provider.ContactProvider;
import coop.nisc.android.core.server.provider.ContactUsOptionsProvider;
import coop.nisc.android.core.server.provider.ConvergedContactUsProvider;
import coop.nisc.android.core.server.provider.CoopDetailProvider;
import coop.nisc.android.core.server.provider.DatabaseIntervalReadingProvider;
import coop.nisc.android.core.server.provider.DatabaseTouReadingProvider;
import coop.nisc.android.core.server.provider.DefaultCacheWeatherProvider;
import coop.nisc.android.core.server.provider.DefaultDatabaseIntervalReadingProvider;
import coop.nisc.android.core.server.provider.DefaultDatabaseTouReadingProvider;
import coop.nisc.android.core.server.provider.DefaultImageProvider;
import coop.nisc.android.core.server.provider.DeviceRegistrationProvider;
import coop.nisc.android.core.server.provider.DocVaultProvider;
import coop.nisc.android.core.server.provider.EncryptionProvider;
import coop.nisc.android.core.server.provider.EnergyMarkerProvider;
import coop.nisc.android.core.server.provider.HomeScreenUsageProvider;
import coop.nisc.android.core.server.provider.ImageProvider;
import coop.nisc.android.core.server.provider.MeasurementProtocolProvider;
import coop.nisc.android.core.server.provider.MessengerContactProvider;
import coop.nisc.android.core.server.provider.MessengerSubscriptionProvider;
import coop.nisc.android.core.server.provider.MeterSummaryProvider;
import coop.nisc.android.core.server.provider.NetMeterProvider;
import coop.nisc.android.core.server.provider.NiscSupportLoginProvider;
import coop.nisc.android.core.server.provider.NotificationProvider;
import coop.nisc.android.core.server.provider.OutageProvider;
import coop.nisc.android.core.server.provider.PayByCashProvider;
import coop.nisc.android.core.server.provider.PaymentExtensionProvider;
import coop.nisc.android.core.server.provider.PrepaidHistoryProvider;
import coop.nisc.android.core.server.provider.ProgramManagementFormsProvider;
import coop.nisc.android.core.server.provider.ReadMeterProvider;
import coop.nisc.android.core.server.provider.RegistrationProvider;
import coop.nisc.android.core.server.provider.RoundUpProvider;
import coop.nisc.android.core.server.provider.ServerIntervalReadingProvider;
import coop.nisc.android.core.server.provider.SmarthubSettingsProvider;
import coop.nisc.android.core.server.provider.SubscriptionProvider;
import coop.nisc.android.core.server.provider.TelecomUsageProvider;
import coop.nisc.android.core.server.provider.TermsAndConditionsProvider;
import coop.nisc.android.core.server.provider.TroubleTicketProvider;
import coop.nisc.android.core.server.provider.TwoFactorAuthProvider;
import coop.nisc.android.core.server.provider.UpdateAddressProvider;
import coop.nisc.android.core.server.provider.UserDetailsProvider;
import coop.nisc.android.core.server.provider.UserProfileProvider;
import coop.nisc.android.core.server.provider.ValidateEmailProvider;
import coop.nisc.android.core.server.provider.VoteNowProvider;
import coop.nisc.android.core.server.provider.WeatherProvider;
import coop.nisc.android.core.server.provider.WebServiceAccountProvider;
import coop.nisc.android.core.server.provider.WebServiceAdditionalUserProvider;
import coop.nisc.android.core.server.provider.WebServiceBillingProvider;
import coop.nisc.android.core.server.provider.WebServiceBudgetBillingProvider;
import coop.nisc.android.core.server.provider.WebServiceContactProvider;
import coop.nisc.android.core.server.provider.WebServiceContactUsOptionsProvider;
import coop.nisc.android.core.server.provider.WebServiceConvergedContactUsProvider;
import coop.nisc.android.core.server.provider.WebServiceCoopConfigurationProvider;
import coop.nisc.android.core.server.provider.WebServiceCoopDetailProvider;
import coop.nisc.android.core.server.provider.WebServiceDeviceRegistrationProvider;
import coop.nisc.android.core.server.provider.WebServiceDocVaultProvider;
import coop.nisc.android.core.server.provider.WebServiceEncryptionProvider;
import coop.nisc.android.core.server.provider.WebServiceEnergyMarkerProvider;
import coop.nisc.android.core.server.provider.WebServiceHomeScreenUsage;
import coop.nisc.android.core.server.provider.WebServiceIntervalReadingProvider;
import coop.nisc.android.core.server.provider.WebServiceMeasurementProtocolProvider;
import coop.nisc.android.core.server.provider.WebServiceMessengerContactProvider;
import coop.nisc.android.core.server.provider.WebServiceMessengerSubscriptionProvider;
import coop.nisc.android.core.server.provider.WebServiceMeterSummaryProvider;
import coop.nisc.android.core.server.provider.WebServiceNetMeterProvider;
import coop.nisc.android.core.server.provider.WebServiceNiscSupportLoginProvider;
import coop.nisc.android.core.server.provider.WebServiceNotificationProvider;
import coop.nisc.android.core.server.provider.WebServiceOutageProvider;
import coop.nisc.android.core.server.provider.WebServicePayByCashProvider;
import coop.nisc.android.core.server.provider.WebServicePaymentExtensionProvider;
import coop.nisc.android.core.server.provider.WebServicePrepaidServiceProvider;
import coop.nisc.android.core.server.provider.WebServiceProgramManagementFormsProvider;
import coop.nisc.android.core.server.provider.WebServiceReadMeterProvider;
import coop.nisc.android.core.server.provider.WebServiceRegistrationProvider;
import coop.nisc.android.core.server.provider.WebServiceRoundUpProvider;
import coop.nisc.android.core.server.provider.WebServiceSmarthubSettingsProvider;
import coop.nisc.android.core.server.provider.WebServiceSubscriptionProvider;
import coop.nisc.android.core.server.provider.WebServiceTelecomUsageProvider;
import coop.nisc.android.core.server.provider.WebServiceTermsAndConditionsProvider;
import coop.nisc.android.core.server.provider.WebServiceTroubleTicketProvider;
import coop.nisc.android.core.server.provider.WebServiceTwoFactorAuthProvider;
import coop.nisc.android.core.server.provider.WebServiceUpdateAddressProvider;
import coop.nisc.android.core.server.provider.WebServiceUserDetailsProvider;
import coop.nisc.android.core.server.provider.WebServiceUserProfileProvider;
import coop.nisc.android.core.server.provider.WebServiceValidateEmailProvider;
import coop.nisc.android.core.server.provider.WebServiceVoteNowProvider;
import coop.nisc.android.core.server.provider.WebServiceWeatherProvider;
import coop.nisc.android.core.smarthubwifi.dependencyinjection.provider.WIFIRestClientProvider;
import coop.nisc.android.core.smarthubwifi.dependencyinjection.provider.WIFISecuredRestClientProvider;
import coop.nisc.android.core.smarthubwifi.server.WIFIAlertManager;
import coop.nisc.android.core.smarthubwifi.server.WIFIOperationManager;
import coop.nisc.android.core.smarthubwifi.server.WIFIPollManager;
import coop.nisc.android.core.smarthubwifi.server.WIFIRebootManager;
import coop.nisc.android.core.smarthubwifi.server.WIFIRestClient;
import coop.nisc.android.core.smarthubwifi.server.WIFISettingsManager;
import coop.nisc.android.core.smarthubwifi.server.WIFISpeedTestManager;
import coop.nisc.android.core.smarthubwifi.server.WIFIUpdateConnectedDevicesManager;
import coop.nisc.android.core.smarthubwifi.server.provider.WIFIAlertActionProvider;
import coop.nisc.android.core.smarthubwifi.server.provider.WIFIPollProvider;
import coop.nisc.android.core.smarthubwifi.server.provider.WIFIRebootProvider;
import coop.nisc.android.core.smarthubwifi.server.provider.WIFISettingsProvider;
import coop.nisc.android.core.smarthubwifi.server.provider.WIFISettingsWebServiceProvider;
import coop.nisc.android.core.smarthubwifi.server.provider.WIFISetupProvider;
import coop.nisc.android.core.smarthubwifi.server.provider.WIFISpeedTestProvider;
import coop.nisc.android.core.smarthubwifi.server.provider.WIFIUpdateConnectedDevicesProvider;
import coop.nisc.android.core.smarthubwifi.server.provider.WIFIWebServiceAlertActionProvider;
import coop.nisc.android.core.smarthubwifi.server.provider.WIFIWebServicePollProvider;
import coop.nisc.android.core.smarthubwifi.server.provider.WIFIWebServiceRebootProvider;
import coop.nisc.android.core.smarthubwifi.server.provider.WIFIWebServiceSetupProvider;
import coop.nisc.android.core.smarthubwifi.server.provider.WIFIWebServiceSpeedTestProvider;
import coop.nisc.android.core.smarthubwifi.server.provider.WIFIWebServiceUpdateConnectedDevicesProvider;
import coop.nisc.android.core.util.UtilAccount;
import coop.nisc.android.core.util.UtilAccount2;
import coop.nisc.android.core.util.UtilFile;
import coop.nisc.android.core.util.UtilUsage;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import okhttp3.OkHttpClient;

import toothpick.config.Module;

/**
 * A Toothpick Module with no fields or methods of its own; every binding is registered in the
 * constructor, so the graph configuration exists as soon as an instance is built.
 */
public class DefaultModule extends Module{

    /**
     * The application passed in must not be null and must already be able to return its shared
     * preferences, application context and application scope, because these are fetched here once
     * and stored as instances; the objects returned at this moment are the ones every later
     * injection receives.
     */
    public DefaultModule(NiscMobileApplication application){
        // Selected cloud to connect to
        bind(String.class).withName(Cloud.class).toProvider(SelectedCloudProvider.class);

        // Get and store global shared preferences to bind to when application
        // level preferences are needed
        bind(SharedPreferences.class).withName(Global.class).toInstance(application.getSharedPreferences("nisc.mobile.android.prefs", 0));
        // The unqualified SharedPreferences binding comes from a provider and is separate from the
        // Global-named instance above. An injection point without the Global qualifier gets the
        // provider's result, not the global preferences file that was opened with mode 0
        // (Context.MODE_PRIVATE).
        bind(SharedPreferences.class).toProvider(ProviderPreferencesProvider.class);

        bind(Application.class).toInstance(application);
        // Context resolves to the application context, not to any activity, so an injected Context
        // lives as long as the application rather than a single screen.
        bind(Context.class).toInstance(application.getApplicationContext());
        // The coroutine scope is the application's own scope, so work launched in an injected
        // CoroutineScope is tied to that scope's lifetime rather than to a screen.
        bind(CoroutineScope.class).toInstance(application.getApplicationScope());

        bind(GsonBuilder.class).toInstance(new GsonBuilder());

        // Three RestClient bindings are told apart by qualifier: unnamed for the basic client,
        // SecuredBasicAuth for basic-auth requests, and Secured for the OAuth provider. An
        // injection point must carry the matching annotation; one without a qualifier receives the
        // basic client.
        bind(RestClient.class).toProvider(BasicRestClientProvider.class).singletonInScope();
        bind(RestClient.class).withName(SecuredBasicAuth.class).toProvider(SecuredBasicAuthRestClientProvider.class).singletonInScope();
        bind(RestClient.class).withName(Secured.class).toProvider(SecuredOAuthRestClientProvider.class).singletonInScope();

        bind(OkHttpClient.class).toProvider(BasicOkHttpClientProvider.class);
        bind(OkHttpClient.class).toProvider(OkHttpClientProvider.class);

        bind(GsonBuilder.class).toInstance(new GsonBuilder());
        // Gson comes from GsonProvider with no scope applied by this module, unlike the rest
        // client bindings above, which are marked singletonInScope.
        bind(Gson.class).toProvider(GsonProvider.class);

        // One ContextPauseHandler is created when the module is constructed and bound as an
        // instance, so every injection point resolving through this binding gets that same object
        // and shares any state it holds.
        bind(ContextPauseHandler.class).toInstance(new ContextPauseHandler());

        // Specifies base url for all requests/responses with web services
        bind(UrlProvider.class).to(BaseUrlProvider.class);

        // These three strings use plain string names rather than annotation classes, so the
        // injection point's name must match "AppId", "AppName" or "DeviceId" exactly, case
        // included; a misspelled name does not reach these providers.
        bind(String.class).withName("AppId").toProvider(AppIdProvider.class);
        bind(String.class).withName("AppName").toProvider(AppNameProvider.class);
        bind(String.class).withName("DeviceId").toProvider(DeviceIdProvider.class);


        // The CoopConfigurationProvider named here is the dependency-injection provider imported
        // at the top of the file; the server-side interface with the same simple name is bound
        // further down by its fully qualified name.
        bind(CoopConfiguration.class).toProvider(CoopConfigurationProvider.class);

        // The WIFI rest client has its own pair of bindings, separate from RestClient:
        // Secured-named for the secured provider and unnamed for the plain one, both marked
        // singletonInScope like the main rest clients.
        bind(WIFIRestClient.class).withName(Secured.class).toProvider(WIFISecuredRestClientProvider.class).singletonInScope();
        bind(WIFIRestClient.class).toProvider(WIFIRestClientProvider.class).singletonInScope();


        // Asset services needing to be singletons
        bind(NiscMobileRoomDatabase.class).toProvider(NiscMobileRoomDatabaseProvider.class).singletonInScope();

        //utils
        bind(UtilFile.class).singletonInScope();
        // Utility and manager classes are bound to themselves with singletonInScope, so Toothpick
        // builds one instance per scope and reuses it; state kept in any of them is shared by all
        // classes that inject them.
        bind(UtilAccount.class).singletonInScope();
        bind(UtilAccount2.class).singletonInScope();
        bind(AnalyticsModel.class).singletonInScope();
        bind(UsageFetchManager.class).singletonInScope();
        // Requests for the ConfigurationManager interface receive ConfigurationManagerImpl, and
        // because the binding is scoped, the same impl instance is reused within the scope.
        bind(ConfigurationManager.class).to(ConfigurationManagerImpl.class).singletonInScope();
        bind(UserProfileManager.class).singletonInScope();
        // Otto delivers an event only to subscribers registered on the same Bus object. Binding
        // Bus to a single scoped MainThreadBus is what lets posters and subscribers in different
        // classes reach each other.
        bind(Bus.class).to(MainThreadBus.class).singletonInScope();
        //models
        bind(LoginModelController.class).singletonInScope();
        // Model controllers are scoped singletons, so results or progress held by one are visible
        // to every class that injects the same controller type within the scope.
        bind(NetMeterModelController.class).singletonInScope();
        bind(AddRegisteredContactModelController.class).singletonInScope();
        bind(MessengerContactRetreivalModelController.class).singletonInScope();
        bind(EditRegisteredContactModelController.class).singletonInScope();
        bind(DeleteRegisteredContactModelController.class).singletonInScope();
        bind(ValidateContactsModelController.class).singletonInScope();

        // Smarthub wifi services needing to be singletons
        bind(WIFISpeedTestManager.class).singletonInScope();
        // WIFI managers are scoped singletons, so two screens that inject, for example,
        // WIFIPollManager receive the same object and see the same state.
        bind(WIFIOperationManager.class).singletonInScope();
        bind(WIFIPollManager.class).singletonInScope();
        bind(WIFISettingsManager.class).singletonInScope();
        bind(WIFIAlertManager.class).singletonInScope();
        bind(WIFIRebootManager.class).singletonInScope();
        bind(WIFIUpdateConnectedDevicesManager.class).singletonInScope();

        // UtilUsage and the widget size poll manager also get one instance per scope.
        bind(UtilUsage.class).singletonInScope();
        bind(BidgelyWidgetSizePollManager.class).singletonInScope();

        // Database assets
        bind(DatabaseIntervalReadingProvider.class).to(DefaultDatabaseIntervalReadingProvider.class).singletonInScope();
        // Both database reading interfaces map to their Default implementations as scoped
        // singletons, matching the room database binding above, which is also scoped.
        bind(DatabaseTouReadingProvider.class).to(DefaultDatabaseTouReadingProvider.class).singletonInScope();

        // The outage and trouble ticket caches are bound to themselves with no scope from this
        // module, so whether injections share one cache is decided by the classes themselves.
        bind(OutagesInMemCache.class);
        bind(TroubleTicketInMemCache.class);
        // This cache, like ProgramManagementInMemCache below, is bound to its static INSTANCE
        // object. The injected object is therefore the same one used by code that references
        // INSTANCE directly, and its contents are shared across every scope that installs this
        // module.
        bind(UserDetailsInMemCache.class).toInstance(UserDetailsInMemCache.INSTANCE);
        // CacheWeatherProvider maps to its Default implementation, with no scope set here.
        bind(CacheWeatherProvider.class).to(DefaultCacheWeatherProvider.class);
        bind(ProgramManagementInMemCache.class).toInstance(ProgramManagementInMemCache.INSTANCE);

        // consumers
        bind(BillingConsumer.class).to(GsonBillingConsumer.class);
        // Every consumer interface in this group except EncryptionConsumer maps to a Gson-prefixed
        // implementation. None of them is scoped here, so replacing a parser means changing the
        // target class on the matching line.
        bind(ContactConsumer.class).to(GsonContactConsumer.class);
        bind(AccountConsumer.class).to(GsonAccountConsumer.class);
        bind(CoopConfigurationConsumer.class).to(GsonCoopConfigurationConsumer.class);
        bind(EncryptionConsumer.class).to(DefaultEncryptionConsumer.class);
        bind(TroubleTicketConsumer.class).to(GsonTroubleTicketConsumer.class);
        bind(NotificationConsumer.class).to(GsonCourierNotificationConsumer.class);
        bind(WeatherConsumer.class).to(GsonWeatherConsumer.class);
        bind(DeviceRegistrationConsumer.class).to(GsonDeviceRegistrationConsumer.class);
        bind(MobileManageNotificationsDataConsumer.class).to(GsonMobileManageNotificationsDataConsumer.class);

        // Provider Implementations
        bind(NotificationProvider.class).to(WebServiceNotificationProvider.class);
        // Provider interfaces map to implementation classes, almost all prefixed WebService. None
        // of them is marked singletonInScope, so any sharing of instances depends on the
        // implementation classes themselves.
        bind(ContactProvider.class).to(WebServiceContactProvider.class);
        bind(AccountProvider.class).to(WebServiceAccountProvider.class);
        bind(BillingProvider.class).to(WebServiceBillingProvider.class);
        bind(EnergyMarkerProvider.class).to(WebServiceEnergyMarkerProvider.class);
        // The fully qualified name is needed because the simple name CoopConfigurationProvider is
        // already imported from the dependency-injection provider package and used for the
        // CoopConfiguration binding above.
        bind(coop.nisc.android.core.server.provider.CoopConfigurationProvider.class).to(WebServiceCoopConfigurationProvider.class);
        bind(CoopDetailProvider.class).to(WebServiceCoopDetailProvider.class);
        bind(ServerIntervalReadingProvider.class).to(WebServiceIntervalReadingProvider.class);
        bind(EncryptionProvider.class).to(WebServiceEncryptionProvider.class);
        bind(TroubleTicketProvider.class).to(WebServiceTroubleTicketProvider.class);
        bind(WeatherProvider.class).to(WebServiceWeatherProvider.class);
        bind(UserProfileProvider.class).to(WebServiceUserProfileProvider.class);
        bind(TermsAndConditionsProvider.class).to(WebServiceTermsAndConditionsProvider.class);
        bind(ReadMeterProvider.class).to(WebServiceReadMeterProvider.class);
        bind(RegistrationProvider.class).to(WebServiceRegistrationProvider.class);
        bind(TelecomUsageProvider.class).to(WebServiceTelecomUsageProvider.class);
        bind(OutageProvider.class).to(WebServiceOutageProvider.class);
        bind(DeviceRegistrationProvider.class).to(WebServiceDeviceRegistrationProvider.class);
        // ImageProvider is the one binding in this group whose target is not a WebService class;
        // it maps to DefaultImageProvider.
        bind(ImageProvider.class).to(DefaultImageProvider.class);
        bind(SubscriptionProvider.class).to(WebServiceSubscriptionProvider.class);
        bind(MessengerSubscriptionProvider.class).to(WebServiceMessengerSubscriptionProvider.class);
        bind(NetMeterProvider.class).to(WebServiceNetMeterProvider.class);
        bind(PaymentExtensionProvider.class).to(WebServicePaymentExtensionProvider.class);
        bind(NetMeterProvider.class).to(WebServiceNetMeterProvider.class);
        bind(MessengerContactProvider.class).to(WebServiceMessengerContactProvider.class);
        bind(PrepaidHistoryProvider.class).to(WebServicePrepaidServiceProvider.class);
        bind(UserProfileProvider.class).to(WebServiceUserProfileProvider.class);
        bind(ConvergedContactUsProvider.class).to(WebServiceConvergedContactUsProvider.class);
        bind(ContactUsOptionsProvider.class).to(WebServiceContactUsOptionsProvider.class);
        bind(HomeScreenUsageProvider.class).to(WebServiceHomeScreenUsage.class);
        bind(DocVaultProvider.class).to(WebServiceDocVaultProvider.class);
        bind(TwoFactorAuthProvider.class).to(WebServiceTwoFactorAuthProvider.class);
        bind(RoundUpProvider.class).to(WebServiceRoundUpProvider.class);
        bind(BudgetBillingProvider.class).to(WebServiceBudgetBillingProvider.class);
        bind(PayByCashProvider.class).to(WebServicePayByCashProvider.class);
        bind(UpdateAddressProvider.class).to(WebServiceUpdateAddressProvider.class);
        bind(VoteNowProvider.class).to(WebServiceVoteNowProvider.class);
        bind(MeterSummaryProvider.class).to(WebServiceMeterSummaryProvider.class);
        bind(ValidateEmailProvider.class).to(WebServiceValidateEmailProvider.class);
        bind(AdditionalUserProvider.class).to(WebServiceAdditionalUserProvider.class);
        bind(MeasurementProtocolProvider.class).to(WebServiceMeasurementProtocolProvider.class);
        bind(SmarthubSettingsProvider.class).to(WebServiceSmarthubSettingsProvider.class);
        bind(ProgramManagementFormsProvider.class).to(WebServiceProgramManagementFormsProvider.class);
        bind(NiscSupportLoginProvider.class).to(WebServiceNiscSupportLoginProvider.class);
        bind(UserDetailsProvider.class).to(WebServiceUserDetailsProvider.class);

        // Smarthub wifi provider implementations
        bind(WIFISetupProvider.class).to(WIFIWebServiceSetupProvider.class);
        // The WIFI provider interfaces map to their web-service implementations with no scope set
        // here, unlike the WIFI managers above, which are scoped singletons.
        bind(WIFIPollProvider.class).to(WIFIWebServicePollProvider.class);
        bind(WIFISpeedTestProvider.class).to(WIFIWebServiceSpeedTestProvider.class);
        bind(WIFIUpdateConnectedDevicesProvider.class).to(WIFIWebServiceUpdateConnectedDevicesProvider.class);
        bind(WIFISettingsProvider.class).to(WIFISettingsWebServiceProvider.class);
        bind(WIFIRebootProvider.class).to(WIFIWebServiceRebootProvider.class);
        bind(WIFIAlertActionProvider.class).to(WIFIWebServiceAlertActionProvider.class);

        // Development logger
        bind(LoggerConfig.class).to(DevelopmentLoggerConfig.class).singletonInScope();

        bind(ViewTypeController.class).to(GraphViewTypeController.class);
        // The chart factory is a scoped singleton, while ViewTypeController on the line above has
        // no scope here, so only the factory is shared within the scope.
        bind(ChartFactory.class).to(UsageGraphChartFactory.class).singletonInScope();

        // Fixed values are bound as instances, so an @APILevel Integer or a GoogleAnalyticsID
        // String comes straight from these literals rather than from a provider; changing either
        // means editing its line here. The int literal is autoboxed to Integer for the binding.
        bind(Integer.class).withName(APILevel.class).toInstance(67);
        bind(String.class).withName(GoogleAnalyticsID.class).toInstance("");

        // Coroutine dispatcher for default, io, and main
        bind(CoroutineDispatcher.class).withName(DefaultDispatcher.class).toInstance(Dispatchers.getDefault());
        // Dispatchers are bound by name, so classes receive the Default, IO or Main dispatcher
        // through injection instead of referring to Dispatchers themselves, and the choice of
        // dispatcher is made in this one place.
        bind(CoroutineDispatcher.class).withName(IoDispatcher.class).toInstance(Dispatchers.getIO());
        // From Java, Dispatchers.Main is read through getMain(). It is fetched once, when the
        // module is constructed, and stored as the bound instance.
        bind(CoroutineDispatcher.class).withName(MainDispatcher.class).toInstance(Dispatchers.getMain());
    }
}
