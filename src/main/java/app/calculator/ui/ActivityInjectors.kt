package app.calculator.ui

// The activity component's generated injector interfaces, one per injectable activity.
interface LauncherInjector
interface MainInjector
interface ThemeSelectionInjector
