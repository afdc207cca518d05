// Stand-in for the drawabletoolbox library (not on Maven Central): drawable properties, builder state, flip wrapper, GradientState access.
package top.defaults.drawabletoolbox

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper
import android.graphics.drawable.GradientDrawable
import java.lang.reflect.Field
import java.util.TreeMap

/** What a built drawable looks like: shape, corners, gradient, fill, stroke, flip and ripple. */
class DrawableProperties {
    var shape = GradientDrawable.RECTANGLE
    var innerRadius = -1
    var innerRadiusRatio = 3f
    var thickness = -1
    var thicknessRatio = 9f
    var useLevelForRing = false
    var cornerRadius = 0
    var topLeftRadius = 0
    var topRightRadius = 0
    var bottomRightRadius = 0
    var bottomLeftRadius = 0
    var useGradient = false
    var type = GradientDrawable.RADIAL_GRADIENT
    var angle = 0
    var centerX = 0.5f
    var centerY = 0.5f
    var useCenterColor = false
    var startColor = 0
    var centerColor: Int? = null
    var endColor = 0
    var gradientRadiusType = 0
    var gradientRadius = 0.5f
    var useLevelForGradient = false
    var width = -1
    var height = -1
    var solidColor = 0
    var solidColorStateList: ColorStateList? = null
    var strokeWidth = 0
    var strokeColor = 0
    var strokeColorStateList: ColorStateList? = null
    var dashWidth = 0f
    var dashGap = 0f
    var useFlip = false
    var orientation = FLIP_HORIZONTAL
    var useRipple = false
    var rippleColor = 0
    var rippleColorStateList: ColorStateList? = null
    var rippleRadius = -1

    companion object {
        const val FLIP_HORIZONTAL = 0
        const val FLIP_VERTICAL = 1
    }
}

/** A builder's state: its properties and the transforms applied in key order. */
class BuilderState {
    val properties = DrawableProperties()
    val transforms = TreeMap<Int, (Drawable) -> Drawable>()
}

/** Draws the wrapped drawable mirrored horizontally or vertically. */
class FlipDrawable : DrawableWrapper(null) {
    var mode = DrawableProperties.FLIP_HORIZONTAL

    override fun draw(canvas: Canvas) {
        val b = bounds
        val save = canvas.save()
        if (mode == DrawableProperties.FLIP_VERTICAL) canvas.scale(1f, -1f, b.exactCenterX(), b.exactCenterY())
        else canvas.scale(-1f, 1f, b.exactCenterX(), b.exactCenterY())
        super.draw(canvas)
        canvas.restoreToCount(save)
    }
}

/** Access to GradientDrawable's hidden GradientState fields. */
object GradientState {
    val stateClass: Class<*> = Class.forName("android.graphics.drawable.GradientDrawable\$GradientState")

    fun field(owner: Class<*>, name: String): Field = owner.getDeclaredField(name).apply { isAccessible = true }
}
