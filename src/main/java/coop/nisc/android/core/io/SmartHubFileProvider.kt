package coop.nisc.android.core.io

import androidx.core.content.FileProvider

/**
 * placeholder subclass of the FileProvider
 */
class SmartHubFileProvider : FileProvider()
