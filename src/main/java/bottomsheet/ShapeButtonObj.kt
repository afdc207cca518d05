/*
 * Pairs one shape row's card binding with its selected and unselected icon drawable ids;
 * data-class equality compares all three fields.
 */
package bottomsheet

import app.calculator.databinding.ImageCardBinding

internal data class ShapeButtonObj(
    val view: ImageCardBinding,
    val selectedStateImage: Int,
    val nonSelectedStateImage: Int,
)
