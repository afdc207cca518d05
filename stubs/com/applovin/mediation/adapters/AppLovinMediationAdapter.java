// Stand-in for AppLovin's MAX mediation adapter (the type the ad-quality SDK looks for in an ad's adapter).
package com.applovin.mediation.adapters;

public class AppLovinMediationAdapter {
}
