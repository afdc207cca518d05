/*
 * Checks that cleaning the ge_vast_content string removes each HTMLResource element, including two
 * that are split by another element, and leaves the Ad wrapper and the StaticResource unchanged.
 */
package p.haeg.mediation

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VastContentCleanerTest {
    @Test
    fun removesEachHtmlResourceAndKeepsTheRest() {
        val content = JSONObject().put(
            "ge_vast_content",
            "<Ad><HTMLResource>a</HTMLResource><StaticResource>s</StaticResource><HTMLResource>b</HTMLResource></Ad>"
        )
        val cleaned = VastContentCleaner.cleanVastContent(content)!!
        assertEquals("<Ad><StaticResource>s</StaticResource></Ad>", cleaned.getString("ge_vast_content"))
    }
}
