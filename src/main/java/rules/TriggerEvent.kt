package rules

/** User actions counted by [InterstitialTrigger] against the [InterstitialRules]. */
enum class TriggerEvent {
    KEY_PRESS,
    OPERATION_PERFORMED,
    /** The app's start, once consent is settled; not counted. */
    STARTUP,
}
