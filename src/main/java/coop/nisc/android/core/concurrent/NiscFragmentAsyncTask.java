package coop.nisc.android.core.concurrent;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * This async task is an extension of NiscAsyncTask.  Instead of passing in a generic context into the constructor,
 * this passes in a FragmentActivity.  It can then retrieve that context during the onPre/Post execute hooks.
 * that is then passed into the appropriate doBefore/doAfter function that should be implemented by subclasses.
 */
public abstract class NiscFragmentAsyncTask<
    ParameterT,
    ProgressT,
    ReturnT,
    FragmentClassT extends Fragment
> extends NiscAsyncTask<ParameterT, ProgressT, ReturnT> {
    /**
     * Only one of tag or id identifies the fragment. The tag is preferred, and id is used only
     * when the tag was null at construction.
     */
    private int fragmentId;
    private String fragmentTag;

    /**
     * @param fragment the fragment being operated on
     */
    public NiscFragmentAsyncTask(FragmentActivity context, Fragment fragment) {
        this(context, fragment, false);
    }

    /**
     * @param fragment the fragment being operated on
     * @param showProgressDialog default is false.  If false, a progress dialog will not be shown.  If true, a spinner will show by default.
     */
    public NiscFragmentAsyncTask(FragmentActivity context, Fragment fragment, boolean showProgressDialog) {
        super(context, showProgressDialog);
        if (fragment.getTag() != null) {
            fragmentTag = fragment.getTag();
        } else {
            fragmentId = fragment.getId();
        }
    }

    /**
     * @param context parent context
     * @param fragment the fragment being operated on
     * @param showProgressDialog default is false.  If false, a progress dialog will not be shown.  If true, a spinner will show by default.
     * @param pauseHandler The class to handle context pause/resume
     */
    public NiscFragmentAsyncTask(FragmentActivity context, Fragment fragment, boolean showProgressDialog, PauseHandler pauseHandler) {
        this(context, fragment, showProgressDialog);
        setPauseHandler(pauseHandler);
    }

    /**
     * Override the base doBeforeOnUiThread, so subclasses get the fragment from the context rather than the context.
     *
     * @param context the calling context
     */
    @Override
    protected final void doBeforeOnUiThread(Context context) {
        // The fragment is looked up again on each callback, so it may be null if it has been
        // removed. The cast is unchecked.
        if (fragmentTag == null) {
            doBeforeOnUiThread(
                (FragmentClassT)((FragmentActivity)context).getSupportFragmentManager().findFragmentById(fragmentId)
            );
        }
        else
        {
            doBeforeOnUiThread(
                (FragmentClassT)((FragmentActivity)context).getSupportFragmentManager().findFragmentByTag(fragmentTag)
            );
        }
    }

    /**
     * Subclasses can override this version instead to get the fragment rather than the context.
     */
    protected abstract void doBeforeOnUiThread(FragmentClassT fragment);

    @Override
    protected final ReturnT doCheckedInBackgroundThread(Context context, ParameterT... params) throws Exception {
        if (fragmentTag == null) {
            return doCheckedInBackgroundThread(
                (FragmentClassT)((FragmentActivity)context).getSupportFragmentManager().findFragmentById(fragmentId),
                params
            );
        } else {
            return doCheckedInBackgroundThread(
                (FragmentClassT)((FragmentActivity)context).getSupportFragmentManager().findFragmentByTag(fragmentTag),
                params
            );
        }
    }

    protected ReturnT doCheckedInBackgroundThread(FragmentClassT fragment, ParameterT... params) throws Exception {

        // A null fragment causes a NullPointerException, which is captured as the task error.
        return super.doCheckedInBackgroundThread(fragment.getActivity(), params);
    }

    @Override
    protected final void handleError(Context context, Exception exception) {
        if (fragmentTag == null) {
            handleError((FragmentClassT)((FragmentActivity)context).getSupportFragmentManager().findFragmentById(fragmentId),
                    exception);
        }
        else
        {
            handleError((FragmentClassT)((FragmentActivity)context).getSupportFragmentManager().findFragmentByTag(fragmentTag),
                    exception);
        }
    }

    protected abstract void handleError(FragmentClassT fragment, Exception exception);

    /**
     * Override the doAfter call so that it uses the fragment
     * @param context
     */
    @Override
    protected final void doAfterOnUiThread(Context context, ReturnT result) {
        if (fragmentTag == null) {
            doAfterOnUiThread((FragmentClassT)((FragmentActivity)context).getSupportFragmentManager().findFragmentById(fragmentId),
                    result);
        }
        else
        {
            doAfterOnUiThread((FragmentClassT)((FragmentActivity)context).getSupportFragmentManager().findFragmentByTag(fragmentTag),
                    result);
        }
    }

    /**
     * Override this method to not get the context, but get the fragment directly.
     */
    protected abstract void doAfterOnUiThread(FragmentClassT fragment, ReturnT result);
}
