/*
 * Hosts the acknowledgements fragment as a single pane and titles the screen with the
 * acknowledgements settings string.
 */
package coop.nisc.android.core.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.fragment.AcknowledgementsFragment;

/**
 * This shows the acknowledgements screen.
 */
public class AcknowledgementsActivity extends BaseSinglePaneActivity {

    @Override
    protected Fragment onCreatePane() {
        return AcknowledgementsFragment.newInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate so the base activity setup is finished before the title is
        // applied.
        this.setTitle(R.string.settings_title_acknowledgements);
    }

}
