/*
 * Initializes the coop detail through ConfigurationManager on a background thread and reports the
 * outcome on the Bus as a CoopDetailFetchFinishedEvent. The event carries the exception on failure
 * and null on success. The static downloadCoopDetail builds and starts the task. The success event
 * is posted from doAfterOnUiThread and the failure event from handleError, so subscribers hear
 * about both outcomes.
 */
package coop.nisc.android.core.concurrent.task.configuration;

import android.content.Context;

import com.squareup.otto.Bus;

import coop.nisc.android.core.concurrent.NiscAsyncTask;
import coop.nisc.android.core.event.configuration.CoopDetailFetchFinishedEvent;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.utility.ConfigurationManager;

public final class DownloadCoopDetailTask extends NiscAsyncTask<Void, Void, Void> {
    private final Bus bus;
    private final ConfigurationManager configurationManager;

    /**
     * <p>
     * Initializes the coop detail in the background and posts a {@link CoopDetailFetchFinishedEvent} when done.
     * </p>
     *
     * @param context - Application context.
     * @param configurationManager - Manager used to initialize the coop detail.
     * @param bus - Event bus.
     *
     */
    public static void downloadCoopDetail(final Context context, final ConfigurationManager configurationManager, final Bus bus) {
        new DownloadCoopDetailTask(context, configurationManager, bus).execute();
    }

    /**
     * Package-private, so callers outside the package start the task through downloadCoopDetail.
     */
    DownloadCoopDetailTask(final Context context, final ConfigurationManager configurationManager, final Bus bus) {
        super(context);
        this.configurationManager = configurationManager;
        this.bus = bus;
    }

    @Override
    protected void handleError(final Context context, final Exception e) {
        Logger.e(getClass(), "Unable to download coop detail.", e);
        // The event carries the exception here, while the success path passes null, letting
        // subscribers tell the two outcomes apart.
        bus.post(new CoopDetailFetchFinishedEvent(e));
    }

    @Override
    protected void doBeforeOnUiThread(final Context context) {
    }

    @Override
    protected void doAfterOnUiThread(final Context context, final Void result) {
        bus.post(new CoopDetailFetchFinishedEvent(null));
    }

    @Override
    protected Void doCheckedInBackgroundThread(final Context context, final Void... params) throws Exception {
        // The task produces no value. Its effect is the state initCoopDetail sets up, and any
        // exception it throws leads to handleError.
        configurationManager.initCoopDetail();
        return null;
    }
}
