/*
 * Single-pane activity whose constructor hands the scheduled payments title resource to the base
 * class. Its pane is a ScheduledPaymentSummaryListFragment created here without any arguments of
 * its own.
 */
package coop.nisc.android.core.ui.activity;

import androidx.fragment.app.Fragment;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.fragment.ScheduledPaymentSummaryListFragment;

/**
 * Lists the scheduled payments passed in the intent; the extras reach the fragment as its
 * arguments.
 */
public class ScheduledPaymentSummaryListActivity extends BaseSinglePaneActivity {

    public ScheduledPaymentSummaryListActivity() {
        super(R.string.bill_pay_label_scheduled_payments);
    }

    @Override
    protected Fragment onCreatePane() {
        return new ScheduledPaymentSummaryListFragment();
    }
}
