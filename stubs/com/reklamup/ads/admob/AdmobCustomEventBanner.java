// Stand-in for the ReklamUp AdMob custom-event banner adapter: only its class names request extras.
package com.reklamup.ads.admob;

public final class AdmobCustomEventBanner {}
