// Stand-in for Vungle's loaded advertisement (AdPayload): its ad unit (id, template replacements,
// deeplink, tracking URLs) and its MRAID arguments, the parts the Vungle content reader reads.
package com.vungle.ads.internal.model;

import java.util.List;
import java.util.Map;

public abstract class AdPayload {
    public abstract AdUnit adUnit();

    public abstract Map<String, String> getMraidArgsInMap();

    public abstract static class AdUnit {
        public abstract String getId();

        public abstract TemplateSettings getTemplateSettings();

        public abstract String getDeeplinkUrl();

        public abstract Map<String, List<String>> getTpat();
    }

    public abstract static class TemplateSettings {
        public abstract Map<String, String> getNormalReplacements();

        public abstract Map<String, CacheableReplacement> getCacheableReplacements();
    }

    public abstract static class CacheableReplacement {
        public abstract String getUrl();
    }
}
