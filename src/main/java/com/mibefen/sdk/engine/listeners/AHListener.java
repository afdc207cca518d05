package com.mibefen.sdk.engine.listeners;

/** The app's listener for one ad's verification events, handed to the SDK with the ad. */
public interface AHListener {
}
