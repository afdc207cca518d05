/*
 * Keeps the log tag that billing messages are written under.
 */
package billing

object BillingLog {
    const val TAG = "Billing"
}
