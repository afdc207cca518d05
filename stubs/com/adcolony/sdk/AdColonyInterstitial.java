// Stand-in for AdColony's AdColonyInterstitial: a loaded full-screen AdColony ad (type only; the SDK's
// handlers search for it inside a mediated ad and for its WebView inside it).
package com.adcolony.sdk;

public class AdColonyInterstitial {
}
