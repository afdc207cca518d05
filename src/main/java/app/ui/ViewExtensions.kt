/*
 * Hides a view with GONE, which also frees its layout space.
 */
package app.ui

import android.view.View

fun View.hide() {
    visibility = View.GONE
}
