package app.calculator.databinding;

import android.view.View;
import android.widget.ImageView;

import com.google.android.material.card.MaterialCardView;

public abstract class ImageCardBinding extends a0.e_2 {

    public final ImageView imageView;
    public final MaterialCardView cardView;
    public final ImageView iconView;

    /**
     * Views are stored as passed, with no null checks. The count given to super is always 0.
     */
    public ImageCardBinding(a0.b_2 bindingComponent, View root, ImageView imageView, MaterialCardView cardView, ImageView iconView) {
        super(root, 0, bindingComponent);
        this.imageView = imageView;
        this.cardView = cardView;
        this.iconView = iconView;
    }
}
