package coop.nisc.android.core.concurrent;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import coop.nisc.android.core.application.NiscMobileApplication;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.ui.activity.NiscActivity;

/**
 * This async task is similar to a regular AsyncTask, but it keeps track of the calling class. The calling
 * context is registered with the NiscMobileApplication, and the UI callbacks are only run while that context
 * is still active and not finishing.
 */
public abstract class NiscAsyncTask<ParameterT, ProgressT, ReturnT> extends AsyncTask<ParameterT, ProgressT, ReturnT> {
	private final String callerId;
	private final NiscMobileApplication appContext;
	private boolean showProgressDialog;
	private boolean isNiscActivity;
	private volatile NiscAsyncTaskCallable<ParameterT, ProgressT, ReturnT> callable;
	private volatile Exception error;
	private PauseHandler mPauseHandler;

	/**
	 * @param context the bound context
	 */
	@SuppressWarnings("unused")
	public NiscAsyncTask(Context context) {
		this(context, false);
	}

    /**
     *
     * @param context the bound context
     * @param showProgressDialog default is false.  If false, a progress dialog will not be shown.  If true, a spinner will show by default.
     */
    @SuppressWarnings("unused")
    public NiscAsyncTask(Context context, boolean showProgressDialog) {
		// A null context leaves callerId and appContext null. getCallingContext then throws inside
		// its try and returns null, so onPreExecute cancels the task.
		if (context == null) {
			this.callerId = null;
			this.appContext = null;
			return;
		}

		if (!(context.getApplicationContext() instanceof NiscMobileApplication)) {
			throw new IllegalArgumentException("context bound to this task must be a NiscMobile context (NiscMobileApplication)");
		}

		this.appContext = (NiscMobileApplication)context.getApplicationContext();
		// Tasks are keyed by the caller's class name, so a newer instance of the same class
		// replaces the stored context and later callbacks go to it.
		this.callerId = context.getClass().getCanonicalName();
		this.appContext.setActiveContext(this.callerId, context);
		this.showProgressDialog = showProgressDialog;
		this.isNiscActivity = context instanceof NiscActivity;
	}

    /**
     *
     * @param context the bound context
     * @param showProgressDialog default is false.  If false, a progress dialog will not be shown.  If true, a spinner will show by default.
     * @param handler Pause handler to process events
     */
    public NiscAsyncTask(Context context, boolean showProgressDialog, PauseHandler handler) {
        this(context, showProgressDialog);
        setPauseHandler(handler);
    }

    protected void setPauseHandler(PauseHandler handler){
		mPauseHandler = handler;
	}

	/**
	 * Returns null when the registered context is gone, belongs to another class, is a finishing
	 * Activity, or the lookup fails.
	 */
	@SuppressWarnings("WeakerAccess")
	protected Context getCallingContext() {
		try {
			final Context storedContext = appContext.getActiveContext(callerId);

			if ((storedContext == null) ||
					!callerId.equals(storedContext.getClass().getCanonicalName())) {
				return null;
			}

			if (storedContext instanceof Activity) {
				if (((Activity) storedContext).isFinishing()) {
					return null;
				}
			}

			return storedContext;
		} catch (Exception e) {
			Logger.e(NiscAsyncTask.class, e.getMessage());
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Called before the task is executed.  If you need to perform some UI operation before the task is executed,
	 * then this is your chance to preform those operations before executing long-running activity.
	 * If you do not need to perform any UI prior to executing the task, simply NOP this method.
	 * Will only be executed if the Calling Context is still bound to the application
	 * @param context
	 */
	protected abstract void doBeforeOnUiThread(Context context);

	/**
	 * Cancels the task if the calling context is no longer valid, otherwise runs doBeforeOnUiThread,
	 * through the pause handler if one is set.
	 */
	@Override
	protected final void onPreExecute() {
		final Context context = getCallingContext();
		if (context == null) {
			cancel(true);
			return;
		}
        // Through a pause handler, the UI work is posted and may run later, after a pause ends.
        // The context was checked now, not when the work runs.
        if (mPauseHandler != null) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    doBeforeOnUiThread(context);
                }
            };
            mPauseHandler.sendRunnable(runnable);
        } else {
		    doBeforeOnUiThread(context);
        }
	}

	/**
	 * Perform the task in the background, capturing any exception thrown
	 * @param parameters
	 * @return
	 */
	@Override
	protected final ReturnT doInBackground(ParameterT... parameters) {
		// The context may be null here; the background work still runs.
		Context context = getCallingContext();
		ReturnT returnVal = null;

		try {
			returnVal = doCheckedInBackgroundThread(context, parameters);
		} catch (Exception exception) {
			// The exception is kept rather than rethrown, so onPostExecute sends it to handleError
			// instead of doAfterOnUiThread.
			error = exception;
		}

		return returnVal;
	}

	/**
	 * Perform the actual task.  If there was an exception while running it, that exception
	 * will be captured and passed to handleError.
	 *
	 * By default, this calls the callable, if one is set.  Override to perform more specialized actions.
	 * @param params
	 * @return
	 */
    protected ReturnT doCheckedInBackgroundThread(
			Context context,
			ParameterT... params
	) throws Exception {
		if (callable != null) {
			return callable.call(this);
		}

		return null;
	}

	/**
	 * This is called after the main activity is done.  Assume that the context is valid.
	 * If you do not want to perform certain things after the task is run, or you don't
	 * need to execute any code at all, then simply NOP this method.
	 */
	protected abstract void doAfterOnUiThread(
			Context context,
			ReturnT result
	);

	@Override
	protected final void onPostExecute(final ReturnT result) {
		// If the caller went away, neither the result nor the error is delivered.
		final Context context = getCallingContext();
		if (context == null) {
			return;
		}

        if (mPauseHandler != null) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (failed()) {
                        handleError(context, error);
                    } else {
                        doAfterOnUiThread(context, result);
                    }
                }
            };
            mPauseHandler.sendRunnable(runnable);
        } else {
            if (failed()) {
                handleError(context, error);
            } else {
                doAfterOnUiThread(context, result);
            }
        }
	}


	/**
	 * Method called when there was an exception during the background execution.  When this is called, doAfterOnUiThread
	 * will not be called, and the caller will have to decide what to do with the exception.
	 * @param exception the exception thrown
	 */
	protected abstract void handleError(
			Context context,
			Exception exception
	);

	/**
	 * Determine if this task failed.
	 */
	@SuppressWarnings("WeakerAccess")
	public boolean failed() {
		return error != null;
	}

	/**
	 * If a callable is set, it will be called from the 'doCheckedInBackgroundThread' method in the
	 * default implementation.
	 *
	 * @param callable the callable to execute
	 */
	public void setCallable(NiscAsyncTaskCallable<ParameterT, ProgressT, ReturnT> callable) {
		this.callable = callable;
	}

	protected Context getApplicationContext() {
		return appContext;
	}
}
