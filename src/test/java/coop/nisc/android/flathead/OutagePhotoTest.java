/*
 * Signs in, walks an outage report through to its confirm screen, picks a description, types a
 * comment and takes a photo, then checks the single outage call the server stored. Every test
 * starts from a fresh server, so the lists read here hold only this report's entries.
 */
package coop.nisc.android.flathead;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.HintSpinner;

/**
 * Report an outage with a photo, the photo decoded as on a device, through its file descriptor. A class of
 * its own: its JVM then starts one sandbox, as a second graphics mode in OutagesAndContactUsTest's JVM would load the
 * native runtime again, which can crash that JVM.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OutagePhotoTest {

    @Before
    public void startServer() throws Exception {
        AppTestSupport.freshServer();
    }

    @Test
    public void reportAnOutageWithAPhoto() throws Exception {
        Activity confirm = OutagesAndContactUsTest.outageReportFor("200101");
        ((HintSpinner) confirm.findViewById(R.id.outage_descriptions_spinner)).setSelection(2);
        ((TextView) confirm.findViewById(R.id.report_problem_confirm_comments)).setText("Transformer hum");
        OutagesAndContactUsTest.takePhoto(confirm);
        AppTestSupport.tapOnScreen(confirm, R.id.report_problem_confirm_confirm_btn);

        // The call and the photo's upload arrive over the network, so the test polls until exactly
        // one call is stored before it reads index 0.
        AppTestSupport.waitFor("the report", () -> OutagesAndContactUsTest.serverList("outageCalls").size() == 1);
        JsonObject call = OutagesAndContactUsTest.serverList("outageCalls").get(0).getAsJsonObject();
        assertEquals("100101", call.get("serviceLocationNumber").getAsString());
        // The ten-digit one-time number typed in outageReportFor arrives here as its last seven
        // digits.
        assertEquals("5550199", call.get("callBackPhoneNumber").getAsString());
        String photo = OutagesAndContactUsTest.serverList("uploads").get(0).getAsJsonObject().get("path").getAsString();
        // The stored comment joins the chosen description, the typed text and a download link
        // built from BASE and the path of the first stored upload.
        assertEquals("Partial power: Transformer hum " + OutagesAndContactUsTest.BASE
                + "/secured/cloudFileService/cloudDownload" + photo, call.get("callerComment").getAsString());
    }
}
