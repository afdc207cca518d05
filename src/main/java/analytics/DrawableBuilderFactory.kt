package analytics

import android.content.Context

/** Creates a [DrawableBuilder] for a context. */
object DrawableBuilderFactory : (Context) -> DrawableBuilder {
    /**
     * Passed as the factory to DrawableBuilder.registry.
     */
    override fun invoke(context: Context): DrawableBuilder {
        return DrawableBuilder(context)
    }
}
