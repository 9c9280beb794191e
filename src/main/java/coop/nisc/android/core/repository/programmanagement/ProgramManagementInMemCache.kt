/*
 * Keeps program management form groups in memory, one list per domain, where the key is the
 * current domain read from ServiceProviderContext at every call. Get, set and
 * clearGroupsForCurrentDomain therefore act on whatever domain is current at that moment, while
 * clearGroups drops every domain.
 */
package coop.nisc.android.core.repository.programmanagement

import coop.nisc.android.core.ServiceProviderContext
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.dependencyinjection.provider.Injector
import coop.nisc.android.core.pojo.ProgramManagementFormGroup

object ProgramManagementInMemCache {

    private val formGroupsMap: MutableMap<String, List<ProgramManagementFormGroup>> =
        mutableMapOf()

    private val injector: Injector
        get() = SmartHubToothpick.getInjector()

    private val serviceProviderContext
        get() = injector.getInstance(ServiceProviderContext::class.java)

    fun getGroups(): List<ProgramManagementFormGroup>? {
        // A null result means nothing is stored for this domain, and the repository treats that as
        // a cache miss.
        return formGroupsMap[serviceProviderContext.getCurrentDomain()]
    }

    fun setGroups(groups: List<ProgramManagementFormGroup>) {
        formGroupsMap[serviceProviderContext.getCurrentDomain()] = groups
    }

    fun clearGroupsForCurrentDomain() {
        formGroupsMap.remove(serviceProviderContext.getCurrentDomain())
    }

    fun clearGroups() {
        formGroupsMap.clear()
    }
}
