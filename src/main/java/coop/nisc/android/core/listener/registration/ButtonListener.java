package coop.nisc.android.core.listener.registration;

/**
 * Listener for the cancel action of registration buttons.
 */
public interface ButtonListener {

	/**
	 * Called when the user cancels from a registration button.
	 */
	void doCancelAction();

}
