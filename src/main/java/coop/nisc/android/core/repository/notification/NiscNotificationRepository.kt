/*
 * Enqueues notification prefetch work from within the injected default dispatcher, suspending the
 * caller until NotificationService.enqueueWork returns.
 */
package coop.nisc.android.core.repository.notification

import android.content.Context

import coop.nisc.android.core.annotation.DefaultDispatcher
import coop.nisc.android.core.server.service.NotificationService

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class NiscNotificationRepository @Inject constructor(
        private val appContext: Context,
        @DefaultDispatcher private val defaultDispatcher: CoroutineDispatcher
){
    suspend fun enqueueNotificationPrefetch(){
        // The enqueue call runs on that dispatcher instead of the caller's thread.
        withContext(defaultDispatcher){
            NotificationService.enqueueWork(appContext)
        }
    }
}
