/*
 * Detects when the whole app comes back from the background and then refreshes coop data. It
 * counts activity resumes and stops. A stop that brings the stop count level with the resume
 * count, and is not a configuration change, sets a flag. The next resume clears that flag. If the
 * stored coop detail exists and is not a non-member one, it then starts a background download of
 * the coop configuration and enqueues a notification pull. The object works only once it is
 * registered as the application's activity lifecycle callbacks.
 */
package coop.nisc.android.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import coop.nisc.android.core.concurrent.NiscAsyncTask;
import coop.nisc.android.core.dependencyinjection.Scopes;
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.dependencyinjection.provider.Injector;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.utility.ConfigurationManager;
import coop.nisc.android.core.pojo.utility.CoopDetail;
import coop.nisc.android.core.server.provider.CoopConfigurationProvider;
import coop.nisc.android.core.server.service.NotificationService;
import coop.nisc.android.core.util.IntentFactory;
import coop.nisc.android.core.util.UtilObject;

import toothpick.Toothpick;

/**
 * This class listens for the app being opened from background, and if so fetch the notifications.
 */
public class AppOpenedFromBackgroundCallback implements Application.ActivityLifecycleCallbacks {

  /**
   * Set when the last visible activity stops, and cleared by the first resume after that, so the
   * refresh runs once per return from the background.
   */
  private boolean sentToBackground;
  /**
   * Both counters only grow. They are compared with each other, never with zero, so only their
   * difference matters.
   */
  private int resumed;
  private int stopped;

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    // no implementation needed for this method
  }

  @Override
  public void onActivityStarted(Activity activity) {
    // no implementation needed for this method
  }

  @Override
  public void onActivityResumed(Activity activity) {
    // The flag is checked before the resume is counted, so the activity that brings the app back
    // starts the refresh itself.
    if (sentToBackground) {
      sentToBackground = false;
      // The application context is passed so the service call and async task do not hold on to the
      // activity.
      onApplicationReopenedFromBackground(activity.getApplicationContext());
    }
    resumed++;
  }

  @Override
  public void onActivityPaused(Activity activity) {
    // no implementation needed for this method
  }

  @Override
  public void onActivityStopped(Activity activity) {
    // Example: A resumes (r=1), B resumes (r=2), A stops (s=1, no match), B stops (s=2 equals
    // r=2), so the app is treated as backgrounded.
    stopped++;
    // A configuration change also causes a stopped/resumed cycle; that is not treated as going to background.
    if(!activity.isChangingConfigurations() && stopped == resumed){
      sentToBackground = true;
    }
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    // no implementation needed for this method
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    // no implementation needed for this method
  }

  private static void onApplicationReopenedFromBackground(Context context){
    ConfigurationManager configurationManager = SmartHubToothpick.getInjector().getInstance(ConfigurationManager.class);
    CoopDetail coopDetail = configurationManager.getCoopDetail();

    // With no coop detail stored yet, or for a non-member, nothing is fetched and the flag is
    // still consumed.
    if (coopDetail != null && !coopDetail.getIsNonMember()) {
      downloadCoopConfig(context);
      fetchNotifications(context);
    }
  }

  private static void fetchNotifications(Context context)
  {
    // Start service to fetch notifications
    NotificationService.enqueueWork(context, IntentFactory.getPullNotificationIntent(context, false));
  }

  private static void downloadCoopConfig(Context context) {
    // Runs on a worker thread. Any exception from the fetch reaches handleError and is only
    // logged.
    new NiscAsyncTask<Void, Void, Void>(context) {
      @Override
      protected void handleError(final Context context, final Exception e) {
        Logger.e(AppOpenedFromBackgroundCallback.class, "Unable to download coop configuration ", e);
      }

      @Override
      protected void doBeforeOnUiThread(final Context context) {
        // No implementation needed for this method
      }

      @Override
      protected Void doCheckedInBackgroundThread(final Context context,
          final Void... voids) throws Exception {
        // The injector is looked up from the root scope when the task runs, not when it is
        // created.
        Injector injector = Toothpick.openScope(Scopes.ROOT).getInstance(Injector.class);
        ServiceProviderContext serviceProviderContext = injector.getInstance(ServiceProviderContext.class);
        CoopConfigurationProvider coopConfigurationProvider = injector.getInstance(CoopConfigurationProvider.class);
        // The fetch is skipped unless both objects were resolved and a sub domain with a cloud
        // environment is stored.
        if(UtilObject.notNull(coopConfigurationProvider, serviceProviderContext) && serviceProviderContext.hasCurrentServiceProvider()){
          String currentDomain = serviceProviderContext.getCurrentDomain();
          String coopConfigurationJson = coopConfigurationProvider.getCoopConfigurationJson(currentDomain);
          ConfigurationManager configurationManager = injector.getInstance(ConfigurationManager.class);
          // Replaces the in-memory coop configuration with the JSON just downloaded for the
          // current domain.
          configurationManager.initCoopConfiguration(coopConfigurationJson);
        }
        return null;
      }

      @Override
      protected void doAfterOnUiThread(final Context context, final Void result) {
        // No implementation needed for this method
      }
    }.execute();
  }
}
