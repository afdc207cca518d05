// Stand-in for AppLovin SDK's banner view class (com.applovin.adview.AppLovinAdView); the SDK's handlers only search an ad for it.
package com.applovin.adview;

public class AppLovinAdView {
}
