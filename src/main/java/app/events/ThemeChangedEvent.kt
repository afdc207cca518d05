package app.events

/** Posted on EventBus when a theme was picked in the theme bottom sheet; the main screen recreates itself. */
object ThemeChangedEvent
