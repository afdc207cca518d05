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
object HistoryItemSelectedAction : HistoryAction()

/** The history was cleared. */
object HistoryClearedAction : HistoryAction()

/** The history bottom sheet's view model: it shows the latest calculation. */
class HistoryUiState(val repository: AppRepository) : ViewModel() {
    private val dao = repository.localSource().historyDao

    /** The latest calculation, or null when the history is empty. */
    val history: Flow<OperationHistory?> = dao.getOnlyExpressionsHistoryList().asFlow().map { it.firstOrNull() }

    private val actions = MutableSharedFlow<HistoryAction>()
    val events: SharedFlow<HistoryAction> = actions

    /** Puts the shown entry back on the calculator. */
    suspend fun restore() = actions.emit(HistoryItemSelectedAction)

    /** Drops the history instead of restoring it. */
    suspend fun skip() {
        dao.clear()
        actions.emit(HistoryClearedAction)
    }

    /** Copies the latest calculation ("expression = result") to the clipboard. */
    fun copyHistory(context: Context) {
        val item = dao.query(operation.OperationType.CALCULATION).firstOrNull() ?: return
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("history", item.displayText + " = " + item.resultText))
    }
}
