package callbacks

import icons.IconItem

/** The click on an IconListAdapter row, with the row's item. */
fun interface ListCallback {
    fun onItemClick(item: IconItem)
}
