/*
 * Holds saved cookies keyed by name and is serialized to preferences as JSON.
 */
package coop.nisc.android.core.pojo.Cookie

import java.util.HashMap

import okhttp3.Cookie

class CookieStore(var cookies: HashMap<String, Cookie>)
