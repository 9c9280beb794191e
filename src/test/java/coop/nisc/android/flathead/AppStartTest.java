/*
 * Checks what the first screen holds once the app starts, after the server replacement has been
 * put back to its seed. The test launches through the shared support, renders the window's root
 * view into an ARGB bitmap saved as a PNG, walks the shown views for their texts, and asserts that
 * the three sign-in controls are shown.
 */
package coop.nisc.android.flathead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import coop.nisc.android.core.R;

/**
 * The app starts as a member's device starts it: the manifest's Application runs its onCreate, and the activity that
 * the manifest's launcher intent names shows the sign-in form. Also the README's start command: it saves a picture of
 * the first screen to app/target/screens/start.png and prints the texts that it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /**
     * Runs before each test, so the server holds its seed data and no listener or saved password
     * of an earlier test acts on this start.
     */
    @Before
    public void startServer() throws Exception {
        AppTestSupport.freshServer();
    }

    @Test
    public void startsAtTheSignInForm() throws Exception {
        // The application context's class is the one the manifest names only if Robolectric built
        // the app from that manifest.
        assertEquals(FlatheadApplication.class, ApplicationProvider.getApplicationContext().getClass());

        Activity activity = AppTestSupport.launch();
        View root = activity.getWindow().getDecorView().getRootView();
        saveAndPrint(root);

        assertTrue(root.findViewById(R.id.login_user_name).isShown());
        assertTrue(root.findViewById(R.id.login_password).isShown());
        assertTrue(root.findViewById(R.id.login_login_btn).isShown());
    }

    private static void saveAndPrint(View root) throws Exception {
        // createBitmap rejects a width or height of zero, so a root not yet laid out (0x0) gives a
        // 1x1 picture instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the test run's working directory; mkdirs returns
        // false when the folder exists, which is ignored.
        File folder = new File("target/screens");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "start.png"))) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Start screen texts: " + texts);
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown also checks the ancestors, so returning here skips the whole hidden subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty field reports its hint instead, so the printout still names it.
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                // EditText and Button are both TextViews, so they are tested first for a tag; an
                // empty EditText with hint h is added as "[field] h", a plain label only as its
                // text.
                texts.add((view instanceof EditText ? "[field] " : view instanceof Button ? "[button] " : "") + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
