/*
 * Abstract binding for a card row with two ImageViews and a MaterialCardView, each a final field
 * set once by the constructor. Super receives a local field count of 0, so no observable objects
 * are tracked.
 */
package app.calculator.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.ImageView;

import com.google.android.material.card.MaterialCardView;

public abstract class ImageCardBinding extends ViewDataBinding {

    public final ImageView imageView;
    public final MaterialCardView cardView;
    public final ImageView iconView;

    public ImageCardBinding(DataBindingComponent bindingComponent, View root, ImageView imageView, MaterialCardView cardView, ImageView iconView) {
        super(bindingComponent, root, 0);
        this.imageView = imageView;
        this.cardView = cardView;
        this.iconView = iconView;
    }
}
