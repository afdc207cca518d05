package app.calculator.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import a0.b_2;
import a0.e_2;

public abstract class HistoryItemBinding extends e_2 {
    public static final int sDefaultId = 0;
    public final FrameLayout frameContainer;
    public final ConstraintLayout contentLayout;
    public final View divider;
    public final ImageView iconImage;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * titleText and subtitleText are both TextView and are taken by position, so swapping them
     * compiles silently. divider is a plain View, so any view type fits that slot.
     */
    public HistoryItemBinding(b_2  BindingComponent, View View, TextView titleText, TextView subtitleText, ConstraintLayout contentLayout, ImageView iconImage, FrameLayout frameContainer, View divider) {
        super(View, 0, BindingComponent);
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.frameContainer = frameContainer;
        this.titleText = titleText;
        this.divider = divider;
    }
}
