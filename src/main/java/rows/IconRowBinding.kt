package rows

import android.view.View

/** The views of an icon row (layout 2131558663), looked up by id in IconListAdapter: the icon and its caption. */
class IconRowBinding(val root: View, val first: View, val second: View)
