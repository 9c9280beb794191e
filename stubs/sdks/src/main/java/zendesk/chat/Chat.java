/*
 * Stand-in for the Zendesk chat SDK (zendesk.chat / zendesk.classic.messaging), not the SDK
 * itself: a plain version with only the members the app calls, written from the app's call sites.
 */
package zendesk.chat;

import android.content.Context;

/**
 * The chat SDK entry point. Before init, providers() returns null. The stand-in does not connect
 * anywhere, so the account key is not used.
 */
public enum Chat {
    INSTANCE;

    private Providers providers;

    public void init(Context context, String accountKey) {
        if (providers == null) {
            providers = new Providers();
        }
    }

    public Providers providers() {
        return providers;
    }
}
