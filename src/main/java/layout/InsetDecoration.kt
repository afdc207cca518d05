package layout

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A [RecyclerView.ItemDecoration] that applies [inset] spacing to items.
 * Mode 0 insets only left and right; any other mode also insets the top.
 */
class InsetDecoration(
    val inset: Int,
    val mode: Int,
) : RecyclerView.ItemDecoration() {
    /**
     * Bottom is always 0, so any vertical gap between items comes only from the top inset outside
     * mode 0.
     */
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Example: inset 8 and mode 1 give left 8, top 8, right 8 and bottom 0.
        when (mode) {
            0 -> {
                outRect.left = inset
                outRect.right = inset
                outRect.top = 0
                outRect.bottom = 0
            }
            else -> {
                outRect.left = inset
                outRect.right = inset
                outRect.top = inset
                outRect.bottom = 0
            }
        }
    }
}
