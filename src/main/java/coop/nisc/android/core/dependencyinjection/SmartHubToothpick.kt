/*
 * Gives static access to an Injector over the Toothpick ROOT scope, through both a function and a
 * property.
 */
package coop.nisc.android.core.dependencyinjection

import coop.nisc.android.core.dependencyinjection.provider.Injector
import toothpick.Toothpick

class SmartHubToothpick {

    companion object {

        /**
         * Gets the injector from the root scope
         *
         * @return injector
         */
        @JvmStatic
        fun getInjector(): Injector {

            return Toothpick.openScope(Scopes.ROOT).let {
                Injector(it)
            }
        }

        val injector: Injector
            /**
             * The getter is renamed because its default JVM name would clash with the getInjector
             * function.
             */
            @JvmName("injectorValue") get() = getInjector()
    }
}
