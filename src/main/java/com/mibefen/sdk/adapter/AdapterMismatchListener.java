package com.mibefen.sdk.adapter;

import com.mibefen.sdk.engine.AdSdk;

import java.util.Map;

import p.haeg.mediation.AdapterMismatchInfo;

/** Hears which registered ad network adapters do not match the versions this SDK supports. */
public interface AdapterMismatchListener {
    void onAdapterMismatchDone(Map<AdSdk, AdapterMismatchInfo> mismatches);
}
