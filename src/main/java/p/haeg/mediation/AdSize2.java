/*
 * Holds an ad's width and height, taken from the format's configured size in AdConfig2 or from
 * explicit values. The format-based constructors fill in the configured size first, and the others
 * then replace only the sides given as positive integers.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.adformat.AdFormat;

public class AdSize2 {

    public int width;
    public int height;

    /**
     * Without an app context both sides stay 0. Android reports orientation 0 (undefined) and 1
     * (portrait) below 2, so those keep the configured order. Orientation 2 (landscape) swaps the
     * sides, so a 320x50 entry becomes 50x320.
     */
    public AdSize2(AdFormat adFormat) {
        if (MibeFen.getContext() == null) {
            width = 0;
            height = 0;
        } else {
            // Dimensions are swapped when the device is not in portrait orientation
            if (MibeFen.getContext().getResources().getConfiguration().orientation < 2) {
                width = AdConfig2.getInstance().getAdSizes().getWidth(adFormat);
                height = AdConfig2.getInstance().getAdSizes().getHeight(adFormat);
            } else {
                width = AdConfig2.getInstance().getAdSizes().getHeight(adFormat);
                height = AdConfig2.getInstance().getAdSizes().getWidth(adFormat);
            }
        }
    }

    /**
     * A null side becomes 0.
     */
    public AdSize2(@Nullable Integer width, @Nullable Integer height) {
        this.width = width != null ? width  : 0;
        this.height = height != null ? height : 0;
    }

    public AdSize2(@NonNull com.mibefen.sdk.engine.adformat.AdFormat adFormat, @Nullable Object width, @Nullable Object height) {
        this(adFormat);
        if (width instanceof Integer && height instanceof Integer) {
            try {
                if (((Integer) width) > 0) {
                    this.width = (Integer) width;
                }

                if (((Integer) height) > 0) {
                    this.height = (Integer) height;
                }
            } catch (ClassCastException e) {
                Logger.log(e);
            }
        }
    }

    /**
     * Only positive values override the configured size. For example, a configured 320x50 with
     * width null and height 100 gives 320x100.
     */
    public AdSize2(@NonNull AdFormat adFormat, @Nullable Integer width, @Nullable Integer height) {
        this(adFormat);

        if (width != null && width > 0) {
            this.width = width;
        }

        if (height != null && height > 0) {
            this.height = height;
        }
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
