/*
 * View helpers: an id not yet used in a view's hierarchy, and a spoken description joining two
 * text views.
 */
package coop.nisc.android.core.util;

import android.view.View;
import android.widget.TextView;

import java.security.SecureRandom;

public final class UtilView {

    private UtilView() {
    }

    public static int generateUnique(View view) {
        final SecureRandom random = new SecureRandom();
        int id;
        do {
            // Random ints are drawn until findViewById finds no match under the given view.
            id = random.nextInt();
        } while (view.findViewById(id) != null);
        return id;
    }

    public static String getContentDescription(TextView title, TextView message) {
        final String titleStr = title != null ? title.getText().toString() : "";
        final String messageStr = message != null ? message.getText().toString() : "";
        // The space appears only when both texts are non-empty.
        final String delimeter = !titleStr.isEmpty() && !messageStr.isEmpty() ? " " : "";
        return titleStr + delimeter + messageStr;
    }
}
