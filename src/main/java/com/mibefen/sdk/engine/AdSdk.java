package com.mibefen.sdk.engine;

import androidx.annotation.NonNull;

/**
 * The ad networks and mediations the SDK knows. lowerCaseName keys each network's section of the
 * SDK config ("adSdks", "mediations"); id is the number sent with reports.
 */
public enum AdSdk {
    NONE(0, "None"),
    ADMOB(1, "AdMob"),
    GAM(2, "GAM"),
    MAX(3, "MAX"),
    APPLOVIN(4, "AppLovin"),
    IRONSOURCE(5, "IronSource"),
    LEVELPLAY(6, "LevelPlay"),
    PREBID(7, "Prebid"),
    YANDEX(8, "Yandex"),
    MYTARGET(9, "MyTarget"),
    ADMOST(10, "AdMost"),
    GRAVITE(11, "Gravite"),
    CHARTBOOST(12, "Chartboost"),
    FACEBOOK(13, "Facebook"),
    BID_MACHINE(14, "BidMachine"),
    ADCOLONY(15, "AdColony"),
    PANGLE(16, "Pangle"),
    INMOBI(17, "InMobi"),
    BIGO_ADS(18, "Bigo_Ads"),
    MESON(19, "Meson"),
    MINTEGRAL(20, "Mintegral"),
    VUNGLE(21, "Vungle"),
    UNITY(22, "Unity"),
    MOLOCO(23, "Moloco"),
    FYBER(24, "Fyber"),
    AMAZON(25, "Amazon"),
    NIMBUS(26, "Nimbus"),
    AUTOMATTIC(27, "Automattic"),
    APPODEAL(28, "Appodeal"),
    XMEDIATOR(29, "XMediator"),
    CUSTOM(30, "Custom"),
    OGURY(31, "Ogury");

    private final int id;
    private final String displayName;
    private final String lowerCaseName;

    AdSdk(int id, String displayName) {
        this.id = id;
        this.displayName = displayName;
        this.lowerCaseName = displayName.toLowerCase(java.util.Locale.ROOT);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getLowerCaseName() {
        return lowerCaseName;
    }

    /** Matches the constant name or the lower-case name, ignoring case; NONE when nothing matches. */
    @NonNull
    public static AdSdk valueFrom(String name) {
        if (name != null) {
            for (AdSdk sdk : values()) {
                if (sdk.name().equalsIgnoreCase(name) || sdk.lowerCaseName.equalsIgnoreCase(name)) {
                    return sdk;
                }
            }
        }
        return NONE;
    }
}
