/*
 * Fetches the CoopDetail for a domain string on a background thread while a loading dialog shows
 * over the hosting fragment. When the fetch succeeds, it dismisses the dialog and stores the
 * detail in SharedPreferences through ConfigurationManagerImpl.saveCoopDetail. On error it
 * dismisses the dialog and shows a message dialog that finishes the activity when dismissed. The
 * loading dialog is found again by TAG_LOADING_DIALOG in the fragment's fragment manager, so
 * showing and both dismiss paths must agree on that tag and manager.
 */
package coop.nisc.android.core.concurrent.task.registration;

import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ServiceProviderContext;
import coop.nisc.android.core.concurrent.NiscFragmentAsyncTask;
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.pojo.utility.ConfigurationManagerImpl;
import coop.nisc.android.core.pojo.utility.CoopDetail;
import coop.nisc.android.core.server.provider.CoopDetailProvider;
import coop.nisc.android.core.ui.dialog.ProgressDialogFragment;
import coop.nisc.android.core.ui.fragment.MessageDialogFragment;

public class GetRegistrationSettingsTask<T extends Fragment> extends NiscFragmentAsyncTask<String, Void, CoopDetail, T> {
    private static final String TAG_LOADING_DIALOG = "loadingDialog";
    private static final String TAG_ERROR_DIALOG = "errorDialog";
    private final SharedPreferences sharedPreferences;
    private final String dialogMessage;
    private final Gson gson;
    private final ServiceProviderContext serviceProviderContext;

    public GetRegistrationSettingsTask(final FragmentActivity activity, final T fragment,
                                       final SharedPreferences sharedPreferences, final Gson gson,
                                       final ServiceProviderContext serviceProviderContext) {
        super(activity, fragment);
        this.sharedPreferences = sharedPreferences;
        // The loading message is resolved once from the activity when the task is constructed.
        dialogMessage = activity.getString(R.string.generic_dialog_msg_loading);
        this.gson = gson;
        this.serviceProviderContext = serviceProviderContext;
    }

    @Override
    protected void doBeforeOnUiThread(final T fragment) {
        final ProgressDialogFragment dialog = ProgressDialogFragment.newInstance(null, dialogMessage, false);
        // The dialog goes in the fragment's fragment manager, which is where doAfterOnUiThread and
        // handleError later look it up by tag.
        dialog.show(fragment.getFragmentManager().beginTransaction(), TAG_LOADING_DIALOG);
    }

    @Override
    protected CoopDetail doCheckedInBackgroundThread(final T fragment, final String... params) throws Exception {
        // Only params[0] is read, as the domain, and an empty array fails with
        // ArrayIndexOutOfBoundsException. The provider is fetched from the SmartHubToothpick
        // injector at call time rather than injected.
        return SmartHubToothpick.getInjector().getInstance(CoopDetailProvider.class).getCoopDetailByDomain(params[0]);
    }

    @Override
    protected void doAfterOnUiThread(final T fragment, final CoopDetail coopDetail) {

        // The lookup can return null if the dialog is no longer in the fragment manager, which is
        // why it is checked before dismissing.
        final ProgressDialogFragment progressDialog = (ProgressDialogFragment) fragment.getFragmentManager().findFragmentByTag(TAG_LOADING_DIALOG);

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // A null detail only dismisses the dialog: nothing is saved and no error dialog is shown.
        if (coopDetail != null) {
            ConfigurationManagerImpl.saveCoopDetail(sharedPreferences, coopDetail, gson, serviceProviderContext);
        }

    }

    @Override
    protected void handleError(final T fragment, final Exception e) {

        // Same tag lookup as the success path, so the loading dialog is cleared before the error
        // dialog appears.
        final ProgressDialogFragment progressDialogFrag = (ProgressDialogFragment) fragment.getFragmentManager().findFragmentByTag(TAG_LOADING_DIALOG);

        if (progressDialogFrag != null) {
            progressDialogFrag.dismiss();
        }

        // Show an error dialog that finishes the activity when dismissed.
        final String message = fragment.getString(R.string.registration_toast_msg_registration_settings_error);

        final MessageDialogFragment messageDialog = new MessageDialogFragment.Builder(null, message)
                .finishActivityOnDismiss(true)
                .build();

        // The error dialog uses the fragment's child fragment manager, unlike the loading dialog.
        messageDialog.show(fragment.getChildFragmentManager().beginTransaction(), TAG_ERROR_DIALOG);

    }
}
