// Stand-in for AppLovin's AdMob mediation adapter (the type the ad-quality SDK looks for in an ad's adapter).
package com.applovin.mediation;

public class ApplovinAdapter {
}
