/*
 * Click listener that finds the basic fragment's NavController and navigates to a fixed resource
 * id picked by the index given at construction. Indexes 0 to 3 each have their own id, and any
 * other index uses the last id.
 */
package callbacks

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.garlano.calculator_kotlin.view.fragments.BasicFragment

class BasicFragmentClickListener(
    val basicFragment: BasicFragment,
    val index: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (index) {
            0 -> NavHostFragment.findNavController(basicFragment).navigate(2131361852)
            1 -> NavHostFragment.findNavController(basicFragment).navigate(2131361865)
            2 -> NavHostFragment.findNavController(basicFragment).navigate(2131361860)
            3 -> NavHostFragment.findNavController(basicFragment).navigate(2131361863)
            else -> NavHostFragment.findNavController(basicFragment).navigate(2131361861)
        }
    }
}
