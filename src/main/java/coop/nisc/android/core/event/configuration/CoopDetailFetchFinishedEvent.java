package coop.nisc.android.core.event.configuration;

/**
 * Represents the outcome of a coop detail fetch. The error is null if no issue occurred and
 *  non-null if an error occurred.
 */
public class CoopDetailFetchFinishedEvent {
  /**
   * A null error means success.
   */
  private final Exception error;

  public CoopDetailFetchFinishedEvent(Exception error) {
    this.error = error;
  }

  public Exception getError() {
    return error;
  }
}
