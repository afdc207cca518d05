package callbacks

import android.view.View
import com.garlano.calculator_kotlin.view.fragments.BasicFragment

/**
 * Each index passes a different fixed id to the same call, and any index from 4 upward uses the
 * last id.
 */
class BasicFragmentClickListener(
    val basicFragment: BasicFragment,
    val index: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (index) {
            0 -> a1.f_2.t(u5.l0_2.h(basicFragment), 2131361852, null, 14)
            1 -> a1.f_2.t(u5.l0_2.h(basicFragment), 2131361865, null, 14)
            2 -> a1.f_2.t(u5.l0_2.h(basicFragment), 2131361860, null, 14)
            3 -> a1.f_2.t(u5.l0_2.h(basicFragment), 2131361863, null, 14)
            else -> a1.f_2.t(u5.l0_2.h(basicFragment), 2131361861, null, 14)
        }
    }
}
