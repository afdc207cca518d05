/*
 * Inflates the units converter bottom sheet layout and keeps its root view and the grid's recycler
 * view, found by id once in the constructor. The static inflate is the only way to build one,
 * since the constructor is private.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garlano.calculator_kotlin.R;

/** View binding of units_converter_bottom_sheet: the converter picker's grid. */
public final class ConverterPickerBinding implements ViewBinding {
    private final View root;
    public final RecyclerView recyclerView;

    private ConverterPickerBinding(View root) {
        this.root = root;
        // findViewById gives null when the inflated layout has no view with this id, so
        // recyclerView would then be null.
        this.recyclerView = root.findViewById(R.id.units_converter_recycler_view);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ConverterPickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ConverterPickerBinding(inflater.inflate(R.layout.units_converter_bottom_sheet, parent, attachToParent));
    }
}
