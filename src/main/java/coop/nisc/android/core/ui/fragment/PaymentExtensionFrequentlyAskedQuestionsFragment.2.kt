package coop.nisc.android.core.ui.fragment

import coop.nisc.android.core.pojo.settings.PaymentExtensionSettings

/**
 * Blank message content is mapped to null so callers can treat "no message" and "whitespace only"
 * the same way.
 */
internal val PaymentExtensionSettings.message: String?
    get() {
        val message = paymentExtensionsMessage.content
        return message.ifBlank {
            null
        }
    }

/**
 * Same rule as message: a blank FAQ body yields null rather than an empty string.
 */
internal val PaymentExtensionSettings.faq: String?
    get() {
        val faq = paymentExtensionsFaqs.content
        return faq.ifBlank {
            null
        }
    }
