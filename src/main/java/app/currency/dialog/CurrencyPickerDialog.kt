/*
 * Shows the registered currencies as a vertical list inside a Material alert dialog and scrolls to
 * the one whose code equals selectedCode. onCreateDialog inflates the binding and builds the
 * dialog, and onCreateView then reuses that same binding, so the view step depends on the dialog
 * having been created first. A listener assigned to itemClickListener reaches the list only if it
 * is set before the view is created.
 */
package app.currency.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlano.calculator_kotlin.R
import app.calculator.databinding.HistoryListBinding
import app.theme.CurrencyRegistry
import app.adapter.ViewTypeAdapter
import layout.InsetDecoration
import app.currency.model.CurrencyItem
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CurrencyPickerDialog @JvmOverloads constructor(private val selectedCode: String? = null) : DialogFragment() {

    /**
     * Stays null until onCreateDialog inflates it, and is read with !! after that.
     */
    private var binding: HistoryListBinding? = null
    private lateinit var currencyLayoutManager: LinearLayoutManager
    private lateinit var currencyRv: RecyclerView
    /**
     * Read only once, in onCreateView, so assigning it later does not reach the adapter.
     */
    var itemClickListener: View.OnClickListener? = null
    private lateinit var currencyAdapter: ViewTypeAdapter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)

        val alertDialog = MaterialAlertDialogBuilder(requireContext())

        val inflater = requireActivity().layoutInflater
        binding = HistoryListBinding.inflate(inflater)

        alertDialog.setView(binding!!.root)
        alertDialog.setNegativeButton(R.string.currency_dialog_title) { dialog, _ -> dialog.dismiss() }

        return alertDialog.create()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val currentBinding = binding!!
        currencyLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        currencyRv = currentBinding.historyList

        // The adapter gets a new list of the registry's values, in the map's iteration order.
        currencyAdapter = ViewTypeAdapter(ArrayList(CurrencyRegistry.currencies.values), 0)

        itemClickListener?.let { currencyAdapter.setItemClickListener(it) }

        currencyRv.setHasFixedSize(false)
        currencyRv.layoutManager = currencyLayoutManager
        currencyRv.addItemDecoration(InsetDecoration(currencyRv.resources.getDimensionPixelSize(
            R.dimen.guide_10dp), 0))
        currencyRv.adapter = currencyAdapter

        // indexOfFirst gives -1 when no item's code matches, for example when selectedCode is
        // null. The cast requires every adapter item to be a CurrencyItem.
        val currentCurrencyIndex = currencyAdapter.items.indexOfFirst { (it as CurrencyItem).code == selectedCode }

        currencyRv.scrollToPosition(currentCurrencyIndex)

        return currentBinding.root
    }
}
