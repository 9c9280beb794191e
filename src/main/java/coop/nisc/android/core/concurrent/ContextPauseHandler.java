/*
 * PauseHandler that runs posted Runnables only while a Context is held by weak reference. The
 * constructor calls resume because the base class starts paused, and setContext(null) pauses it
 * again so messages buffer; setting a non-null context does not resume it.
 */
package coop.nisc.android.core.concurrent;

import android.content.Context;
import android.os.Message;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class ContextPauseHandler extends PauseHandler {
    private WeakReference<Context> contextRef = new WeakReference<>(null);

    @Inject
    public ContextPauseHandler() {
        resume();
    }

    public final synchronized void setContext(Context context) {
        contextRef = new WeakReference<>(context);

        if (context == null) {
            pause();
        }
    }

    @Override
    protected void processMessage(Message msg) {
        // Drops the message if the context has been cleared or garbage collected.
        if (contextRef.get() != null && msg.getCallback() != null) {
            msg.getCallback().run();
        }
    }


    public synchronized Context getContext() {
        return contextRef.get();
    }
}
