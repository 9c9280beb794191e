/*
 * Bundles an app's version name and code from the package manager with revision, build time, build
 * type and crash-reporting flag, which are read by reflection from a BuildConfig-style class, into
 * an immutable Parcelable value. The obtain method gathers each value through its own private
 * helper. Each helper falls back to a default (UNKNOWN, -1, RELEASE or false) when its lookup
 * fails, so a missing constant never aborts construction. The Parcel constructor and writeToParcel
 * must handle the seven fields in the same order, because the parcel holds them by position only.
 */
package coop.nisc.android.core.buildinformation;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import coop.nisc.android.core.util.EnhancedParcel;
import coop.nisc.android.core.util.UtilString;

import java.lang.reflect.Field;

public final class BuildInformation implements Parcelable {
	private static final String TAG = BuildInformation.class.getSimpleName();
	/**
	 * Fallback text used for version name, revision and build time when the source value is
	 * absent, null or empty.
	 */
	private static final String UNKNOWN = "UNKNOWN";

	public enum BuildType { DEBUG, RELEASE }
	public enum ProductFlavor { DEVELOPMENT, PRODUCTION }

	private final String versionName;
	private final int versionCode;
    private final String revision;
    private final String buildTime;
	private final BuildType buildType;
	private final ProductFlavor productFlavor;
	private final boolean crashReportingEnabled;

    public BuildInformation(String versionName, int versionCode, String revision, String buildTime,
                            BuildType buildType, ProductFlavor productFlavor, boolean crashReportingEnabled) {
		this.versionName = versionName;
		this.versionCode = versionCode;
		this.revision = revision;
        this.buildTime = buildTime;
		this.buildType = buildType;
        this.productFlavor = productFlavor;
		this.crashReportingEnabled = crashReportingEnabled;
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them, mixing direct reads with reads
	 * through the EnhancedParcel wrapper call for call; reordering any read here or there would
	 * misread every later field.
	 */
	BuildInformation(Parcel source) {
		final EnhancedParcel parcel = new EnhancedParcel(source);
		this.versionName = source.readString();
		this.versionCode = source.readInt();
		this.revision = source.readString();
        this.buildTime = source.readString();
        this.buildType = parcel.readEnum(BuildType.class);
		this.productFlavor = parcel.readEnum(ProductFlavor.class);
		this.crashReportingEnabled = parcel.readBoolean();
	}

	/**
	 * Uses reflection to determine what the build information is for the app.
	 * @param context the application context
	 * @param buildConfigClass the generated BuildConfig class from the app
	 * @param productFlavor the product flavor of the app
	 * @return the constructed BuildInformation POJO (never null)
	 */
	public static BuildInformation obtain(Context context, Class<?> buildConfigClass, ProductFlavor productFlavor) {
		// Stays null if the lookup fails; getVersionName and getVersionCode turn null into UNKNOWN
		// and -1 rather than failing.
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "Error looking up package information for our own application!", e);
		}

		// Only productFlavor comes from the caller; every other value is looked up here.
		return new BuildInformation(
			getVersionName(packageInfo),
			getVersionCode(packageInfo),
            getRevision(buildConfigClass),
			getBuildTime(buildConfigClass),
			getBuildType(buildConfigClass),
            productFlavor,
			getCrashReportingEnabled(buildConfigClass)
		);
	}

    /**
     * Write order must match the Parcel constructor: versionName, versionCode, revision,
     * buildTime, buildType, productFlavor, crashReportingEnabled.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        final EnhancedParcel parcel = new EnhancedParcel(dest);
        dest.writeString(this.versionName);
        dest.writeInt(this.versionCode);
        dest.writeString(this.revision);
        dest.writeString(this.buildTime);
        parcel.writeEnum(this.buildType);
        parcel.writeEnum(this.productFlavor);
        parcel.writeBoolean(this.crashReportingEnabled);
    }

    /**
     * Android uses this to rebuild instances from a parcel through the package-private Parcel
     * constructor.
     */
    public static final Creator<BuildInformation> CREATOR = new Creator<BuildInformation>() {
        @Override
        public BuildInformation createFromParcel(Parcel source) {
            return new BuildInformation(source);
        }

        @Override
        public BuildInformation[] newArray(int size) {
            return new BuildInformation[size];
        }
    };

	public String getVersionName() {
		return versionName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getRevision() {
		return revision;
	}

    public String getBuildTime() {
        return buildTime;
    }

    public BuildType getBuildType() {
        return buildType;
    }

    public ProductFlavor getProductFlavor() {
        return productFlavor;
    }

    public boolean isCrashReportingEnabled() {
		return crashReportingEnabled;
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "BuildInformation{" +
            "versionName='" + versionName + '\'' +
            ", versionCode=" + versionCode +
            ", revision='" + revision + '\'' +
            ", buildTime='" + buildTime + '\'' +
            ", buildType=" + buildType +
            ", productFlavor=" + productFlavor +
            ", crashReportingEnabled=" + crashReportingEnabled +
            '}';
    }

    /**
     * Returns UNKNOWN both when packageInfo is null and when its versionName is null or empty.
     */
    private static String getVersionName(PackageInfo packageInfo) {
		final String versionName = (packageInfo != null ? packageInfo.versionName : null);

		if (UtilString.isNullOrEmpty(versionName)) {
			return UNKNOWN;
		}

		return versionName;
	}

	/**
	 * -1 marks that package info could not be looked up.
	 */
	private static int getVersionCode(PackageInfo packageInfo) {
		return (packageInfo == null ? -1 : packageInfo.versionCode);
	}

	/**
	 * Reads the public static boolean DEBUG, and getBoolean(null) works because the field is
	 * static. For example, DEBUG = true gives DEBUG, while a missing or unreadable field leaves
	 * the RELEASE default after logging.
	 */
	private static BuildInformation.BuildType getBuildType(Class<?> buildConfigClass) {
		BuildType buildType = BuildType.RELEASE;

		try {
			final Field debugField = buildConfigClass.getField("DEBUG");

			if (debugField.getBoolean(null)) {
				buildType = BuildType.DEBUG;
			}
		} catch (Exception e) {
			// default to release if we can't read the DEBUG constant value
			Log.e(TAG, "Error determining build type, defaulting to release", e);
		}

		return buildType;
	}

	/**
	 * A GIT_SHA value that is not a String is ignored, as is a missing field. For example, an
	 * absent field throws NoSuchFieldException, which is swallowed, so revision ends up as
	 * UNKNOWN, and a null or empty string does the same.
	 */
	private static String getRevision(Class<?> buildConfigClass) {
		String revision = null;

		try {
			final Field revisionField = buildConfigClass.getField("GIT_SHA");
			final Object value = revisionField.get(null);

			if (value instanceof String) {
				revision = (String)value;
			}
		} catch (Exception e) {
			// swallow the exception, we'll just default to UNKNOWN
		}

		if (UtilString.isNullOrEmpty(revision)) {
			revision = UNKNOWN;
		}

		return revision;
	}

    /**
     * Works like getRevision but reads BUILD_TIME, falling back to UNKNOWN for a missing,
     * non-String, null or empty value.
     */
    private static String getBuildTime(Class<?> buildConfigClass) {
        String buildTime = null;

        try {
            final Field buildTimeField = buildConfigClass.getField("BUILD_TIME");
            final Object value = buildTimeField.get(null);

            if (value instanceof String) {
                buildTime = (String)value;
            }
        } catch (Exception e) {
            // swallow the exception, we'll just default to UNKNOWN
        }

        if (UtilString.isNullOrEmpty(buildTime)) {
            buildTime = UNKNOWN;
        }

        return buildTime;
    }

	/**
	 * Any failure to read CRASH_REPORTING_ENABLED as a static boolean leaves crash reporting off.
	 */
	private static boolean getCrashReportingEnabled(Class<?> buildConfigClass) {
		boolean crashReportingEnabled = false;

		try {
			final Field crashReportEnabledField = buildConfigClass.getField("CRASH_REPORTING_ENABLED");
			crashReportingEnabled = crashReportEnabledField.getBoolean(null);
		} catch (Exception e) {
			// swallow exception, we'll just default to false
		}

		return crashReportingEnabled;
	}
}
