/*
 * Shows or hides the toolbar on each navigation change and sets its title from the destination, or
 * from the "unit_type" argument for the unit converter destination.
 */
package app.calculator.ui

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.garlano.calculator_kotlin.model.objects.unit_converter.UnitType
import com.garlano.calculator_kotlin.view.activities.MainActivity
import com.google.android.material.appbar.MaterialToolbar
import java.io.Serializable

internal class ToolbarDestinationListener(
    private val toolbar: MaterialToolbar,
    private val host: MainActivity,
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        val f = destination.id
        // These destinations are shown without the toolbar
        if (f == 2131361993 || f == 2131362705 || f == 2131362910 || f == 2131362863) {
            toolbar.visibility = View.GONE
            return
        }
        toolbar.visibility = View.VISIBLE

        // If the activity has no support action bar, the up button and show call are skipped, but
        // the title is still set.
        val c = host.supportActionBar
        if (c != null) {
            c.setDisplayHomeAsUpEnabled(true)
            c.show()
        }

        val titleRes = when (destination.id) {
            2131361894 -> 2132017157
            2131362027 -> 2132017321
            // These three destinations share one title.
            2131362059, 2131362221, 2131362222 -> 2132017221
            2131362077 -> 2132017182
            2131362705 -> 2132017281
            2131362749 -> 2132017210
            2131362904 -> {
                // API 33 and later use the typed lookup; older versions use the untyped call, and
                // the result is then safe-cast to UnitType.
                val typeStr: Serializable? = if (Build.VERSION.SDK_INT >= 33) {
                    if (arguments != null) arguments.getSerializable("unit_type", UnitType::class.java) else null
                } else arguments?.getSerializable("unit_type")
                
                // Returns early so the generic title assignment below does not overwrite the unit
                // title; a missing or unknown type leaves the title empty.
                return toolbar.run { title = when (typeStr as? UnitType) {
                    UnitType.AREA -> host.getString(2132017160)
                    UnitType.LENGTH -> host.getString(2132017237)
                    UnitType.VOLUME -> host.getString(2132017322)
                    UnitType.TEMPERATURE -> host.getString(2132017299)
                    UnitType.WEIGHT -> host.getString(2132017325)
                    UnitType.ENERGY -> host.getString(2132017201)
                    UnitType.TIME -> host.getString(2132017303)
                    UnitType.FREQUENCY -> host.getString(2132017206)
                    else -> ""
                } }
            }
            else -> 2132017318
        }
        toolbar.title = host.getString(titleRes)
    }
}
