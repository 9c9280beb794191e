/*
 * An IntentService that, on its worker thread, checks the intent's action and calls
 * ConfigurationManager.initContactUsOptions. Any failure is logged and swallowed, so the starter
 * never hears of it. The manager is fetched from the SmartHubToothpick injector in onCreate rather
 * than through member injection.
 */
package coop.nisc.android.core.server.service;

import android.app.IntentService;
import android.content.Intent;

import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.utility.ConfigurationManager;

/**
 * Loads the coop's contact options (trouble and contact forms) in the background so the contact
 * screens find them cached. Started by ContactUsOptionsRequestReceiver with the get action; the
 * configuration manager refetches only when its cached options are missing or older than an hour.
 */
public final class ContactUsOptionsService extends IntentService {

    private static final String ACTION_GET_CONTACT_US_OPTIONS = "coop.nisc.android.core.intent.action.ACTION_GET_CONTACT_US_OPTIONS";

    private ConfigurationManager configurationManager;

    public ContactUsOptionsService() {
        super("ContactUsOptionsService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set here because IntentService calls onHandleIntent only after onCreate, so the manager
        // is in place before any intent is handled.
        this.configurationManager = SmartHubToothpick.getInjector().getInstance(ConfigurationManager.class);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService may pass a null intent after a restart; that case and any other action end
        // without work.
        if (intent == null || !ACTION_GET_CONTACT_US_OPTIONS.equals(intent.getAction())) {
            return;
        }
        try {
            configurationManager.initContactUsOptions();
        } catch (Exception e) {
            Logger.e(ContactUsOptionsService.class, "Loading the contact us options failed", e);
        }
    }
}
