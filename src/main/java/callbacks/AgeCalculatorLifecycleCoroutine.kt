/*
 * Suspending block that hands g0_2.m the fragment's view lifecycle owner and a new
 * AgeCalculatorLifecycleBlock, so the fragment's view must exist when it runs.
 */
package callbacks

import androidx.lifecycle.g0_2
import com.garlano.calculator_kotlin.view.fragments.AgeCalculatorFragment
import kotlinx.coroutines.CoroutineScope

class AgeCalculatorLifecycleCoroutine(
    val fragment: AgeCalculatorFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewLifecycleOwner = fragment.viewLifecycleOwner
        g0_2.m(viewLifecycleOwner, AgeCalculatorLifecycleBlock(fragment))
    }
}
