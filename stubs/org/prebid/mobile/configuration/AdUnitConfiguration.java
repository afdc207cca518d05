// Stand-in for Prebid Mobile's AdUnitConfiguration: the ad sizes configured for the ad unit.
package org.prebid.mobile.configuration;

import java.util.LinkedHashSet;
import java.util.Set;

import org.prebid.mobile.AdSize;

public class AdUnitConfiguration {
    private final Set<AdSize> sizes = new LinkedHashSet<>();

    public Set<AdSize> getSizes() {
        return sizes;
    }
}
