/*
 * Shows the calculation history in a RecyclerView, reformatting each record's numbers with the
 * repository's current separators and colouring rows from the selected theme. Three LiveData
 * streams from SettingsViewModel (history, theme and separator preference) all lead into
 * updateList, which rebuilds the adapter on every call. A long press stores the pressed record in
 * selectedOperation, and the EventBus handlers for delete and share then act on that record, while
 * clear-all empties the table through RepositoryViewModel. The fragment is subscribed to EventBus
 * only between onStart and onStop, and its menu is added to the activity only while its view is
 * resumed.
 */
package com.garlano.calculator_kotlin.view.fragments

import app.adapter.HistoryAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlano.calculator_kotlin.R
import com.garlano.calculator_kotlin.model.objects.theme.ThemeItem
import app.theme.CurrencyRegistry
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentHistoryBinding
import layout.InsetDecoration
import events.ClearAllHistoryEvent
import events.DeleteHistoryRecordEvent
import events.ShareHistoryRecordEvent
import app.history2.OperationHistory
import operation.OperationType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import formatting.NumberFormatter
import app.calculator.RepositoryViewModel
import app.calculator.SettingsViewModel
import callbacks.MultiClickListener

@AndroidEntryPoint
class HistoryFragment : Fragment(), MenuProvider {
    private lateinit var historyAdapter: HistoryAdapter
    private lateinit var viewManager: LinearLayoutManager
    /**
     * Scoped to the activity through ownerProducer, so this fragment gets the same
     * RepositoryViewModel instance as the activity and any other fragment that asks for it the
     * same way.
     */
    private val viewModel: RepositoryViewModel by viewModels(
        ownerProducer = { requireActivity() }
    )
    private val settingsViewModel: SettingsViewModel by activityViewModels()
    /**
     * Last record that was long-pressed; the delete and share handlers read it, and it stays set
     * after either one runs until another long press replaces it.
     */
    var selectedOperation: OperationHistory? = null
    private lateinit var recyclerView: RecyclerView
    private var binding: FragmentHistoryBinding? = null
    /**
     * Connects adapter callbacks to this fragment: a long press only records the operation and
     * ignores the index, and a plain click is handed to a MultiClickListener built with this
     * fragment and 0.
     */
    private val itemClickListener = object : HistoryAdapter.HistoryAdapterOnClickListener {
        override fun onLongClickListener(index: Int, operation: OperationHistory) {
            selectedOperation = operation
        }
        override fun onClick(v: View) = MultiClickListener(this@HistoryFragment, 0).onClick(v)
    }

    /**
     * Delivered on the main thread, and only while the fragment is between onStart and onStop; the
     * whole table is cleared through the view model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveClearAllHistoryRecordsEvent(event: ClearAllHistoryEvent) {
        viewModel.clearTable()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveDeleteHistoryRecordEvent(event: DeleteHistoryRecordEvent) {
        // If no record has been long-pressed, this event is ignored; otherwise the record is
        // removed by its id.
        selectedOperation?.let {
            viewModel.removeOp(it.id)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveShareHistoryRecordEvent(event: ShareHistoryRecordEvent) {
        selectedOperation?.let {
            // Picks the share template by type: CALCULATION fills in the expression and result,
            // CONVERSION adds the from and to values, and any other type is treated as a currency
            // record whose codes are looked up in CurrencyRegistry, falling back to "€" and "$"
            // when a code is missing. The text fields come from updateList, so shared numbers
            // match what the list shows.
            val shareText = when (it.type) {
                OperationType.CALCULATION -> getString(R.string.text_share_calculation, it.displayText, it.resultText)
                OperationType.CONVERSION -> getString(R.string.text_share_conversion, it.displayText, it.from, it.resultText, it.to)
                else -> getString(R.string.text_share_currency, it.displayText, CurrencyRegistry.currencies[it.from]?.symbol ?: "€", it.resultNotConvertedText, CurrencyRegistry.currencies[it.to]?.symbol ?: "$", it.resultText)
            }
            // A plain-text ACTION_SEND intent, started directly, so the system resolves which app
            // receives it.
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, shareText)
                type = "text/plain"
            }
            startActivity(sendIntent)
        }
    }

    /**
     * Only action_killall has an action, which navigates to the alertHistoryFragment destination;
     * true is returned for every item id.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.action_killall -> {
                findNavController().navigate(R.id.alertHistoryFragment)
            }
        }
        return true
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_history, menu)
        // Reads the theme once, when the menu is built; if the theme list is null or empty, the
        // clear-all icon is tinted white.
        val selectedTheme: ThemeItem? = settingsViewModel.themeSelected.value?.firstOrNull()
        menu.findItem(R.id.action_killall).icon?.setTint(ContextCompat.getColor(requireContext(), selectedTheme?.historyIcon ?: R.color.white))
    }

    /**
     * A non-null argument is fresh data from the history LiveData; null means only the theme or
     * separators changed, so the records already held by the adapter are reformatted instead.
     */
    fun updateList(operationHistories: ArrayList<OperationHistory>?) {
        val selectedTheme: ThemeItem? = settingsViewModel.themeSelected.value?.firstOrNull()
        // filterIsInstance keeps only the OperationHistory entries from the adapter's items.
        val showEquations: List<OperationHistory> = operationHistories ?: historyAdapter.items.filterIsInstance<OperationHistory>()
        val thousandsSeparator = viewModel.repository.groupingSeparator()
        val decimalSeparator = viewModel.repository.decimalSeparator()
        // Formatting writes into the record objects themselves, so those same objects carry the
        // new displayText, resultText and resultNotConvertedText into the adapter and into later
        // share text.
        for (operation in showEquations) {
            operation.displayText = NumberFormatter.formatDisplay(operation.displayTextValue, decimalSeparator, thousandsSeparator)
            operation.resultText = NumberFormatter.formatResult(operation.result, decimalSeparator, thousandsSeparator)
            // Records without an unconverted result keep null here rather than a formatted text.
            operation.resultNotConvertedText = if (operation.resultNotConverted != null) {
                NumberFormatter.formatResult(operation.resultNotConverted!!, decimalSeparator, thousandsSeparator)
            } else {
                null
            }
        }
        // A new adapter is made on every call because the theme colours are constructor arguments;
        // each missing theme colour falls back to the same default used in onViewCreated.
        historyAdapter = HistoryAdapter(
            ArrayList(showEquations), selectedTheme?.historyEquationFont ?: R.color.black, selectedTheme?.historyResultFont
                ?: R.color.history_result_font, selectedTheme?.historyIcon ?: R.color.white, selectedTheme?.historyDividerColor ?: R.color.light_gray)
        historyAdapter.setItemClickListener(itemClickListener)
        recyclerView.adapter = historyAdapter
        historyAdapter.notifyDataSetChanged()
        // Aims three rows before the end so the newest records are in view; with 10 records it
        // scrolls to position 7.
        recyclerView.scrollToPosition(historyAdapter.items.size - 3)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = FragmentHistoryBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner with RESUMED, so the menu is shown while the view is resumed
        // and is removed when the view is destroyed, without a manual removeMenuProvider.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)

        with(binding!!) {
            viewManager = LinearLayoutManager(context)
            // Empty placeholder with default colours, so the RecyclerView has an adapter before
            // the first LiveData value arrives and updateList replaces it.
            historyAdapter = HistoryAdapter(
                arrayListOf(),
                R.color.black,
                R.color.history_result_font,
                R.color.white,
                R.color.light_gray
            ).apply {
                setItemClickListener(itemClickListener)
            }
            recyclerView = recycler.apply {
                // use this setting to improve performance if you know that changes
                // in content do not change the layout size of the RecyclerView
                setHasFixedSize(false)
                // use a linear layout manager
                layoutManager = viewManager
                // specify an viewAdapter
                adapter = historyAdapter
                // set padding bottom
                this.resources.getDimensionPixelSize(R.dimen.recycler_padding_bottom_history)
                    .let { addItemDecoration(InsetDecoration(it, 0)) }
            }

            // LiveData hands its current value, if one is set, to each new observer, so each of
            // these three runs soon after the view starts, and viewLifecycleOwner removes them
            // when the view goes away.
            settingsViewModel.operationHistory.observe(viewLifecycleOwner, Observer {
                updateList(ArrayList(it))
            })

            // Theme and separator changes pass null, which reuses the adapter's current records
            // without reloading history.
            settingsViewModel.themeSelected.observe(viewLifecycleOwner, Observer {
                updateList(null)
            })

            settingsViewModel.separatorPref.observe(viewLifecycleOwner, Observer {
                updateList(null)
            })
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with unregister in onStop, so the subscriber is never registered
        // twice, which EventBus rejects with an exception; events posted while the fragment is
        // stopped are not delivered here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
