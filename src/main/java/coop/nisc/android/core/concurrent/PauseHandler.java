package coop.nisc.android.core.concurrent;

import android.os.Handler;
import android.os.Message;

import java.util.LinkedList;
import java.util.Queue;

public abstract class PauseHandler {
	private final Handler handler;
    private final Queue<Message> messageQueueBuffer;
    private volatile boolean paused;

	public PauseHandler() {
		// dispatchMessage is overridden to skip the Handler's own callback dispatch. Every
		// message, posted Runnables included, goes through the pause check.
		handler = new Handler() {
			@Override
			public void dispatchMessage(Message msg) {
				handleMessage(msg);
			}

			@Override
			public final void handleMessage(Message msg) {
				PauseHandler.this.handleMessage(msg);
			}
		};

        // we need to buffer the messages when we are paused
        messageQueueBuffer = new LinkedList<>();

		// Start in pause state
        paused = true;
    }

	/**
	 * Buffered messages are sent again in their original order. Because the handler is no longer
	 * paused, they are processed instead of being stored again.
	 */
	public final synchronized void resume() {
		paused = false;

        while (!messageQueueBuffer.isEmpty()) {
            Message msg = messageQueueBuffer.poll();
            handler.sendMessage(msg);
        }
	}

	public final void pause() {
		paused = true;
	}

	/**
	 * Stores all messages when paused, processMessage once we are resumed.
	 */
	public final void handleMessage(Message msg) {
		if (paused) {
			// A copy is stored because Android recycles the original Message once it has been
			// dispatched.
			if (msg != null && storeMessage(msg)) {
				Message msgCopy = obtainMessage(msg.getCallback());
				msgCopy.copyFrom(msg);
				messageQueueBuffer.offer(msgCopy);
			}
		}
        else {
			processMessage(msg);
		}
	}

	/**
	 * For easy access, give implementing classes ability to create messages
	 */
	public final Message obtainMessage(Runnable runnable) {
		if (runnable != null) {
            return Message.obtain(handler, runnable);
        }
		return null;
	}

    public final boolean sendRunnable(Runnable runnable) {
        return handler.post(runnable);
    }

	/**
	 * All messages will eventually come through here
	 */
	protected abstract void processMessage(Message msg);

	/**
	 * This allows implementing classes to not store every message when we are paused... just when we need to.
	 */
	protected boolean storeMessage(Message msg) {
		return true;
	}
}
