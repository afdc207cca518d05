package app.calculator.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;


import com.garlano.calculator_kotlin.R;

public abstract class HistoryItemBinding extends ViewDataBinding {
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
    public HistoryItemBinding(DataBindingComponent  BindingComponent, View View, TextView titleText, TextView subtitleText, ConstraintLayout contentLayout, ImageView iconImage, FrameLayout frameContainer, View divider) {
        super(BindingComponent, View, 0);
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.frameContainer = frameContainer;
        this.titleText = titleText;
        this.divider = divider;
    }

    public static HistoryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflateInternal(inflater, R.layout.history_list_item, parent, attachToParent, null);
    }
}
