package app.calculator.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import a0.b_2;
import a0.e_2;

public abstract class HistoryListBinding extends e_2 {
    /**
     * The only view held. It is final, so it is set once in the constructor.
     */
    public final RecyclerView historyList;

    public HistoryListBinding(b_2  BindingComponent, View View, RecyclerView historyList) {
        super(View, 0, BindingComponent);
        this.historyList = historyList;
    }


}
