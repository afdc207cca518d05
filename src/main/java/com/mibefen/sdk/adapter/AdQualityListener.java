package com.mibefen.sdk.adapter;

/** The app's listener for an ad's quality check, handed on with the ad to the verification. */
public interface AdQualityListener {
}
