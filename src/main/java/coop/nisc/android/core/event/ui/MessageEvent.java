/*
 * An immutable holder for one int id. Its getter is final, so subclasses cannot override it.
 */
package coop.nisc.android.core.event.ui;

public class MessageEvent {
    private final int messageResourceId;

    public MessageEvent(int messageResourceId) {
        this.messageResourceId = messageResourceId;
    }

    public final int getMessageResourceId() {
        return messageResourceId;
    }

}
