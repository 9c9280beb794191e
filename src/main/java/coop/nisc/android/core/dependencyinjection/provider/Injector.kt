package coop.nisc.android.core.dependencyinjection.provider

import javax.inject.Inject
import javax.inject.Provider
import toothpick.Scope

/**
 * Custom injector that serves as a centralized way to Access the instances contained within Toothpick.
 */
class Injector @Inject constructor(private val scope: Scope) {

    /**
     * Returns instance of class.
     *
     * @param clazz the class
     * @return the injected instance.
     */
    fun <T> getInstance(clazz: Class<T>): T = scope.getInstance(clazz)

    /**
     * Returns instance of class.
     *
     * @param clazz the class
     * @param annotation annotation of the binding
     * @return the injected instance.
     */
    fun <T> getInstance(clazz: Class<T>, annotation: Class<*>): T = getInstance(clazz, annotation.name)

    /**
     * Returns instance of class.
     *
     * @param clazz the class
     * @param name the binding name
     * @return the injected instance.
     */
    fun <T> getInstance(clazz: Class<T>, name: String): T = scope.getInstance(clazz, name)

    /**
     * Returns provider of class.
     *
     * @param clazz the class
     * @param name the binding name
     * @return the injected instance.
     */
    fun <T> getProvider(clazz: Class<T>, name: String): Provider<T> = scope.getProvider(clazz, name)

    /**
     * Returns provider of class.
     *
     * @param clazz the class
     * @param annotation annotation of the binding
     * @return the injected instance.
     */
    fun <T> getProvider(clazz: Class<T>, annotation: Class<*>): Provider<T> = getProvider(clazz, annotation.name)
}
