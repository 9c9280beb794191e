package coop.nisc.android.flathead;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import coop.nisc.android.core.ui.activity.HomeActivity;

/** Sign-in against the server replacement, from the sign-in form to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void startServer() throws Exception {
        AppTestSupport.freshServer();
    }

    @Test
    public void memberSignsInAndReachesHome() throws Exception {
        Activity home = AppTestSupport.signIn();

        assertEquals(HomeActivity.class, home.getClass());
    }
}
