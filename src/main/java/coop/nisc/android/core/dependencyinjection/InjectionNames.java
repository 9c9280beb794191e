package coop.nisc.android.core.dependencyinjection;

/**
 * Helper class that provides the names for various objects to bind via Toothpick.
 */
public final class InjectionNames {
  /**
   * Prevent instantiation.
   */
  private InjectionNames() {
    // no body
  }

  /**
   * These strings are binding names, so a renamed value no longer matches bindings or injection
   * points that use the old string.
   */
  public static final String AppId = "AppId";
  public static final String DeviceId = "DeviceId";
  public static final String AppName = "AppName";
}
