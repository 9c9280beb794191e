/*
 * Loads registered contacts for an email across candidate event types and publishes loading,
 * success or error states through liveContacts. getContacts does its work on the IO dispatcher,
 * queries the injected SubscriptionProvider, and switches to the Main dispatcher for every value
 * it sets.
 */
package coop.nisc.android.core.viewmodel

import androidx.lifecycle.viewModelScope
import coop.nisc.android.core.pojo.messenger.MessengerTransportType
import coop.nisc.android.core.pojo.messenger.OpenEvent
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact
import coop.nisc.android.core.server.provider.SubscriptionProvider
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SubscribedContactsViewModel : AbstractViewModel() {

	@Inject lateinit var provider: SubscriptionProvider
	/**
	 * Each getContacts call sets loading first, then exactly one success or error value.
	 */
	val liveContacts = SingleLiveEvent<LoadableResource<List<RegisteredContact>>>()
	/**
	 * Contacts whose transport type is not in this list are dropped from the result.
	 */
	private val supportedTypes = listOf(
		MessengerTransportType.IVR,
		MessengerTransportType.EMAIL,
		MessengerTransportType.SMS
	)

	/**
	 * Types are tried in order, and the first one with any subscriptions decides the result even
	 * if filtering then leaves nothing. For example, with types [A, B], where A has none and B has
	 * one SMS contact and one contact of another type, the result is only the SMS contact. If
	 * every type returns null or empty, success carries an empty list.
	 */
	fun getContacts(types: List<OpenEvent>, email: String) {
		viewModelScope.launch(Dispatchers.IO) {
			withContext(Dispatchers.Main) {
				liveContacts.value = LoadableResource.loading()
			}
			try {
				var contacts = listOf<RegisteredContact>()
				// Use the first event type that has any subscriptions
				for (t in types) {
					val subs = provider.getSubscriptions(email, t)
					if (subs.isNullOrEmpty()) {
						continue
					}
					contacts = subs.filter { supportedTypes.contains(it.getTransportType()) }
					break
				}
				withContext(Dispatchers.Main) {
					liveContacts.value = LoadableResource.success(contacts)
				}
			} catch (e: Exception) {
				withContext(Dispatchers.Main) {
					liveContacts.value = LoadableResource.error(e)
				}
			}
		}
	}
}
