package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * What a player tracker needs to find and mute an ad's video player: the network, format and
 * markup (which player config section of the network's SDK config applies), the ad's scope the
 * search runs in, the object type its found field path is cached under, the dispatcher the search
 * runs on and the one the player is touched on, the key its poll is known by, whose player config
 * it is, and an optional poller config.
 */
public class PlayerParams {
    @NonNull private final AdSdk adSdk;
    @NonNull private final AdFormat adFormat;
    @NonNull private final MarkupType markupType;
    @NonNull private final CoroutineScope coroutineScope;
    @NonNull private final ObjectType objectType;
    @NonNull private final CoroutineDispatcher searchDispatcher;
    @NonNull private final CoroutineDispatcher mainDispatcher;
    @Nullable private final String preferenceKey;
    @NonNull private final PlayerConfigOwner configOwner;
    @Nullable private final PollerConfig pollerConfig;

    public PlayerParams(@NonNull AdSdk adSdk, @NonNull AdFormat adFormat, @NonNull MarkupType markupType,
                        @NonNull CoroutineScope coroutineScope, @NonNull ObjectType objectType,
                        @NonNull CoroutineDispatcher searchDispatcher, @NonNull CoroutineDispatcher mainDispatcher,
                        @Nullable String preferenceKey, @NonNull PlayerConfigOwner configOwner,
                        @Nullable PollerConfig pollerConfig) {
        this.adSdk = adSdk;
        this.adFormat = adFormat;
        this.markupType = markupType;
        this.coroutineScope = coroutineScope;
        this.objectType = objectType;
        this.searchDispatcher = searchDispatcher;
        this.mainDispatcher = mainDispatcher;
        this.preferenceKey = preferenceKey;
        this.configOwner = configOwner;
        this.pollerConfig = pollerConfig;
    }

    public PlayerParams(@NonNull AdSdk adSdk, @NonNull AdFormat adFormat, @NonNull MarkupType markupType,
                        @NonNull CoroutineScope coroutineScope, @NonNull ObjectType objectType,
                        @NonNull CoroutineDispatcher searchDispatcher, @NonNull CoroutineDispatcher mainDispatcher,
                        @Nullable String preferenceKey, @NonNull PlayerConfigOwner configOwner) {
        this(adSdk, adFormat, markupType, coroutineScope, objectType, searchDispatcher, mainDispatcher,
                preferenceKey, configOwner, null);
    }

    @NonNull public AdSdk getAdSdk() { return adSdk; }
    @NonNull public AdFormat getAdFormat() { return adFormat; }
    @NonNull public MarkupType getMarkupType() { return markupType; }
    @NonNull public CoroutineScope getCoroutineScope() { return coroutineScope; }
    @NonNull public ObjectType getObjectType() { return objectType; }
    @NonNull public CoroutineDispatcher getSearchDispatcher() { return searchDispatcher; }
    @NonNull public CoroutineDispatcher getMainDispatcher() { return mainDispatcher; }
    @Nullable public String getPreferenceKey() { return preferenceKey; }
    @NonNull public PlayerConfigOwner getConfigOwner() { return configOwner; }
    @Nullable public PollerConfig getPollerConfig() { return pollerConfig; }

    // The scope the poll runs in and the key it is known by, under the names the ExoPlayer trackers read them.
    @NonNull public CoroutineScope getReference() { return coroutineScope; }
    @Nullable public String getLabel() { return preferenceKey; }
}
