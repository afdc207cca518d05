package com.mibefen.sdk.engine.listeners;

import androidx.annotation.Nullable;

/** Told when MibeFen.initialize has finished: whether it succeeded, and the error if not. */
public interface AHInitializationListener {
    void onInitialized(boolean success, @Nullable String error);
}
