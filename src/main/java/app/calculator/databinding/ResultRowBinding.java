/*
 * Abstract binding for one list row of eight views: TextViews, an ImageView, a plain View, a
 * MaterialCardView and the root ConstraintLayout. A static inflate() builds it for
 * R.layout.theme_item. The constructor assigns each view from the parameter of the same name, and
 * super receives a local field count of 0.
 */
package app.calculator.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import com.garlano.calculator_kotlin.R;

public abstract class ResultRowBinding extends ViewDataBinding {

    /**
     * It is set in a static block rather than by a constant initializer, so it is not inlined into
     * other classes.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public final TextView equalKeyTheme;
    public final MaterialCardView themeItemSecondaryContainer;
    /**
     * themeBg is typed as a plain View, so only View methods are available on it without a cast.
     */
    public final View themeBg;
    public final ImageView selectedIc;
    public final ConstraintLayout rootLayout;
    public final TextView plusKeyTheme;
    public final TextView threeNumberKey;
    public final TextView sixNumberKey;

    public ResultRowBinding(DataBindingComponent bindingComponent, View root, TextView equalKeyTheme, TextView plusKeyTheme, ImageView selectedIc, TextView sixNumberKey, View themeBg, ConstraintLayout rootLayout, MaterialCardView themeItemSecondaryContainer, TextView threeNumberKey) {
        super(bindingComponent, root, 0);
        this.equalKeyTheme = equalKeyTheme;
        this.plusKeyTheme = plusKeyTheme;
        this.selectedIc = selectedIc;
        this.sixNumberKey = sixNumberKey;
        this.themeBg = themeBg;
        this.rootLayout = rootLayout;
        this.themeItemSecondaryContainer = themeItemSecondaryContainer;
        this.threeNumberKey = threeNumberKey;
    }

    /**
     * Inflates R.layout.theme_item through inflateInternal with a null binding component;
     * attachToParent decides whether the row is added to parent.
     */
    public static ResultRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflateInternal(inflater, R.layout.theme_item, parent, attachToParent, null);
    }
}
