package p.haeg.mediation;

import androidx.annotation.NonNull;

import com.mibefen.sdk.engine.adformat.AdFormat;

/** A loaded banner's size in dp, as a mediator adapter reads it off the banner view. */
public class FactorOperand extends AdSize2 {
    public FactorOperand(@NonNull AdFormat adFormat, int width, int height) {
        super(adFormat, width, height);
    }
}
