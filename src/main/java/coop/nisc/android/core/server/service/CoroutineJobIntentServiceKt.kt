@file:JvmName("CoroutineJobIntentServiceKt")

package coop.nisc.android.core.server.service

import kotlinx.coroutines.Job

/**
 * Keyed by jobCode, so a later registration replaces an earlier one.
 */
internal val activeJobs: MutableMap<Int, Job> = mutableMapOf()
