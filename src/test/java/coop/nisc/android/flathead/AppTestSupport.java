/*
 * Drives the app under Robolectric as a member would, for several test classes. A per-test reset
 * clears the server replacement's data and the app state that outlives each test's application.
 * Launch, sign-in and navigation helpers chain through the activities' started intents: each step
 * waits for an intent, builds that screen with it, and idles the main looper. waitFor polls the
 * main looper and the condition until the condition holds or time runs out. The server replacement
 * lives once per JVM in the system properties, is reached by reflection, and its data is read as
 * JSON copies and written through its live objects. A shadow job scheduler records enqueued work
 * in a static list that tests replay.
 */
package coop.nisc.android.flathead;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.JobIntentService;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.otto.Bus;

import coop.nisc.android.core.R;
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.model.NavigationDrawerGroupModel;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.account.AccountServiceMap;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.ui.activity.BaseActivity;
import coop.nisc.android.core.ui.activity.SettingsActivity;
import coop.nisc.android.core.util.UtilNavigationDrawer;
import stubs.server.StubServer;

/**
 * What the app's tests share: the server replacement, the app's start through its launcher, sign-in as the seeded
 * member, and waiting for the work that the app does on its own threads.
 */
final class AppTestSupport {

    /**
     * The credentials that signIn types into the form.
     */
    static final String MEMBER = "member@example.com";
    static final String MEMBER_PASSWORD = "Sunshine#2024";

    /**
     * Only static helpers; never instantiated.
     */
    private AppTestSupport() {
    }

    /**
     * Starts the server replacement once for the whole test run, and puts its data back to the seed for each test.
     * Robolectric loads the test classes once per sandbox, so the one running server is kept in the JVM's system
     * properties rather than in a static field, and reached by reflection.
     */
    static void freshServer() throws Exception {
        // Keyed by the class name, a string that is the same in every sandbox even when the loaded
        // StubServer class differs; the value is held as Object for that reason.
        Object server = System.getProperties().get(StubServer.class.getName());
        if (server == null) {
            StubServer started = new StubServer();
            started.start();
            System.getProperties().put(StubServer.class.getName(), started);
            server = started;
        }
        // reset is called reflectively, because a cast to this sandbox's StubServer would fail on
        // a server built from another class loader.
        server.getClass().getMethod("reset").invoke(server);
        // The app's event bus is a singleton of Toothpick's static root scope, which outlives each test's application:
        // a new process has no screens of an earlier test still listening on it, nor producing on it.
        Field handlers = Bus.class.getDeclaredField("handlersByType");
        // The field is private to Bus, so reflection must be allowed to read it; clearing the map
        // drops every registered handler.
        handlers.setAccessible(true);
        ((Map<?, ?>) handlers.get(SmartHubToothpick.getInjector().getInstance(Bus.class))).clear();
        // Producers are held in a separate private map and are cleared the same way.
        Field producers = Bus.class.getDeclaredField("producersByType");
        producers.setAccessible(true);
        ((Map<?, ?>) producers.get(SmartHubToothpick.getInjector().getInstance(Bus.class))).clear();
        // nor a task of an earlier test still holding the serial executor of the app's background tasks
        ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor());
        // nor the password that an earlier test's sign-in saved in the preferences held there: it would sign the member
        // in once more at launch, and that second sign-in, ending later, closes whichever screen is open then; nor the
        // contact-us options that an earlier test's home saved there, which the drawer would offer before this test's.
        SmartHubToothpick.getInjector().getInstance(PreferenceManager.class).getProviderPreferences().edit().remove("password")
                .remove(ApplicationProvider.getApplicationContext().getString(R.string.pref_keys_contact_options)).commit();
        // nor work that an earlier test enqueued for the app's job services
        synchronized (QueuedWork.work) {
            // Locked because enqueue adds from whichever thread the app enqueues on.
            QueuedWork.work.clear();
        }
        // nor the accounts that an earlier test's home handed to the drawer (static in BaseActivity): with them the drawer
        // opens at once, before this test's accounts are loaded, and its entries start their screens with the earlier ones
        BaseActivity.clearAccountsAndSummaries();
    }

    /**
     * Keeps the work that the app enqueues for its job services, each intent addressed to its service: Robolectric's
     * job scheduler keeps the jobs but drops their work, and runs none. A test runs the work with {@link #jobWork}.
     */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class QueuedWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        /**
         * Static and shared by every test in the JVM; guarded by its own monitor, and emptied by
         * freshServer.
         */
        static final List<Intent> work = new ArrayList<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem item) {
            synchronized (work) {
                // The work item's intent is copied and addressed to the job's service, so jobWork
                // can later find which service class to create.
                work.add(new Intent(item.getIntent()).setComponent(job.getService()));
            }
            // Delegating keeps the shadow scheduler's own record of the job.
            return super.enqueue(job, item);
        }
    }

    /**
     * Work for a job service, run as the system runs it: the service that the intent names is created now, and the
     * runnable hands it the intent (on whichever thread runs it).
     */
    static Runnable jobWork(Intent work) {
        try {
            // The service is built and its onCreate run here, on the caller's thread, before the
            // runnable exists; only onHandleWork runs wherever the runnable is run.
            Service service = Robolectric.buildService(
                    Class.forName(work.getComponent().getClassName()).asSubclass(Service.class)).create().get();
            // onHandleWork is protected in JobIntentService; looked up there and invoked on the
            // instance, it reaches the subclass's override.
            Method onHandleWork = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
            onHandleWork.setAccessible(true);
            return () -> {
                try {
                    onHandleWork.invoke(service, work);
                } catch (ReflectiveOperationException e) {
                    // Reflective failures are wrapped unchecked so the lambda fits Runnable.
                    throw new IllegalStateException(e);
                }
            };
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the activity that the manifest's launcher intent names, as a member's device does. */
    static Activity launch() throws Exception {
        Application application = ApplicationProvider.getApplicationContext();
        // WorkManager runs work (the screens' analytics events) only in the app's main process, which it knows by the
        // process name of the application's info; Robolectric leaves that unset, as a device never does.
        application.getApplicationInfo().processName = application.getPackageName();
        // Null when the package has no launcher activity, and the next line then throws.
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and visible.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs what the activity posted to the main thread while starting.
        idle();
        return activity;
    }

    /** Types the user name and password into the sign-in form and presses its button. */
    static void enterCredentials(Activity login, String userName, String password) {
        ((TextView) login.findViewById(R.id.login_user_name)).setText(userName);
        ((TextView) login.findViewById(R.id.login_password)).setText(password);
        View button = login.findViewById(R.id.login_login_btn);
        // performClick on a disabled view does nothing, so this waits up to 20 s for the button to
        // enable.
        waitFor("the sign-in button to be enabled", button::isEnabled);
        button.performClick();
    }

    /** Signs in as the seeded member and returns the screen that sign-in opens. */
    static Activity signIn() throws Exception {
        Activity login = launch();
        enterCredentials(login, MEMBER, MEMBER_PASSWORD);
        // Sign-in starts the next screen asynchronously; nextStartedActivity polls for its intent.
        return nextStartedActivity(login);
    }

    /** Signs in and opens Settings through the drawer, as a member does. */
    static Activity settings() throws Exception {
        Activity home = signIn();
        // A null child label taps the Settings group itself.
        openDrawerItem(home, UtilNavigationDrawer.SETTINGS, null);
        return startedScreen(home, SettingsActivity.class);
    }

    /** Taps the view of the given id and opens the screen of the given class that it starts. */
    static Activity open(Activity from, int viewId, Class<? extends Activity> screen) {
        View row = from.findViewById(viewId);
        // a screen may show its rows before it hands them their taps (once its data is loaded)
        waitFor("a shown row that takes taps", () -> row.isShown() && row.hasOnClickListeners());
        // The click only starts an intent; startedScreen builds the screen from it.
        row.performClick();
        return startedScreen(from, screen);
    }

    /** Taps the view as a member does: once it shows, with a size (a view laid out 0x0 can't be seen or reached). */
    static void tap(View view) {
        // Checks isShown and a nonzero size, polling until both hold.
        waitFor("a shown view of some size", () -> view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
    }

    /** Waits for the activity that the given one starts, and creates it with the intent that it was given. */
    static Activity nextStartedActivity(Activity from) throws Exception {
        // A one-element array lets the lambda store the intent it found; getNextStartedActivity
        // removes each intent from the shadow's queue as it reads it.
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
        // The screen's simple name labels the timeout failure.
        waitFor(screen.getSimpleName(), () -> (intent[0] = startedIntent(from, screen)) != null);
        Activity activity = Robolectric.buildActivity(screen, intent[0]).setup().get();
        idle();
        return activity;
    }

    /** Skips what the activity started before the screen of the given class; that screen's intent, or null if none yet. */
    static Intent startedIntent(Activity from, Class<? extends Activity> screen) {
        // Drains the queue until a match: with [A, Settings, B] queued and Settings wanted, A is
        // dropped, Settings returned, and B stays queued. With no match the queue ends empty.
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
        }
        return null;
    }

    /** Taps the picker's row of the given account and opens the screen of the given class that it starts. */
    static Activity pickAccount(Activity picker, String accountNumber, Class<? extends Activity> screen) {
        ListView list = picker.findViewById(android.R.id.list);
        // holds matches by substring anywhere in the list, so it only shows the rows are loaded,
        // not which row is the account's.
        waitFor("the accounts", () -> holds(list, accountNumber));
        for (int position = 0; position < list.getCount(); position++) {
            // Disabled positions take no taps and start nothing.
            if (!list.getAdapter().isEnabled(position)) {
                continue;
            }
            tapRow(list, position);
            // peek leaves the intent queued, so startedScreen can still take it when the row
            // matches.
            Intent intent = shadowOf(picker).peekNextStartedActivity();
            if (intent != null) {
                Account account = intent.getParcelableExtra("coop.nisc.android.core.Account");
                // the bill pay picker hands over the map of the one account instead
                AccountServiceMap map = intent.getParcelableExtra("coop.nisc.android.core.AccountServiceMap");
                // && binds tighter than ||, so either test alone matches; the map must hold
                // exactly one account number, the given one.
                if (account != null && accountNumber.equals(String.valueOf(account.getSummary().getId().getAcctNbr()))
                        || map != null && map.getAccountNumbersInMap().equals(Set.of(Long.valueOf(accountNumber)))) {
                    return startedScreen(picker, screen);
                }
                // A row for another account: its intent is removed so the next row's intent is the
                // one peeked.
                shadowOf(picker).getNextStartedActivity();
            }
        }
        throw new AssertionError("No row for account " + accountNumber);
    }

    /** Taps the list's row at the position, as a finger does (with the row's view). */
    static void tapRow(ListView list, int position) {
        // Selecting, then measuring and laying the list out in a 1080x1920 frame, makes the row at
        // the position exist as a child view.
        list.setSelection(position);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Children are indexed from the first visible row: with first visible 3 and position 5,
        // the row is child 2.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        idle();
    }

    /**
     * Taps the navigation drawer's group with the given id (a UtilNavigationDrawer group id), or, when a child label is
     * given, that child of the group, as a member does once the drawer's menu is filled.
     */
    static void openDrawerItem(Activity screen, String groupId, String childLabel) {
        ExpandableListView drawer = screen.findViewById(R.id.navigationMenu);
        // Array so the lambda can record the group's index.
        int[] group = {-1};
        waitFor("the drawer's group " + groupId, () -> {
            ExpandableListAdapter menu = drawer.getExpandableListAdapter();
            // The adapter is null until the drawer's menu is filled, and waitFor then retries; if
            // an id appears twice, the last index wins.
            for (int g = 0; menu != null && g < menu.getGroupCount(); g++) {
                if (groupId.equals(((NavigationDrawerGroupModel) menu.getGroup(g)).getId())) {
                    group[0] = g;
                }
            }
            return group[0] >= 0;
        });
        if (childLabel == null) {
            // Item clicks take flat positions, so the group's packed position is converted; no
            // view is passed.
            drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group[0])), 0);
            return;
        }
        // Expanding gives the group's children positions in the flat list.
        drawer.expandGroup(group[0]);
        ExpandableListAdapter menu = drawer.getExpandableListAdapter();
        for (int c = 0; c < menu.getChildrenCount(group[0]); c++) {
            // The label is compared by equals with the child object the adapter returns.
            if (childLabel.equals(menu.getChild(group[0], c))) {
                drawer.performItemClick(null,
                        drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group[0], c)), 0);
                return;
            }
        }
        // fail throws, so no item is tapped when the label is absent.
        fail("No drawer item " + childLabel + " under " + groupId);
    }

    /** The texts of the screen's shown text views. */
    static List<String> shownTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        List<View> views = new ArrayList<>();
        views.add(activity.getWindow().getDecorView());
        // Breadth-first: children are appended while the list is walked, so an index loop is used
        // rather than an iterator.
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            // A view is shown only if it and all its ancestors are visible.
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

    /** Whether a shown text view of the screen holds the text. */
    static boolean shows(Activity activity, String text) {
        // Substring match on any shown text.
        return shownTexts(activity).stream().anyMatch(shown -> shown.contains(text));
    }

    /** Whether the view, or a view inside it, is a text view that holds the text. */
    static boolean holds(View view, String text) {
        // Depth-first and ignores visibility, unlike shows.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int c = 0; view instanceof ViewGroup && c < ((ViewGroup) view).getChildCount(); c++) {
            if (holds(((ViewGroup) view).getChildAt(c), text)) {
                return true;
            }
        }
        return false;
    }

    /** Scrolls the view onto the screen as a member's swipe does; whether it is shown there then. */
    static boolean shownOnScreen(View view) {
        // immediate is true, and the idle then runs what the scroll posted.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle();
        // getGlobalVisibleRect is false when the view is wholly clipped off screen.
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    /** Whether the latest dialog is showing and holds the text. */
    static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, so isShowing is checked before its texts.
        return dialog != null && dialog.isShowing() && holds(dialog.getWindow().getDecorView(), text);
    }

    /** Taps the shown text view that shows the text, or the row or list item that holds it. */
    static void tapText(Activity activity, String text) {
        List<View> views = new ArrayList<>(List.of(activity.getWindow().getDecorView()));
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            // Exact text match, unlike shows, and only on shown views.
            if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
                // Walks up from the text view: the first ancestor with a click listener is
                // clicked; otherwise, at the first ancestor whose parent is a ListView, that list
                // gets an item click for it.
                for (View row = view; row != null; row = row.getParent() instanceof View ? (View) row.getParent() : null) {
                    if (row.hasOnClickListeners()) {
                        row.performClick();
                        return;
                    }
                    if (row.getParent() instanceof ListView) {
                        ListView list = (ListView) row.getParent();
                        int position = list.getPositionForView(row);
                        list.performItemClick(row, position, list.getItemIdAtPosition(position));
                        return;
                    }
                }
            }
            if (view instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) {
                    views.add(((ViewGroup) view).getChildAt(c));
                }
            }
        }
        // Reached when no shown view's text equals the given text.
        throw new AssertionError("Nothing shows " + text);
    }

    /** The swipe handling that the screen attached to its list. */
    static ItemTouchHelper.Callback swipeCallback(RecyclerView list) throws Exception {
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            // ItemTouchHelper attaches itself as an item decoration, so the first one found is
            // taken.
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                // mCallback is private to ItemTouchHelper, so it is read by reflection.
                Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
                callback.setAccessible(true);
                return (ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(i));
            }
        }
        throw new AssertionError("The list takes no swipes");
    }

    /** A PDF viewer on the device, as a member's phone has one. */
    static void installPdfViewer(Activity activity) {
        ComponentName viewer = new ComponentName("com.example.pdfviewer", "com.example.pdfviewer.ViewActivity");
        IntentFilter pdf = new IntentFilter(Intent.ACTION_VIEW);
        pdf.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            // addDataType declares a checked exception for malformed types; it surfaces here as a
            // test failure.
            pdf.addDataType("application/pdf");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        // The activity is registered in the shadow package manager with a view filter for PDFs, so
        // resolving a PDF view intent finds it.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(viewer, pdf);
    }

    // ---- the server replacement's data (its classes load outside the sandbox, so they are reached by reflection)

    /** What the server replacement's store answers to the method (data, user with a name): its own object, live. */
    static Object serverStore(String method, String... arguments) {
        try {
            Object store = store();
            Class<?>[] types = new Class<?>[arguments.length];
            // Every argument is a String, so the method is looked up with that many String
            // parameters: serverStore("user", name) finds user(String).
            Arrays.fill(types, String.class);
            // The cast passes the array's entries as the arguments rather than the array as one
            // argument.
            return store.getClass().getMethod(method, types).invoke(store, (Object[]) arguments);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A copy of all that the server replacement now holds. */
    static JsonObject serverData() {
        return serverCopy("data");
    }

    /** A copy of what the server replacement now holds for a user (null when it holds no such user). */
    static JsonObject serverUser(String name) {
        return serverCopy("user", name);
    }

    /**
     * Sets a value in the server replacement's data before the app reads it: the JSON value under the last name of the
     * dotted path, in the object that the names before it lead to (a number names a list's entry).
     */
    static void serverSet(String path, String json) {
        try {
            // The live data object, so the added value changes the server's data directly.
            Object object = serverStore("data");
            String[] names = path.split("\\.");
            for (int i = 0; i < names.length - 1; i++) {
                // "a.0.b" calls get("a"), then get(0) on the list it returns, then adds b to that
                // entry.
                object = names[i].matches("[0-9]+")
                        ? object.getClass().getMethod("get", int.class).invoke(object, Integer.parseInt(names[i]))
                        : object.getClass().getMethod("get", String.class).invoke(object, names[i]);
            }
            // The JSON value is built with the Gson classes of the data's own class loader, so add
            // accepts it as its parameter type.
            ClassLoader gson = object.getClass().getClassLoader();
            Object value = Class.forName("com.google.gson.JsonParser", true, gson).getMethod("parseString", String.class)
                    .invoke(null, json);
            object.getClass().getMethod("add", String.class, Class.forName("com.google.gson.JsonElement", true, gson))
                    .invoke(object, names[names.length - 1], value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Scrolls to the screen's control, as a member does, and taps it once it shows there. */
    static void tapOnScreen(Activity screen, int control) {
        View shown = screen.findViewById(control);
        // The control's resource entry name is the failure message.
        assertTrue(screen.getResources().getResourceEntryName(control), shownOnScreen(shown));
        shown.performClick();
    }

    /** The summary of the account of the given number in a copy of the server replacement's data. */
    static JsonObject accountSummary(JsonObject data, long accountNumber) {
        for (com.google.gson.JsonElement account : data.getAsJsonArray("accounts")) {
            JsonObject summary = account.getAsJsonObject().getAsJsonObject("summary");
            // Compares the summary's account number as a long.
            if (summary.getAsJsonObject("id").get("acctNbr").getAsLong() == accountNumber) {
                return summary;
            }
        }
        throw new AssertionError("No account " + accountNumber);
    }

    private static JsonObject serverCopy(String method, String... arguments) {
        // the server changes its data while holding the store's lock
        synchronized (store()) {
            Object held = serverStore(method, arguments);
            // Printing and reparsing turns the server's object into a detached copy in this
            // sandbox's Gson; a null answer stays null.
            return held == null ? null : JsonParser.parseString(held.toString()).getAsJsonObject();
        }
    }

    private static Object store() {
        try {
            Object server = System.getProperties().get(StubServer.class.getName());
            // freshServer must have run first; otherwise the property is absent and server is
            // null.
            return server.getClass().getMethod("store").invoke(server);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs what is queued on the main thread. */
    static void idle() {
        // Runs the tasks queued on the main looper and due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's background threads and the main thread run until the condition holds (20 s at most). */
    static void waitFor(String what, BooleanSupplier condition) {
        // 20 000 ms.
        waitFor(what, 20_000, condition);
    }

    /** The same, for at most the given milliseconds. */
    static void waitFor(String what, long millis, BooleanSupplier condition) {
        // Wall-clock deadline, so time spent sleeping and idling all counts.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // The main looper is idled before each check, so posted results can make the condition
            // true; a condition true after the third check returns after about 100 ms.
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // The interrupt flag is set again and the wait ends in the timeout failure.
                Thread.currentThread().interrupt();
                break;
            }
        }
        fail("Timed out waiting for " + what);
    }
}
