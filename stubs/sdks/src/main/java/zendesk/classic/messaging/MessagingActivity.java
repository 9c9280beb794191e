/*
 * Stand-in for the Zendesk chat SDK (zendesk.chat / zendesk.classic.messaging), not the SDK
 * itself: a plain version with only the members the app calls, written from the app's call sites.
 */
package zendesk.classic.messaging;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import zendesk.chat.Chat;
import zendesk.chat.ChatConfiguration;
import zendesk.chat.ChatEngine;
import zendesk.chat.Providers;
import zendesk.chat.VisitorInfo;

/**
 * A plain chat screen: it shows the visitor details and chat configuration it was opened with in
 * a TextView built in code. Register it in the app manifest.
 */
public class MessagingActivity extends Activity {

    static final String EXTRA_VISITOR_NAME = "zendesk.classic.messaging.VISITOR_NAME";
    static final String EXTRA_VISITOR_EMAIL = "zendesk.classic.messaging.VISITOR_EMAIL";
    static final String EXTRA_PRE_CHAT_FORM = "zendesk.classic.messaging.PRE_CHAT_FORM";

    public static Builder builder() {
        return new Builder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String text = "Live chat"
                + "\n\nName: " + valueOrEmpty(intent.getStringExtra(EXTRA_VISITOR_NAME))
                + "\nEmail: " + valueOrEmpty(intent.getStringExtra(EXTRA_VISITOR_EMAIL))
                + "\nPre-chat form: " + (intent.getBooleanExtra(EXTRA_PRE_CHAT_FORM, true) ? "on" : "off");
        TextView textView = new TextView(this);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f,
                getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(text);
        setContentView(textView);
    }

    private static String valueOrEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Collects the engines and opens the chat screen.
     */
    public static class Builder {

        private ChatEngine[] engines = new ChatEngine[0];

        public Builder withEngines(ChatEngine... engines) {
            // Kept but never read; Zendesk's builder runs the chat through these engines.
            this.engines = engines;
            return this;
        }

        /**
         * Opens the chat screen with the visitor details set on the chat profile provider and the
         * first configuration given (pre-chat form on when none is given).
         */
        public void show(Context context, ChatConfiguration... configs) {
            Intent intent = new Intent(context, MessagingActivity.class);
            Providers providers = Chat.INSTANCE.providers();
            VisitorInfo visitor = providers == null ? null : providers.profileProvider().getVisitorInfo();
            if (visitor != null) {
                intent.putExtra(EXTRA_VISITOR_NAME, visitor.getName());
                intent.putExtra(EXTRA_VISITOR_EMAIL, visitor.getEmail());
            }
            boolean preChatForm = configs == null || configs.length == 0 || configs[0] == null
                    || configs[0].isPreChatFormEnabled();
            intent.putExtra(EXTRA_PRE_CHAT_FORM, preChatForm);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
