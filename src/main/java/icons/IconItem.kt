package icons

import androidx.annotation.DrawableRes

/** An entry of an icon grid: its drawable and its caption. */
data class IconItem(@DrawableRes val icon: Int, val title: String)
