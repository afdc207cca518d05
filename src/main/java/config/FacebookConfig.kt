/*
 * Reads the Facebook app id and client token from the application's manifest meta-data.
 */
package config

import android.content.Context
import android.content.pm.PackageManager

/** The Facebook app id and client token from the manifest meta-data; "" when absent. */
class FacebookConfig(val appId: String, val clientToken: String) {
    companion object {
        @JvmStatic
        fun from(context: Context): FacebookConfig {
            // runCatching turns a failed package lookup into null. metaData itself is null when
            // the manifest declares none.
            val metaData = runCatching {
                context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
            }.getOrNull()
            // A null bundle or a missing key both end as "" through orEmpty.
            return FacebookConfig(
                metaData?.getString("com.facebook.sdk.ApplicationId").orEmpty(),
                metaData?.getString("com.facebook.sdk.ClientToken").orEmpty(),
            )
        }
    }
}
