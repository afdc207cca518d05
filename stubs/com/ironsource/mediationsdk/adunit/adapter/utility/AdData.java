// Stand-in for ironSource's ad data (the server data of a bidding ad, which the ad-quality SDK reads).
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdData {
    private final String serverData;

    public AdData(String serverData) {
        this.serverData = serverData;
    }

    public String getServerData() {
        return serverData;
    }
}
