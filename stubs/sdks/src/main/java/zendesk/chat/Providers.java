/*
 * Stand-in for the Zendesk chat SDK (zendesk.chat / zendesk.classic.messaging), not the SDK
 * itself: a plain version with only the members the app calls, written from the app's call sites.
 */
package zendesk.chat;

public class Providers {

    private final ProfileProvider profileProvider = new ProfileProvider();

    public ProfileProvider profileProvider() {
        return profileProvider;
    }
}
