/*
 * Plain holder pairing a provider with its description text.
 */
package coop.nisc.android.core.database.dao

class ProviderAndDescription(val provider: String, val providerDescription: String)
