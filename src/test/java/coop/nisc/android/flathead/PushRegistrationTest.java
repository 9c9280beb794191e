/*
 * Checks that signing in on a device reported as having Play services queues the push registration
 * job, and that running that job sends the Firebase token, the member and the device id to the
 * server replacement. The PlayServicesDevice shadow makes GoogleApiAvailability report success.
 * The test writes ANDROID_ID before sign-in so that the registration has an id to send. It then
 * waits for the pending job, runs the job's work on a worker thread and reads the server's stored
 * registrations.
 */
package coop.nisc.android.flathead;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import coop.nisc.android.core.server.service.PushNotificationRegistrationService;

/**
 * Home registers the device for push notifications, on a device with Play services. A class of its own: its
 * JVM then starts one sandbox, as the instrumented Play services package in HomeAndAccountsTest's JVM would start a
 * second one that loads the native runtime again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PushRegistrationTest.PlayServicesDevice.class, instrumentedPackages = "com.google.android.gms.common")
public class PushRegistrationTest {

    @Before
    public void startServer() throws Exception {
        // Resets the server's data before each test, so the registration read at index 0 of
        // pushRegistrations is the one this test produced.
        AppTestSupport.freshServer();
    }

    @Test
    public void homeRegistersThePushTokenWithTheServer() throws Exception {
        // A device's id (Robolectric's device has none).
        Settings.Secure.putString(ApplicationProvider.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID,
                "5f3c9a7e21d04b68");
        Activity home = AppTestSupport.signIn();
        JobScheduler scheduler = (JobScheduler) home.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Waits until some pending job targets PushNotificationRegistrationService; matching on
        // the class name holds even when sign-in has queued other jobs too.
        AppTestSupport.waitFor("the queued registration", () -> scheduler.getAllPendingJobs().stream()
                .anyMatch(job -> job.getService().getClassName().equals(PushNotificationRegistrationService.class.getName())));

        // Run as the system's job scheduler would (Robolectric's runs no jobs), off the main thread.
        Thread worker = new Thread(AppTestSupport.jobWork(new Intent(home, PushNotificationRegistrationService.class)));
        worker.start();
        // join waits at most 20 seconds and does not fail on a timeout; if the work has not
        // reached the server by then, the get(0) below fails on an empty array instead.
        worker.join(20_000);

        JsonObject registration = AppTestSupport.serverData().getAsJsonArray("pushRegistrations").get(0).getAsJsonObject();
        // The expected token comes from the FirebaseMessaging instance the app uses in this JVM,
        // so no token value is written into the test; getResult() needs that task to be complete
        // already.
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), registration.get("pushToken").getAsString());
        assertEquals(AppTestSupport.MEMBER, registration.get("user").getAsString());
        // Must equal the ANDROID_ID written above, which shows that the registration takes the
        // device id from Settings.Secure.
        assertEquals("5f3c9a7e21d04b68", registration.getAsJsonObject("deviceRegistration").getAsJsonObject("device").get("id").getAsString());
    }

    /** A device with Google Play services. */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServicesDevice {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }
}
