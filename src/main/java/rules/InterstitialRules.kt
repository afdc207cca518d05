/*
 * Carries interstitial thresholds and an operator read from the JSON keys named by
 * @SerializedName, each with a Kotlin default.
 */
package rules

import com.google.gson.annotations.SerializedName

data class InterstitialRules(
    @SerializedName("keyboard_input_count")
    val keyboardInputCount: Int = -1,

    @SerializedName("operation_count")
    val operationCount: Int = 6,

    @SerializedName("change_tab_count")
    val changeTabCount: Int = 4,

    @SerializedName("timer")
    val timer: Long = -1L,

    @SerializedName("operator")
    val operator: String = "or"
) {
    companion object {
        /**
         * Built only from defaults: keyboard input count and timer -1, operations 6, tab changes
         * 4, operator "or".
         */
        val DEFAULT = InterstitialRules()
    }

    /**
     * Replaces the generated data-class string with a label that differs from the class name.
     */
    override fun toString(): String {
        return "InterstitialRulesRC(keyboardInputCount=$keyboardInputCount, operationCount=$operationCount, changeTabCount=$changeTabCount, timer=$timer, operator=$operator)"
    }
}
