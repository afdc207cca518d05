// Stand-in for the AdMob mediation adapter: only its class names the "npa" extras of a request.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {}
