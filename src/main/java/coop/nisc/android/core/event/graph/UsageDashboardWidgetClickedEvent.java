package coop.nisc.android.core.event.graph;

import android.os.Bundle;

/**
 * A Subscriber can use this event to know which usage dashboard widget has been clicked.
 */
public class UsageDashboardWidgetClickedEvent {
  /**
   * The caller receives the same Bundle instance that was passed in, not a copy.
   */
  private final Bundle args;

  public UsageDashboardWidgetClickedEvent(Bundle args) {
    this.args = args;
  }

  public Bundle getArgs() {
    return args;
  }
}
