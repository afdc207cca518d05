/*
 * Sets an ImageView's visibility by id when run: ids 0 and 2 make it GONE, freeing its layout
 * space, while 1 and any other id make it VISIBLE.
 */
package app.calculator.ui

import android.view.View
import android.widget.ImageView

/** Runnable bodies that hide or show an [ImageView]. */
internal class VisibilityRunnable(
    private val icon: ImageView,
    private val id: Int,
) : Runnable {

    override fun run() {
        when (id) {
            0 -> icon.visibility = View.GONE
            1 -> icon.visibility = View.VISIBLE
            2 -> icon.visibility = View.GONE
            else -> icon.visibility = View.VISIBLE
        }
    }
}
