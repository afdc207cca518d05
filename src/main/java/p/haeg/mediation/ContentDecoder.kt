/*
 * Turns ad content into a string according to its encoding label.
 */
package p.haeg.mediation

import android.util.Base64
import java.nio.charset.StandardCharsets

object ContentDecoder {

    fun prepare(encoding: String?, content: String): String? {
        var preparedHtml: String? = null
        // "base64" decodes the content to UTF-8 text, an empty label returns the content as it is,
        // and any other value, null included, yields null.
        when (encoding) {
            "base64" -> {
                preparedHtml = decodeBase64(content)
            }

            "" -> {
                preparedHtml = content
            }
        }
        return preparedHtml
    }

    private fun decodeBase64(base64HtmlString: String): String {

        return String(Base64.decode(base64HtmlString, Base64.DEFAULT), StandardCharsets.UTF_8)

    }
}
