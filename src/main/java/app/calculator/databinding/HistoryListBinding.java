/*
 * Wraps a single RecyclerView from the layout it inflates. The constructor stores it once and
 * observes no fields.
 */
package app.calculator.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


import com.garlano.calculator_kotlin.R;

public abstract class HistoryListBinding extends ViewDataBinding {
    public final RecyclerView historyList;

    public HistoryListBinding(DataBindingComponent  BindingComponent, View View, RecyclerView historyList) {
        super(BindingComponent, View, 0);
        this.historyList = historyList;
    }

    public static HistoryListBinding inflate(LayoutInflater inflater) {
        // Inflates the select_currency_dialog layout with no parent and no attachment, so the
        // root's layout params come from no parent.
        return inflateInternal(inflater, R.layout.select_currency_dialog, null, false, null);
    }
}
