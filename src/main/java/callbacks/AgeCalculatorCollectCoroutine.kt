/*
 * Suspending block that reads the fragment's view model state flow, passes it through P7.d_2 and
 * collects the result with AgeCalculatorFlowCollector at index 3.
 */
package callbacks

import com.garlano.calculator_kotlin.view.fragments.AgeCalculatorFragment
import kotlinx.coroutines.CoroutineScope

class AgeCalculatorCollectCoroutine(
    val fragment: AgeCalculatorFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.viewModel
        P7.d_2(viewModel.stateFlow).collect(AgeCalculatorFlowCollector(fragment, 3))
    }
}
