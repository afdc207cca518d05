package app.calculator.dialogs

// The fragment component's generated injector interfaces of the dialogs.
interface RateDialogInjector
interface ResultDialogInjector
