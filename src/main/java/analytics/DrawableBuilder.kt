/*
 * Builds view backgrounds as Android drawables. createDrawable fills a fresh BuilderState with the
 * shape, fill, stroke and a ripple colour derived from the fill's luminance, then turns that state
 * into a GradientDrawable. Ring and gradient-radius settings are written into the drawable's
 * constant state by reflection. The result then passes through any registered transforms, is
 * optionally wrapped in a FlipDrawable, and is finally wrapped in a RippleDrawable whose mask
 * repeats the content's shape. getDrawable only forwards to createDrawable, and each call builds
 * its own state.
 */
package analytics

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.util.StateSet
import top.defaults.drawabletoolbox.BuilderState
import top.defaults.drawabletoolbox.FlipDrawable
import top.defaults.drawabletoolbox.GradientState
import util.InstanceHolder

class DrawableBuilder(val context: Context) {

    companion object {
        /**
         * Shared holder of DrawableBuilderFactory, which creates a builder for a given Context.
         */
        @JvmField
        val factory = InstanceHolder(DrawableBuilderFactory)
    }

    /** [createDrawable] under the name the scientific keypad calls it by. */
    fun getDrawable(color: Int, strokeColor: Int, shape: Int, hasPressedState: Boolean): Drawable =
        createDrawable(color, strokeColor, shape, hasPressedState)

    /**
     * Creates a background [Drawable]. [shape] 1 gives an oval, 2 a plain rectangle and any
     * other value a rectangle with 8dp corners; [hasPressedState] adds a ripple.
     */
    fun createDrawable(color: Int, strokeColor: Int, shape: Int, hasPressedState: Boolean): Drawable {
        val builder: BuilderState
        // Each branch starts from a new BuilderState. Property shape 1 is GradientDrawable's oval
        // and 0 its rectangle. Only the rounded case fills in corner radii, so shape 2 sets no
        // radii here.
        if (shape != 1) {
            if (shape != 2) {
                builder = BuilderState()
                builder.properties.shape = 0
                // 8dp in pixels, truncated: density 2.75 gives 22 and density 1.5 gives 12. The
                // same radius goes to cornerRadius and to every corner below.
                val radius = (8 * Resources.getSystem().displayMetrics.density).toInt()
                val cornerProperties = builder.properties
                cornerProperties.cornerRadius = radius
                cornerProperties.topLeftRadius = radius
                cornerProperties.topRightRadius = radius
                cornerProperties.bottomRightRadius = radius
                cornerProperties.bottomLeftRadius = radius
            } else {
                builder = BuilderState()
                builder.properties.shape = 0
            }
        } else {
            builder = BuilderState()
            builder.properties.shape = 1
        }
        val properties = builder.properties
        properties.solidColor = color
        properties.strokeColor = strokeColor
        // useRipple later decides whether the result is wrapped in a RippleDrawable.
        properties.useRipple = hasPressedState
        // Relative luminance of the fill decides whether the ripple is lighter or darker
        val red = Color.red(color) / 255.0
        val green = Color.green(color) / 255.0
        val blue = Color.blue(color) / 255.0
        // Each channel is converted from sRGB gamma to linear light. Values up to 0.03928 are
        // divided by 12.92 and larger ones follow the 2.4 power curve, so channel 100 gives 0.392
        // and then about 0.127.
        val redLinear = if (red <= 0.03928) red / 12.92 else Math.pow((red + 0.055) / 1.055, 2.4)
        val greenLinear = if (green <= 0.03928) green / 12.92 else Math.pow((green + 0.055) / 1.055, 2.4)
        val blueLinear = if (blue <= 0.03928) blue / 12.92 else Math.pow((blue + 0.055) / 1.055, 2.4)
        // Dark fills (weighted luminance under 0.5) get a doubled ripple and light ones a ripple
        // scaled by 0.74. Grey 100,100,100 has luminance about 0.127, so its ripple is
        // 200,200,200, while white 255 gives 188 after truncation. Pure black stays black, since 0
        // times 2 is 0.
        val factor = if (blueLinear * 0.0722 + (greenLinear * 0.7152 + redLinear * 0.2126) < 0.5) 2.0 else 0.74
        // Channels are clamped to 0..255 before truncation, so doubling cannot overflow a channel;
        // alpha is kept from the fill.
        properties.rippleColor = Color.argb(
            Color.alpha(color),
            (Color.red(color) * factor).coerceIn(0.0, 255.0).toInt(),
            (Color.green(color) * factor).coerceIn(0.0, 255.0).toInt(),
            (Color.blue(color) * factor).coerceIn(0.0, 255.0).toInt()
        )
        // The stroke is a fixed 2dp, for example 5 pixels at density 2.75 after truncation.
        properties.strokeWidth = (2 * Resources.getSystem().displayMetrics.density).toInt()

        // result starts as the GradientDrawable and is replaced by each wrapper in turn, while
        // drawable keeps pointing at the inner shape being configured.
        val drawable = GradientDrawable()
        var result: Drawable = drawable
        val shapeProperties = builder.properties
        // Property shape values go straight to GradientDrawable, where 0 is rectangle, 1 oval and
        // 3 ring.
        drawable.setShape(shapeProperties.shape)
        // Ring settings are only reachable through the hidden GradientState fields
        if (shapeProperties.shape == 3) {
            val innerRadius = shapeProperties.innerRadius
            // Each field is written in its own try, so a missing or inaccessible field only prints
            // its stack trace and the remaining fields are still tried.
            try {
                GradientState.field(GradientState.stateClass, "mInnerRadius")
                    .setInt(drawable.constantState, innerRadius)
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
            val innerRadiusRatio = shapeProperties.innerRadiusRatio
            try {
                GradientState.field(GradientState.stateClass, "mInnerRadiusRatio")
                    .setFloat(drawable.constantState, innerRadiusRatio)
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
            val thickness = shapeProperties.thickness
            try {
                GradientState.field(GradientState.stateClass, "mThickness")
                    .setInt(drawable.constantState, thickness)
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
            val thicknessRatio = shapeProperties.thicknessRatio
            try {
                GradientState.field(GradientState.stateClass, "mThicknessRatio")
                    .setFloat(drawable.constantState, thicknessRatio)
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
            val useLevelForShape = shapeProperties.useLevelForRing
            try {
                GradientState.field(GradientState.stateClass, "mUseLevelForShape")
                    .setBoolean(drawable.constantState, useLevelForShape)
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
        val topLeft = shapeProperties.topLeftRadius.toFloat()
        val topRight = shapeProperties.topRightRadius.toFloat()
        val bottomRight = shapeProperties.bottomRightRadius.toFloat()
        val bottomLeft = shapeProperties.bottomLeftRadius.toFloat()
        // setCornerRadii takes an x and a y radius per corner, in the order top-left, top-right,
        // bottom-right, bottom-left, so each value appears twice.
        drawable.setCornerRadii(
            floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
        )
        // Gradient and solid fill are exclusive: with useGradient, the solidColor set above is not
        // applied.
        if (shapeProperties.useGradient) {
            drawable.setGradientType(shapeProperties.type)
            val gradientRadiusType = shapeProperties.gradientRadiusType
            try {
                GradientState.field(GradientState.stateClass, "mGradientRadiusType")
                    .setInt(drawable.constantState, gradientRadiusType)
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
            val gradientRadius = shapeProperties.gradientRadius
            try {
                GradientState.field(GradientState.stateClass, "mGradientRadius")
                    .setFloat(drawable.constantState, gradientRadius)
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
            drawable.setGradientCenter(shapeProperties.centerX, shapeProperties.centerY)
            // Only multiples of 45 are accepted after reducing modulo 360, so 450 maps to
            // BOTTOM_TOP. An angle of 30, or a negative angle such as -90 (remainder -90), throws
            // IllegalArgumentException.
            val orientation = when (val angle = shapeProperties.angle % 360) {
                0 -> GradientDrawable.Orientation.LEFT_RIGHT
                45 -> GradientDrawable.Orientation.BL_TR
                90 -> GradientDrawable.Orientation.BOTTOM_TOP
                135 -> GradientDrawable.Orientation.BR_TL
                180 -> GradientDrawable.Orientation.RIGHT_LEFT
                225 -> GradientDrawable.Orientation.TR_BL
                270 -> GradientDrawable.Orientation.TOP_BOTTOM
                315 -> GradientDrawable.Orientation.TL_BR
                else -> throw IllegalArgumentException("Unsupported angle: $angle")
            }
            drawable.setOrientation(orientation)
            val useCenterColor = shapeProperties.useCenterColor
            val endColor = shapeProperties.endColor
            val startColor = shapeProperties.startColor
            val centerColor: Int? = if (useCenterColor) shapeProperties.centerColor else null
            // A centre colour makes a three-stop gradient; otherwise there are two stops, from
            // start to end.
            val colors: IntArray = if (centerColor != null) {
                intArrayOf(startColor, centerColor, endColor)
            } else {
                intArrayOf(startColor, endColor)
            }
            drawable.setColors(colors)
            drawable.setUseLevel(shapeProperties.useLevelForGradient)
        } else {
            var solidColors = shapeProperties.solidColorStateList
            // Without a state list, a single wildcard entry makes the plain solidColor apply in
            // every state.
            if (solidColors == null) {
                val states = ArrayList<IntArray>()
                val stateColors = ArrayList<Int>()
                states.add(StateSet.WILD_CARD)
                stateColors.add(shapeProperties.solidColor)
                solidColors = ColorStateList(states.toTypedArray(), stateColors.toIntArray())
            }
            drawable.setColor(solidColors)
        }
        drawable.setSize(shapeProperties.width, shapeProperties.height)
        val strokeWidth = shapeProperties.strokeWidth
        var strokeColors = shapeProperties.strokeColorStateList
        // Same fallback for the stroke: one wildcard state carrying strokeColor.
        if (strokeColors == null) {
            val states = ArrayList<IntArray>()
            val stateColors = ArrayList<Int>()
            states.add(StateSet.WILD_CARD)
            stateColors.add(shapeProperties.strokeColor)
            strokeColors = ColorStateList(states.toTypedArray(), stateColors.toIntArray())
        }
        // setStroke draws a solid line when dashWidth is 0.
        drawable.setStroke(strokeWidth, strokeColors, shapeProperties.dashWidth, shapeProperties.dashGap)
        // Transforms run in the iteration order of the transforms map, each receiving the previous
        // result. One that does not return a Drawable fails the cast with ClassCastException.
        for (transform in builder.transforms.values) {
            @Suppress("UNCHECKED_CAST")
            result = (transform as Function1<Any?, Any?>).invoke(result) as Drawable
        }

        val finalProperties = builder.properties
        // The flip wraps the transformed drawable and the ripple below wraps the flip, so the
        // ripple sits outermost.
        if (finalProperties.useFlip) {
            val wrapper = FlipDrawable()
            wrapper.drawable = result
            wrapper.mode = finalProperties.orientation
            result = wrapper
        }
        if (finalProperties.useRipple) {
            val rippleColor = finalProperties.rippleColor
            var rippleColors = finalProperties.rippleColorStateList
            val rippleRadius = finalProperties.rippleRadius
            // Without a ripple state list, the rippleColor computed from the luminance is used for
            // every state.
            if (rippleColors == null) {
                rippleColors = ColorStateList(arrayOf(StateSet.WILD_CARD), intArrayOf(rippleColor))
            }
            // For a container, the mask is built from its currently shown child. A container
            // without one makes current null, and the !! throws NullPointerException.
            val current: Drawable? = if (result is DrawableContainer) result.current else result
            // The mask keeps the content's shape but is painted opaque
            var mask: Drawable = current!!
            // Shape and gradient drawables are copied through their constant state and mutated, so
            // painting the copy black leaves the visible content's colour untouched. The ripple
            // uses the mask's opaque area and so stays inside the shape, for example inside the
            // oval for shape 1.
            if (mask is ShapeDrawable) {
                val constantState = mask.constantState
                if (constantState != null) {
                    val copy = constantState.newDrawable().mutate() as ShapeDrawable
                    mask = copy
                    copy.paint.color = Color.BLACK
                }
            } else if (mask is GradientDrawable) {
                val constantState = mask.constantState
                if (constantState != null) {
                    val copy = constantState.newDrawable().mutate() as GradientDrawable
                    mask = copy
                    copy.setColor(Color.BLACK)
                }
            } else {
                // Any other drawable type gets a black ColorDrawable filling its whole bounds, so
                // the ripple covers the full rectangle.
                mask = ColorDrawable(Color.BLACK)
            }
            val ripple = RippleDrawable(rippleColors, result, mask)
            ripple.setRadius(rippleRadius)
            ripple.invalidateSelf()
            result = ripple
        }
        return result
    }
}
