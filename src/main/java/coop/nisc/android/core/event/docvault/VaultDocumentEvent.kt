/*
 * Immutable event payload that wraps one VaultDocument and adds no behavior.
 */
package coop.nisc.android.core.event.docvault

import coop.nisc.android.core.pojo.VaultDocument

class VaultDocumentEvent(val vaultDocument: VaultDocument)
