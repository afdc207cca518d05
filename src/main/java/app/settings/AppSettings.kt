package app.settings

/**
 * App-wide settings handed to the converter and VAT view models; they keep it but call nothing on
 * it yet.
 */
class AppSettings
