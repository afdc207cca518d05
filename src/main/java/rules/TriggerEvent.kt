package rules

/** User actions counted by [InterstitialTrigger] against the [InterstitialRules]. */
enum class TriggerEvent {
    KEY_PRESS,
    OPERATION_PERFORMED,
}
