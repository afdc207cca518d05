package models

/** A unit picked on the converter screen: its displayed name and its position in the type's list. */
data class UnitItem(val name: String, val index: Int)
