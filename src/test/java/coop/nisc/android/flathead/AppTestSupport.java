package coop.nisc.android.flathead;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import com.squareup.otto.Bus;

import coop.nisc.android.core.R;
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.model.NavigationDrawerGroupModel;
import stubs.server.StubServer;

/**
 * What the app's tests share: the server replacement, the app's start through its launcher, sign-in as the seeded
 * member, and waiting for the work that the app does on its own threads.
 */
final class AppTestSupport {

    static final String MEMBER = "member@example.com";
    static final String MEMBER_PASSWORD = "Sunshine#2024";

    private AppTestSupport() {
    }

    /**
     * Starts the server replacement once for the whole test run, and puts its data back to the seed for each test.
     * Robolectric loads the test classes once per sandbox, so the one running server is kept in the JVM's system
     * properties rather than in a static field, and reached by reflection.
     */
    static void freshServer() throws Exception {
        Object server = System.getProperties().get(StubServer.class.getName());
        if (server == null) {
            StubServer started = new StubServer();
            started.start();
            System.getProperties().put(StubServer.class.getName(), started);
            server = started;
        }
        server.getClass().getMethod("reset").invoke(server);
        // The app's event bus is a singleton of Toothpick's static root scope, which outlives each test's application:
        // a new process has no screens of an earlier test still listening on it.
        Field handlers = Bus.class.getDeclaredField("handlersByType");
        handlers.setAccessible(true);
        ((Map<?, ?>) handlers.get(SmartHubToothpick.getInjector().getInstance(Bus.class))).clear();
        // nor a task of an earlier test still holding the serial executor of the app's background tasks
        ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor());
    }

    /** Starts the activity that the manifest's launcher intent names, as a member's device does. */
    static Activity launch() throws Exception {
        Application application = ApplicationProvider.getApplicationContext();
        // WorkManager runs work (the screens' analytics events) only in the app's main process, which it knows by the
        // process name of the application's info; Robolectric leaves that unset, as a device never does.
        application.getApplicationInfo().processName = application.getPackageName();
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        idle();
        return activity;
    }

    /** Types the user name and password into the sign-in form and presses its button. */
    static void enterCredentials(Activity login, String userName, String password) {
        ((TextView) login.findViewById(R.id.login_user_name)).setText(userName);
        ((TextView) login.findViewById(R.id.login_password)).setText(password);
        View button = login.findViewById(R.id.login_login_btn);
        waitFor("the sign-in button to be enabled", button::isEnabled);
        button.performClick();
    }

    /** Signs in as the seeded member and returns the screen that sign-in opens. */
    static Activity signIn() throws Exception {
        Activity login = launch();
        enterCredentials(login, MEMBER, MEMBER_PASSWORD);
        return nextStartedActivity(login);
    }

    /** Waits for the activity that the given one starts, and creates it with the intent that it was given. */
    static Activity nextStartedActivity(Activity from) throws Exception {
        Intent[] started = new Intent[1];
        waitFor("a screen to be started", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        Class<? extends Activity> next =
                Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(next, started[0]).setup().get();
        idle();
        return activity;
    }

    /** Skips what the activity started before the screen of the given class, and creates that screen. */
    static Activity startedScreen(Activity from, Class<? extends Activity> screen) {
        Intent[] intent = new Intent[1];
        waitFor(screen.getSimpleName(), () -> {
            for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (next.getComponent().getClassName().equals(screen.getName())) {
                    intent[0] = next;
                    return true;
                }
            }
            return false;
        });
        Activity activity = Robolectric.buildActivity(screen, intent[0]).setup().get();
        idle();
        return activity;
    }

    /**
     * Taps the navigation drawer's group with the given id (a UtilNavigationDrawer group id), or, when a child label is
     * given, that child of the group, as a member does once the drawer's menu is filled.
     */
    static void openDrawerItem(Activity screen, String groupId, String childLabel) {
        ExpandableListView drawer = screen.findViewById(R.id.navigationMenu);
        int[] group = {-1};
        waitFor("the drawer's group " + groupId, () -> {
            ExpandableListAdapter menu = drawer.getExpandableListAdapter();
            for (int g = 0; menu != null && g < menu.getGroupCount(); g++) {
                if (groupId.equals(((NavigationDrawerGroupModel) menu.getGroup(g)).getId())) {
                    group[0] = g;
                }
            }
            return group[0] >= 0;
        });
        if (childLabel == null) {
            drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group[0])), 0);
            return;
        }
        drawer.expandGroup(group[0]);
        ExpandableListAdapter menu = drawer.getExpandableListAdapter();
        for (int c = 0; c < menu.getChildrenCount(group[0]); c++) {
            if (childLabel.equals(menu.getChild(group[0], c))) {
                drawer.performItemClick(null,
                        drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group[0], c)), 0);
                return;
            }
        }
        fail("No drawer item " + childLabel + " under " + groupId);
    }

    /** The texts of the screen's shown text views. */
    static List<String> shownTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        List<View> views = new ArrayList<>();
        views.add(activity.getWindow().getDecorView());
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view instanceof TextView && view.isShown()) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) {
                    views.add(((ViewGroup) view).getChildAt(c));
                }
            }
        }
        return texts;
    }

    /** Runs what is queued on the main thread. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's background threads and the main thread run until the condition holds (20 s at most). */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        fail("Timed out waiting for " + what);
    }
}
