package callbacks

import com.garlano.calculator_kotlin.view.fragments.AgeCalculatorFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Launch block that hands the launching scope's lifetime to the fragment's update observer.
 */
class AgeCalculatorUpdateCoroutine(
    val fragment: AgeCalculatorFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Never returns normally; runs until the launching scope is cancelled.
        fragment.observeUpdates()
    }
}
