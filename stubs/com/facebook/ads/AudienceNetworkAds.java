// Stand-in for Meta Audience Network: initialisation reports success to its listener.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private static boolean initialized;

    private AudienceNetworkAds() {}

    public interface InitListener { void onInitialized(InitResult result); }

    public interface InitResult {
        boolean isSuccess();
        String getMessage();
    }

    public static synchronized boolean isInitialized(Context context) { return initialized; }

    public static InitSettingsBuilder buildInitSettings(Context context) { return new InitSettingsBuilder(); }

    public static final class InitSettingsBuilder {
        private InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener listener) { this.listener = listener; return this; }

        /**
         * Always succeeds and calls the listener at once on this thread; Audience Network
         * initialises asynchronously and can fail.
         */
        public void initialize() {
            synchronized (AudienceNetworkAds.class) { initialized = true; }
            System.out.println("[facebook] Audience Network initialized");
            if (listener != null) listener.onInitialized(new InitResult() {
                public boolean isSuccess() { return true; }
                public String getMessage() { return "Initialized"; }
            });
        }
    }
}
