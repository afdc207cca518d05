/*
 * Holds the views of one row inflated from the history_list_item layout: two TextViews, an
 * ImageView menu, a ConstraintLayout, a FrameLayout and a plain View. The constructor stores each
 * view once, and the final fields are never reassigned. inflate() is how a row is created, and
 * HistoryItemBindingImpl adds the dirty-flag handling.
 */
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
    public final View view;
    public final ImageView menuHistoryItem;
    public final TextView historyItemResultText;
    public final TextView historyItemDisplayText;

    /**
     * historyItemDisplayText and historyItemResultText are both TextView and are taken by position, so swapping them
     * compiles silently. view is a plain View, so any view type fits that slot.
     */
    public HistoryItemBinding(DataBindingComponent  BindingComponent, View View, TextView historyItemDisplayText, TextView historyItemResultText, ConstraintLayout contentLayout, ImageView menuHistoryItem, FrameLayout frameContainer, View view) {
        // The third argument is the local field count, and 0 means this binding observes no
        // fields.
        super(BindingComponent, View, 0);
        this.historyItemResultText = historyItemResultText;
        this.contentLayout = contentLayout;
        this.menuHistoryItem = menuHistoryItem;
        this.frameContainer = frameContainer;
        this.historyItemDisplayText = historyItemDisplayText;
        this.view = view;
    }

    public static HistoryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A null DataBindingComponent means no custom component is used. With attachToParent false
        // the row is not added to parent, which then only supplies layout params.
        return inflateInternal(inflater, R.layout.history_list_item, parent, attachToParent, null);
    }
}
