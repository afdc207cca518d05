package app.calculator.settings

// The fragment component's generated injector interfaces of the settings screens.
interface GeneralSettingsInjector
interface ThemeSettingsInjector
