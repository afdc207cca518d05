package p.haeg.mediation

import android.content.Context

/**
 * The event bus of one native ad's verification (BaseAdAdapter): a bus on its own scope, made with
 * the SDK's context.
 */
class AdEventBus(val context: Context?) : EventBus(ContextHolder.newScope())
