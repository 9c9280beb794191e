/*
 * Describes each remotely fetched setting: where to request it, how to parse it with Gson, how
 * often it may be refreshed, which lock serializes its refreshes, and what to fall back to. Every
 * concrete type is a singleton object except ProviderTheme, whose request body depends on the
 * providers passed in. The Theme subclasses share one POST request whose JSON body is built from
 * the provider list at construction, and that is when the lazily injected Gson is first needed.
 */
package coop.nisc.android.core.pojo.settings

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.dependencyinjection.provider.Injector
import coop.nisc.android.core.pojo.settings.autopay.AutoPaySettings
import coop.nisc.android.core.pojo.settings.navigationlabels.NavigationLabelSettings
import coop.nisc.android.core.pojo.settings.outage.OutageSettings
import coop.nisc.android.core.server.HttpMethod
import kotlinx.coroutines.sync.Mutex
import kotlin.time.Duration.Companion.minutes
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * T is the parsed setting class, and typeToken keeps its full generic type so Gson can deserialize
 * responses into it.
 */
abstract class SettingType<T : SmarthubSetting?> {
    abstract val typeToken: TypeToken<T>
    abstract val settingKey: String
    abstract val refreshIntervalMs: Long
    abstract val refreshLock: Mutex
    abstract val default: T?
    abstract val urlPath: String
    open val httpMethod = HttpMethod.GET
    open val body: RequestBody? = null
    open val requiresAuth = true

    /**
     * If user is reset, prevent this setting from resetting to its default value.
     * Known example is default theme.
     */
    open val keepOnClearCache = false

    object AutoPay : SettingType<AutoPaySettings>() {
        override val urlPath = "/v1/settings/auto-pay"
        override val typeToken = object : TypeToken<AutoPaySettings>() {}
        override val settingKey = "autoPay"
        override val refreshIntervalMs = ONE_MINUTE_MS
        override val refreshLock = Mutex()
        override val default = AutoPaySettings()
    }

    object NavigationLabels : SettingType<NavigationLabelSettings>() {
        override val urlPath = "/v1/settings/navigation-labels"
        override val typeToken = object : TypeToken<NavigationLabelSettings>() {}
        override val settingKey = "navigationLabel"
        override val refreshIntervalMs = NEVER
        override val refreshLock = Mutex()
        override val default = NavigationLabelSettings()
    }

    object Outage : SettingType<OutageSettings>() {
        override val urlPath = "/v1/settings/outages"
        override val typeToken = object : TypeToken<OutageSettings>() {}
        override val settingKey = "outage"
        override val refreshIntervalMs = ONE_MINUTE_MS
        override val refreshLock = Mutex()
        override val default = OutageSettings()
    }

    object PaymentExtension : SettingType<PaymentExtensionSettings>() {
        override val urlPath = "/v1/settings/payment-extensions"
        override val typeToken = object : TypeToken<PaymentExtensionSettings>() {}
        override val settingKey = "paymentExtensions"
        override val refreshIntervalMs = 5.minutes.inWholeMilliseconds
        override val refreshLock = Mutex()
        override val default = PaymentExtensionSettings()
    }

    abstract class Theme(providers: Collection<String>) : SettingType<ThemeSettings>() {
        final override val urlPath = "/verified/v1/settings/theme/by-provider"
        final override val typeToken = object : TypeToken<ThemeSettings>() {}
        final override val httpMethod = HttpMethod.POST
        /**
         * Serializes the provider names as a JSON array, for example ["a","b"]; this runs in the
         * constructor, so creating any Theme resolves the injector and Gson.
         */
        final override val body = gson.toJson(providers).toRequestBody("application/json".toMediaType())
        override val requiresAuth = false
        override val refreshIntervalMs = NEVER
        /**
         * default is declared as T?, so themes can supply null, typed as Nothing?.
         */
        override val default: Nothing? = null
    }

    /**
     * Every ProviderTheme shares one key and one mutex through its companion, whatever providers
     * it was built with, so refreshes of different instances are serialized together.
     */
    class ProviderTheme(providers: Collection<String> = emptyList()) : Theme(providers) {
        override val settingKey = KEY
        override val refreshLock = MUTEX

        companion object {
            const val KEY = "providerTheme"
            private val MUTEX = Mutex()
        }
    }

    object DefaultTheme : Theme(emptyList()) {
        override val settingKey = "defaultTheme"
        override val refreshLock = Mutex()
        override val keepOnClearCache = true
    }

    companion object {
        /**
         * Both are resolved on first use, not when the class loads.
         */
        private val injector: Injector by lazy { SmartHubToothpick.getInjector() }
        protected val gson: Gson by lazy { injector.getInstance(Gson::class.java) }
    }
}

/**
 * Building this list creates a ProviderTheme with no providers, whose body is the empty JSON array
 * [], and initializes DefaultTheme, so the injector must already be ready.
 */
val allSmarthubSettings: List<SettingType<out SmarthubSetting>> = listOf(
    SettingType.AutoPay,
    SettingType.NavigationLabels,
    SettingType.ProviderTheme(),
    SettingType.DefaultTheme,
    SettingType.Outage
)

private const val ONE_MINUTE_MS = 60_000L
/**
 * 31,536,000,000,000 ms is 365,000 days, about a thousand years.
 */
private const val NEVER = 31_536_000_000_000L
