// Stand-in for the Bigo Ads SDK's entry class (version only).
package sg.bigo.ads;

public class BigoAdSdk {
    public static String getSDKVersionName() {
        return "0.0.0";
    }
}
