/*
 * Loads the login logo and shows it. The background step fetches a bitmap through the fragment's
 * image provider. The UI step shows that bitmap, or the default logo when the result is null or
 * loading threw.
 */
package coop.nisc.android.core.ui.fragment

import android.graphics.Bitmap

import androidx.fragment.app.FragmentActivity

import coop.nisc.android.core.concurrent.NiscFragmentAsyncTask

class LogoLoadTask(
  private val loginFragment: LoginFragment,
  activity: FragmentActivity?,
) : NiscFragmentAsyncTask<String, Void, Bitmap, LoginFragment>(
  activity,
  loginFragment,
  false,
) {
  override fun doCheckedInBackgroundThread(fragment: LoginFragment, vararg args: String): Bitmap {
    // Only the first argument is used as the image source.
    return loginFragment.imageProvider.getImage(loginFragment.context, args[0])
  }

  override fun doBeforeOnUiThread(fragment: LoginFragment) {
  }

  override fun doAfterOnUiThread(fragment: LoginFragment, result: Bitmap?) {
    if (result != null) {
      loginFragment.logoView.setImageBitmap(result)
    } else {
      loginFragment.setDefaultLogo()
    }
  }

  override fun handleError(fragment: LoginFragment, e: Exception) {
    loginFragment.setDefaultLogo()
  }
}
