package viewmodels

import app.calculator.PrecisionSettingsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The coroutine that stores the theme picked at [position] of the theme grid. */
class SelectThemeTask(
    private val viewModel: PrecisionSettingsViewModel,
    private val position: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.selectTheme(position)
    }
}
