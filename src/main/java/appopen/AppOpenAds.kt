package appopen

import adconfig.AdConfig
import ads.appopen.AppOpenAdManager
import ads.appopen.AppOpenAdSource
import app.ads.AdFactory

/** The app-open unit, made into its loader. */
class AppOpenAds(config: AdConfig) :
    AdFactory<AppOpenAdSource>(listOf(config), listOf(config.network), { AppOpenAdManager(it) })
