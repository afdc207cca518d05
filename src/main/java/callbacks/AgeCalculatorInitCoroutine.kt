package callbacks

import com.garlano.calculator_kotlin.view.fragments.AgeCalculatorFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Launch block that ignores its scope argument and lets the fragment's observer run the work.
 */
class AgeCalculatorInitCoroutine(
    val fragment: AgeCalculatorFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Never returns normally; runs until the launching scope is cancelled.
        fragment.observeInitState()
    }
}
