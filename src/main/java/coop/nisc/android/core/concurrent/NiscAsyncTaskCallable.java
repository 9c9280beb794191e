/*
 * Background work that a NiscAsyncTask's default doCheckedInBackgroundThread runs, given the task
 * itself; anything thrown becomes the task's error.
 */
package coop.nisc.android.core.concurrent;

public interface NiscAsyncTaskCallable<ParameterT, ProgressT, ReturnT> {
	ReturnT call(NiscAsyncTask<ParameterT, ProgressT, ReturnT> parent) throws Exception;
}
