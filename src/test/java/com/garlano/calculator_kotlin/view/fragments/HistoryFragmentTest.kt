/*
 * Tests the history list against a real AppRepository. Most tests write calculations straight into
 * its history DAO, then add HistoryFragment to a bare activity and read the RecyclerView rows
 * after forcing a layout. Row actions are reached by long-pressing a row and picking from the
 * popup menu. The last test instead runs the whole app through AppRunner and reuses a past
 * calculation.
 */
package com.garlano.calculator_kotlin.view.fragments

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsLogger
import app.adapter.HistoryViewHolder
import app.calculator.RepositoryViewModel
import app.calculator.SettingsViewModel
import app.history2.OperationHistory
import android.widget.TextView
import com.garlano.calculator_kotlin.AppRunner
import com.garlano.calculator_kotlin.R
import com.garlano.calculator_kotlin.view.fragments.dialog.ConfirmDeleteHistoryDialogFragment
import operation.OperationType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import repository.AppRepository

@RunWith(RobolectricTestRunner::class)
class HistoryFragmentTest {
    /** Hosts the fragment with the one repository the app's singleton component hands out. */
    class Host : FragmentActivity() {
        val repository by lazy { AppRepository(application) }
        /**
         * The getter builds a new factory on each access, but every factory uses the same lazy
         * repository. SettingsViewModel gets that repository plus an AnalyticsLogger, and any
         * other class gets a RepositoryViewModel.
         */
        override val defaultViewModelProviderFactory: ViewModelProvider.Factory
            get() = object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    (if (modelClass == SettingsViewModel::class.java) SettingsViewModel(repository, AnalyticsLogger(application))
                    else RepositoryViewModel(repository)) as T
            }
    }

    private val host = Robolectric.buildActivity(Host::class.java).setup().get()
    private val fragment = HistoryFragment()

    private fun rows(): List<HistoryViewHolder> {
        // Idling first applies any pending list updates, and the fixed 1000×2000 layout makes the
        // RecyclerView bind its holders.
        shadowOf(Looper.getMainLooper()).idle()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // A position left unlaid has no holder, so the cast fails; every row must fit in the
        // layout.
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it) as HistoryViewHolder }
    }

    private fun texts() = rows().map { it.nameView.text.toString() }

    private fun longPressThenPick(row: Int, item: Int) {
        rows()[row].itemView.performLongClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // The item argument is a menu item id: the tests use 0 to delete and 1 to share.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(item))
    }

    /**
     * Timestamps are 1000 + i, so a later call is newer; the repository's current history limit
     * goes with each insert.
     */
    private fun store(i: Int, expr: String, result: String) = host.repository.localSource().historyDao.insert(
        OperationHistory(0, expr, expr, null, null, result, result, 1000L + i, null, null, OperationType.CALCULATION), host.repository.getHistoryLimit())

    private fun threeCalculations() {
        listOf("1+1" to "2", "2×3" to "6", "9−4" to "5").forEachIndexed { i, (expr, result) -> store(i, expr, result) }
        // commitNow creates the view synchronously, after all three rows are already stored.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    @Test
    fun keepsTheNewestUpToTheHistoryLimit() {
        // commit() writes synchronously, so the limit of 50 is in place before the first insert.
        host.repository.localSource().preferenceStore.prefs.edit().putString(host.getString(R.string.preference_key_history_limits), "50").commit()
        repeat(51) { store(it, "$it+0", "$it") }
        val kept = host.repository.localSource().historyDao.query(OperationType.CALCULATION)
        // With i from 0 to 50, the oldest entry ("0") is dropped, leaving "50" first and "1" last.
        assertEquals(listOf("50", "1"), listOf(kept.first().resultText, kept.last().resultText))
        assertEquals(50, kept.size)
    }

    @Test
    fun listsThreeNewestFirstAndDeletesOne() {
        threeCalculations()
        assertEquals(listOf("9−4", "2×3", "1+1"), texts())
        // Row 1 is "2×3", which the delete item removes.
        longPressThenPick(1, 0)
        assertEquals(listOf("9−4", "1+1"), texts())
    }

    @Test
    fun sharesTheLongPressedCalculation() {
        threeCalculations()
        longPressThenPick(0, 1)
        val sent = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        // Row 0 is "9−4", whose stored result is "5".
        assertEquals("9−4 = 5", sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun clearAllEmptiesOnlyWhenConfirmed() {
        threeCalculations()
        fun answer(button: Int) {
            // Each call shows a new dialog; idling makes it the latest before its button is
            // clicked.
            ConfirmDeleteHistoryDialogFragment().show(host.supportFragmentManager, null)
            shadowOf(Looper.getMainLooper()).idle()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        }
        answer(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(3, texts().size)
        answer(DialogInterface.BUTTON_POSITIVE)
        assertEquals(0, texts().size)
    }

    @Test
    fun calculationPickedInTheSheetGoesBackOnTheCalculator() {
        val runner = AppRunner()
        runner.start()
        ("one_key plus_key two_key equal_key three_key multiply_key four_key equal_key history_button".split(" ").map { listOf("tap", it) }
            + listOf(listOf("pick", "recycler", "1"), listOf("tap", "history_bottom_sheet_title_view"), listOf("tap", "plus_key")))
            .forEach { runner.step(it); runner.settle() }
        // The history is newest first, so position 1 is 1+2 with result 3; plus then appends to
        // it, giving "3+".
        assertEquals("3+", (runner.find("display_text") as TextView).text.toString())
    }
}
