package app.calculator

import android.os.Looper
import app.history2.OperationHistory
import operation.OperationType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import repository.AppRepository

@RunWith(RobolectricTestRunner::class)
class HistoryListTest {
    @Test
    fun listsNewestFirstThenDeletesAndClears() {
        val viewModel = RepositoryViewModel(AppRepository(RuntimeEnvironment.getApplication()))
        val dao = viewModel.repository.localSource().historyDao
        val shown = dao.getOnlyExpressionsHistoryList()
        fun texts(): List<String> {
            shadowOf(Looper.getMainLooper()).idle()
            return shown.value!!.map { it.displayText }
        }
        listOf("1+1" to "2", "2×3" to "6", "9−4" to "5").forEachIndexed { i, (expr, result) ->
            dao.insert(OperationHistory(0, expr, expr, null, null, result, result, 1000L + i, null, null, OperationType.CALCULATION))
        }
        assertEquals(listOf("9−4", "2×3", "1+1"), texts())

        viewModel.removeOp(shown.value!![1].id)
        assertEquals(listOf("9−4", "1+1"), texts())

        viewModel.clearTable()
        assertEquals(emptyList<String>(), texts())
    }
}
