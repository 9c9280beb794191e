package coop.nisc.android.core.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Root of the app's own activities. {@link coop.nisc.android.core.concurrent.NiscAsyncTask} checks
 * for this type to tell whether the context bound to a task is one of these screens.
 */
public abstract class NiscActivity extends AppCompatActivity {
}
