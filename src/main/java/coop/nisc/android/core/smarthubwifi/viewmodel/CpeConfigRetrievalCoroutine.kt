/*
 * Fetches one CPE's configuration from the retrieval model, passing forceRefresh and cpeId.
 */
package coop.nisc.android.core.smarthubwifi.viewmodel

import coop.nisc.android.core.smarthubwifi.pojo.Cpe

suspend fun WIFISetupViewModel.retrieveCpeConfig(forceRefresh: Boolean, cpe: Cpe) = cpeConfigurationRetrievalModel.getCpeConfiguration(forceRefresh, cpe.cpeId)
