package app.rules

/** Events that count towards asking the user to rate the app. */
enum class Rule {
    OPERATION_PERFORMED,
}
