/*
 * Activity helpers that hide the soft keyboard and register broadcast receivers across Android
 * versions.
 */
package coop.nisc.android.core.extensions.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.view.inputmethod.InputMethodManager

fun Activity.hideKeyboard() {
    // With no focused view there is no window token to hide from, so nothing happens.
    val view = currentFocus ?: return
    (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
        view.windowToken,
        0
    )
}

fun Activity.compatRegisterReceiver(broadcastReceiver: BroadcastReceiver, filter: IntentFilter) {
    // From Android 13 the receiver is registered as not exported; older versions use the plain
    // call.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
    else registerReceiver(broadcastReceiver, filter)
}
