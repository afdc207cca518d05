package rows

import android.view.View

/** The views of a text row (layout 2131558451), looked up by id in ViewTypeAdapter. */
class RowBinding(val root: View, val first: View, val second: View, val third: View, val fourth: View)
