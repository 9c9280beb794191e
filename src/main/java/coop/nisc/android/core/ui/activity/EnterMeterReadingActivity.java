/*
 * Runs the meter reading flow in one container. On first creation it adds MeterSelectionFragment,
 * built from the AccountServiceMap in the launching intent. When that fragment reports a chosen
 * meter, it swaps in EnterMeterReadingFragment under the shared enter-meter-reading tag.
 * Confirmation dialog answers go back to that entry fragment, which is found again by the same
 * tag, so meterSummarySelected and confirmDialogYesClicked must use matching tags.
 */
package coop.nisc.android.core.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import coop.nisc.android.core.R;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.account.AccountServiceMap;
import coop.nisc.android.core.pojo.reading.ConsumerReadMeterSummary;
import coop.nisc.android.core.pojo.utility.CoopSettings;
import coop.nisc.android.core.ui.dialog.ConfirmationDialogFragment;
import coop.nisc.android.core.ui.fragment.EnterMeterReadingFragment;
import coop.nisc.android.core.ui.fragment.MeterSelectionFragment;
import coop.nisc.android.core.util.FragmentTags;

/**
 * Activity used to represent the function of entering a meter reading.
 */
public final class EnterMeterReadingActivity extends BaseActivity
        implements MeterSelectionFragment.MeterSelectionListener,
        ConfirmationDialogFragment.ConfirmationDialogListener {

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.enter_meter_readings);
        final FragmentManager fragmentManager = getSupportFragmentManager();

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the fragments it held, and adding again would put a second selection fragment
        // in the container.
        if (state == null) {
            final AccountServiceMap accountServiceMap = getIntent().getParcelableExtra("coop.nisc.android.core.AccountServiceMap");
            Fragment meterSelectionFrag = fragmentManager.findFragmentByTag(MeterSelectionFragment.TAG);
            if (meterSelectionFrag == null) {
                meterSelectionFrag = MeterSelectionFragment.createInstance(accountServiceMap);
            }

            fragmentManager.beginTransaction()
                    .add(R.id.root_container, meterSelectionFrag, MeterSelectionFragment.TAG)
                    .commit();
        }
    }

    @Override
    protected void onPostCreate(Bundle state) {
        super.onPostCreate(state);
        setTitle(getString(R.string.bill_pay_title_meter_reading_select_a_meter));
    }

    /**
     * Called when a meter selection is made in the {@link MeterSelectionFragment}. Shows the
     * {@link EnterMeterReadingFragment} for the selected meter.
     *
     * @param summary      The {@link ConsumerReadMeterSummary} of the meter that was selected.
     * @param account      The {@link Account} that the meter is tied to.
     * @param singleAccnt  {@code true} if there's only one of this kind of account, {@code false} otherwise
     */
    @Override
    public void meterSummarySelected(ConsumerReadMeterSummary summary, Account account, Boolean singleAccnt) {
        final CoopSettings coopSettings = getCoopSettings();
        // Updating a reading that is already present is disallowed whenever coop settings are not
        // available, because the null check makes the flag false.
        final boolean allowMeterReadUpdate = coopSettings != null && coopSettings.getEnterMeterReadingsUpdatePresentAllowed();

        final Fragment enterMeterReadingFragment;
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final Fragment fragment = fragmentManager.findFragmentByTag(FragmentTags.Companion.getENTER_METER_READING());

        // A fragment already registered under the entry tag is reused as it is, instead of
        // building a new one from this summary and account.
        if(fragment == null){
            enterMeterReadingFragment = EnterMeterReadingFragment.createInstance(account, summary, allowMeterReadUpdate);
        }else{
            enterMeterReadingFragment = fragment;
        }
        // When singleAccnt is true the swap gets no back stack entry, so Back does not return to
        // the meter list. Otherwise Back restores the selection fragment.
        replaceDetailFragment(fragmentManager, enterMeterReadingFragment, FragmentTags.Companion.getENTER_METER_READING(), singleAccnt);

    }

    /**
     * removeFromBackStack is a Boolean that gets unboxed, so it must not be null. A value of true
     * commits the replace without adding a back stack entry.
     */
    private static void replaceDetailFragment(FragmentManager fragmentManager, Fragment fragment, String tag, Boolean removeFromBackStack) {
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction()
                .replace(R.id.root_container, fragment, tag);
        if (removeFromBackStack) {
            fragmentTransaction.commit();
        } else {
            fragmentTransaction.addToBackStack(null).commit();
        }
    }

    @Override
    public void confirmDialogYesClicked(String tag) {
        // The tag argument is not checked, so any yes answer goes to the entry fragment if one is
        // attached under its tag.
        final EnterMeterReadingFragment enterMeterReadingFragment = (EnterMeterReadingFragment)getSupportFragmentManager().findFragmentByTag(FragmentTags.Companion.getENTER_METER_READING());
        if (enterMeterReadingFragment != null) {
            enterMeterReadingFragment.confirmDialogYesClicked();
        }
    }

    /**
     * Declining or canceling the dialog needs no action in this activity.
     */
    @Override
    public void confirmDialogNoClicked(String tag) {}

    @Override
    public void confirmDialogCanceled(String tag) {}
}
