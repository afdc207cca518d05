package app.calculator

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import app.history2.OperationHistory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.map
import repository.AppRepository

/** What the history bottom sheet tells its fragment (EventCollector kind 6). */
sealed class HistoryAction

/** The shown entry is to go back on the calculator. */
class HistoryItemSelectedAction(val history: OperationHistory) : HistoryAction()

/** The history was cleared. */
object HistoryClearedAction : HistoryAction()

/** The history bottom sheet's view model: it shows the picked calculation, else the latest. */
class HistoryUiState(val repository: AppRepository) : ViewModel() {
    private val dao = repository.localSource().historyDao

    /** The calculation picked on the history screen, if the sheet was opened from there. */
    var picked: OperationHistory? = null

    /** The picked calculation (the latest when none is picked), or null when the history is empty. */
    val history: Flow<OperationHistory?> = dao.getOnlyExpressionsHistoryList().asFlow().map { list -> list.firstOrNull { it.id == picked?.id } ?: list.firstOrNull() }

    private val actions = MutableSharedFlow<HistoryAction>()
    val events: SharedFlow<HistoryAction> = actions

    /** The shown calculation: the picked one, else the latest. */
    private fun shown() = picked ?: dao.query(operation.OperationType.CALCULATION).firstOrNull()

    /** Puts the shown entry back on the calculator. */
    suspend fun restore() = shown()?.let { actions.emit(HistoryItemSelectedAction(it)) }

    /** Drops the history instead of restoring it. */
    suspend fun skip() {
        dao.clear()
        actions.emit(HistoryClearedAction)
    }

    /** Copies the shown calculation ("expression = result") to the clipboard. */
    fun copyHistory(context: Context) {
        val item = shown() ?: return
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("history", item.displayText + " = " + item.resultText))
    }
}
