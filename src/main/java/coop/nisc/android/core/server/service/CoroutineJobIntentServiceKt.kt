/*
 * Maps each job code to its running coroutine job, shared across service instances and threads.
 */
@file:JvmName("CoroutineJobIntentServiceKt")

package coop.nisc.android.core.server.service

import kotlinx.coroutines.Job
import java.util.concurrent.ConcurrentHashMap

internal val activeJobs: MutableMap<Int, Job> = ConcurrentHashMap()
