/*
 * Lists the kinds of Wi-Fi client device and maps each kind to a drawable and a string resource
 * id. An integer type code is turned into a constant by its position in declaration order, with
 * OTHER as the fallback.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import coop.nisc.android.core.R

/**
 * The order of these constants is the integer code used by getType, so inserting or reordering
 * constants changes what each code means.
 */
enum class WIFIDeviceType {
    OTHER,
    COMPUTER,
    MEDIA,
    MOBILE_OR_TABLET,
    PRINTER,
    STORAGE,
    SMART_BRIDGE,
    SECURITY,
    ACCESS_POINT;

    /**
     * The when covers every constant, so a new constant will not compile until it gets an icon
     * here and a name in getTypeName.
     */
    fun getIcon(): Int {
        return when (this) {
            OTHER -> R.drawable.wifi_device_unknown
            COMPUTER -> R.drawable.wifi_device_computer
            MEDIA -> R.drawable.wifi_device_media
            MOBILE_OR_TABLET -> R.drawable.wifi_device_smartphone
            PRINTER -> R.drawable.wifi_device_printer
            STORAGE -> R.drawable.wifi_device_storage
            SMART_BRIDGE -> R.drawable.wifi_device_smartbridge
            SECURITY -> R.drawable.wifi_device_camera
            ACCESS_POINT -> R.drawable.wifi_device_access_point
        }
    }

    fun getTypeName(): Int {
        return when (this) {
            OTHER -> R.string.device_unknown
            COMPUTER -> R.string.device_computer
            MEDIA -> R.string.device_media
            MOBILE_OR_TABLET -> R.string.device_mobile_or_tablet
            PRINTER -> R.string.device_printer
            STORAGE -> R.string.device_storage
            SMART_BRIDGE -> R.string.device_smart_bridge
            SECURITY -> R.string.device_security
            ACCESS_POINT -> R.string.device_access_point
        }
    }

    companion object {
        /**
         * Treats type as an index into the constants: 3 gives MOBILE_OR_TABLET, and -1 or 9 (past
         * the last index, 8) give OTHER rather than throwing.
         */
        fun getType(type: Int): WIFIDeviceType {
            val values = WIFIDeviceType.values()
            if (type >= 0 && type < values.size) {
                return values[type]
            }
            return OTHER
        }

        /**
         * Builds a new mutable list holding every constant in declaration order, so a caller can
         * change it without affecting the enum.
         */
        fun getListOfTypes(): ArrayList<WIFIDeviceType> {
            val values = WIFIDeviceType.values()
            val types: ArrayList<WIFIDeviceType> = ArrayList()
            for (type in values) {
                types.add(type)
            }
            return types
        }
    }
}
