/*
 * Stand-in for the Zendesk chat SDK (zendesk.chat / zendesk.classic.messaging), not the SDK
 * itself: a plain version with only the members the app calls, written from the app's call sites.
 */
package zendesk.chat;

/**
 * The visitor's name and email.
 */
public class VisitorInfo {

    private final String name;
    private final String email;

    private VisitorInfo(Builder builder) {
        this.name = builder.name;
        this.email = builder.email;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public static class Builder {

        private String name;
        private String email;

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public Builder withEmail(String email) {
            this.email = email;
            return this;
        }

        public VisitorInfo build() {
            return new VisitorInfo(this);
        }
    }
}
