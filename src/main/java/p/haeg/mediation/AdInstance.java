package p.haeg.mediation;

import androidx.annotation.Nullable;

/** An ad session that tells which kind of data its ad hands on for verification. */
public interface AdInstance {
    @Nullable
    AdDataType getCallback();
}
