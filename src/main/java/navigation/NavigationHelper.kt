package navigation

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.garlano.calculator_kotlin.R

/** Finds the navigation controller of the main screen's navigation host. */
object NavigationHelper {
    fun findNavController(activity: AppCompatActivity): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
}
