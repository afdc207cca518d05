/*
 * Holds the rate dialog's views in final fields so callers reach them without lookups, and inflate
 * builds the layout and returns it typed as this class.
 */
package app.calculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlano.calculator_kotlin.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding of rate_app_dialog: five star buttons, a feedback field, the close and send buttons.
 */
public abstract class SimpleKeypadBinding extends ViewDataBinding {
    public final Button closeButton;
    public final TextInputEditText improveTextArea;
    public final TextInputLayout improveTextAreaTil;
    public final TextView messageText;
    public final TextView titleText;
    public final Button sendButton;
    public final ImageButton star1;
    public final ImageButton star2;
    public final ImageButton star3;
    public final ImageButton star4;
    public final ImageButton star5;

    /**
     * Views are stored exactly as handed in, with no null checks; the 0 passed to the superclass
     * is its count of observable fields, so no data binding listeners are tracked.
     */
    public SimpleKeypadBinding(DataBindingComponent bindingComponent, View root, Button closeButton, TextInputEditText improveTextArea, TextInputLayout improveTextAreaTil, TextView messageText, TextView titleText, Button sendButton, ImageButton star1, ImageButton star2, ImageButton star3, ImageButton star4, ImageButton star5) {
        super(bindingComponent, root, 0);
        this.closeButton = closeButton;
        this.improveTextArea = improveTextArea;
        this.improveTextAreaTil = improveTextAreaTil;
        this.messageText = messageText;
        this.titleText = titleText;
        this.sendButton = sendButton;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
    }

    /**
     * The null parent and false attach flag give a detached root that the caller must place
     * itself, and no binding component is supplied.
     */
    public static SimpleKeypadBinding inflate(LayoutInflater inflater) {
        return inflateInternal(inflater, R.layout.rate_app_dialog, null, false, null);
    }
}
