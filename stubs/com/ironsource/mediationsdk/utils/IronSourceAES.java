// Stand-in for ironSource's AES helper: the stand-in SDK keeps its server data plain, so it is returned as it is.
package com.ironsource.mediationsdk.utils;

public class IronSourceAES {
    public static String decryptAndDecompress(String data) {
        return data;
    }
}
