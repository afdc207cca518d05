package p.haeg.mediation

import java.lang.ref.WeakReference

/**
 * The store page of an app store id (Vungle's APP_STORE_ID, the landing page when the ad names no
 * button or deeplink URL); null without an id.
 */
fun AppStoreIdHelper.getStoreId(appStoreId: String?): String? =
    appStoreId?.trim()?.takeIf { it.isNotEmpty() }?.let { "https://play.google.com/store/apps/details?id=$it" }

/** AdDataProvider's load for a reference typed to a nullable ad (as AdapterFactory2 makes it). */
@Suppress("UNCHECKED_CAST")
internal fun AdDataProvider.load(adView: WeakReference<Any?>) = load(adView as WeakReference<Any>)
