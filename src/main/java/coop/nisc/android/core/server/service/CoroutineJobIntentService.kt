/*
 * Runs each intent's suspend work in a coroutine scope and blocks the handling thread until it
 * finishes. While it runs, the scope's job is registered under jobCode, so Manager.cancel or
 * onDestroy can cancel it.
 */
package coop.nisc.android.core.server.service

import android.content.Intent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

abstract class CoroutineJobIntentService : AbstractJobIntentService() {

    private val job = SupervisorJob()
    protected open val dispatcher: CoroutineDispatcher = Dispatchers.IO
    protected val serviceScope = CoroutineScope(job + Dispatchers.IO)

    abstract val jobCode: Int

    final override fun onHandleWork(intent: Intent) {

        // Registered before the work starts so that Manager.cancel can reach it; another service
        // using the same jobCode replaces this entry.
        activeJobs[jobCode] = job

        runBlocking {
            val work = serviceScope.launch {
                doWork(intent)
            }

            // Block until the launched work, and anything else launched in the scope, has finished.
            work.join()
            job.children.forEach { it.join() }
        }

        activeJobs.remove(jobCode)
    }

     override fun onDestroy() {
        super.onDestroy()
         Manager.cancel(jobCode)
    }

    object Manager {

        fun cancel(jobCode: Int) {

            // The entry is removed before cancelling, so a second cancel for the same code does
            // nothing.
            activeJobs.remove(jobCode)?.cancel()
        }
    }

    abstract suspend fun doWork(intent: Intent)
}
