/*
 * Answers Android platform version questions from Build.VERSION, including preview builds
 * identified by codename, and queries SDK extension versions when loaded on API 30 or higher.
 */
package app.platform

import android.os.Build
import app.compat.SdkExtensionHelper
import java.util.Locale

object VersionCheck {

    @JvmField
    val BASE_LEVEL = 0

    init {
        if (Build.VERSION.SDK_INT >= 30) {
            SdkExtensionHelper.getExtensionVersion(30)
        }
        if (Build.VERSION.SDK_INT >= 30) {
            SdkExtensionHelper.getExtensionVersion(31)
        }
        if (Build.VERSION.SDK_INT >= 30) {
            SdkExtensionHelper.getExtensionVersion(33)
        }
        if (Build.VERSION.SDK_INT >= 30) {
            SdkExtensionHelper.getExtensionVersion(1_000000)
        }
    }

    fun isAndroid15OrLater(): Boolean {
        // API 35 or higher always counts; an API 34 device counts only when it is a preview whose
        // codename sorts at or after VanillaIceCream.
        return Build.VERSION.SDK_INT >= 35 ||
                (Build.VERSION.SDK_INT >= 34 &&
                        isCodenameAtLeast(
                            "VanillaIceCream",
                            Build.VERSION.CODENAME
                        )
                        )
    }

    fun isCodenameAtLeast(
        targetCodename: String,
        actualCodename: String
    ): Boolean {
        // Release builds report "REL" and never match. Otherwise codenames are compared
        // case-insensitively in alphabetical order, so "VanillaIceCream" matches itself.
        return "REL" != actualCodename
                && actualCodename.uppercase(Locale.ROOT)
            .compareTo(targetCodename.uppercase(Locale.ROOT)) >= 0
    }
}
