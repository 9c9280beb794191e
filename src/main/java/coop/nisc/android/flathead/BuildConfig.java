package coop.nisc.android.flathead;

/**
 * Build config.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean CRASH_REPORTING_ENABLED = true;
  public static final String APPLICATION_ID = "coop.nisc.android.flathead";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "25.1.1.13351";
  public static final int VERSION_CODE = 13351;
}
