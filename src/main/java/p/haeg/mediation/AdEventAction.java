package p.haeg.mediation;

import androidx.annotation.NonNull;

/**
 * A subscription whose action gives back a result the bus does not use (the MAX interstitial's
 * force-close hook, which returns UnitResult).
 */
public class AdEventAction extends EventSubscription<Object> {
    public AdEventAction(@NonNull AdEvent event, @NonNull java.util.function.Function<Object, ?> action) {
        super(event, value -> {
            action.apply(value);
            return kotlin.Unit.INSTANCE;
        });
    }
}
