/*
 * Immutable value type carrying a session's identifier string, compared by data-class equality.
 */
package app.session

data class SessionDetails(val sessionId: String)
