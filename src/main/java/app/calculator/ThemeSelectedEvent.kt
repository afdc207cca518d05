package app.calculator

/** Sent by [PrecisionSettingsViewModel] once a picked theme is stored. */
object ThemeSelectedEvent
