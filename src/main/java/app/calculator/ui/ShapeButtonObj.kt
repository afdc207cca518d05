package app.calculator.ui

import app.calculator.databinding.ImageCardBinding

/** A shape button's view with the images for its selected and non-selected state. */
data class ShapeButtonObj(
    val view: ImageCardBinding,
    val selectedStateImage: Int,
    val nonSelectedStateImage: Int,
)
