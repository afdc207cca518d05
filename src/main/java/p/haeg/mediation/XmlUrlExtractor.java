/*
 * Collects URLs from ad markup, including tns:Response payloads that wrap the ad in CDATA.
 * decodeResponse unwraps and unescapes such payloads. extractUrlsFromXml then pull-parses the
 * result and gathers each text node that is a valid URL or that contains matches of the pattern
 * from AdConfig2. The two unescape helpers replace the five XML entities in different orders,
 * which changes how double-escaped text comes out.
 */
package p.haeg.mediation;

import android.text.Html;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlUrlExtractor {

    /**
     * Adds each match of the configured pattern to sourceSet. A NullPointerException during lookup
     * or matching is swallowed, and the matches added so far are kept.
     */
    public static void collectUrlMatches(String ad, Set<String> sourceSet) {
        try {
            Matcher matcher = AdConfig2.getInstance().getPattern().matcher(ad);
            while (matcher.find()) {
                String url = matcher.group();
                sourceSet.add(url);
            }
        } catch (NullPointerException ignored) {
        }
    }


    @Nullable
    public static String decodeAdMarkup(@Nullable String input) {
        // A second unescape pass follows decodeResponse: the payload "&amp;lt;b&gt;" becomes
        // "&lt;b>" there and "<b>" here.
        String cdataContent = decodeResponse(input);
        return cdataContent == null ? null : unescapeXml(cdataContent);
    }

    @Nullable
    public static String unwrapCdata(@NonNull String input, boolean requireAdElement) {
        String start = "<![CDATA[";
        // The closing marker is searched in its escaped form; a raw "]]>" tail is cut off below
        String end = "]]&gt;";
        String extractedContent = input;

        // With requireAdElement, the tns:Ad wrapper is stripped first, and the CDATA markers are
        // then stripped from what remains.
        if (requireAdElement)
            extractedContent = substringBetween(input, "<tns:Ad>", "</tns:Ad>");

        extractedContent = substringBetween(extractedContent, start, end);

        // For example, "<![CDATA[<a/>]]>" has no escaped marker, so substringBetween leaves
        // "<a/>]]>", and this step gives "<a/>".
        if (extractedContent.endsWith("]]>")) {
            return extractedContent.substring(0, extractedContent.length() - 3);
        }

        return extractedContent;
    }

    @NonNull
    public static String substringBetween(@NonNull String text, @NonNull String prefix, @NonNull String suffix) {
        String result = text.trim();
        // Text that is empty after trimming, or that doesn't begin with prefix, comes back trimmed
        // but otherwise whole.
        if (result.length() <= 0 || !result.startsWith(prefix)) {
            return result;
        }
        result = result.substring(prefix.length());
        // The suffix is searched after the prefix, and without it the rest is returned: "[x]y"
        // with "[" and "]" gives "x", and "[xy" gives "xy".
        int endIndex = result.indexOf(suffix);
        if (endIndex == -1 || endIndex > result.length()) {
            return result;
        }
        return result.substring(0, endIndex);
    }

    public static String decodeResponse(@Nullable String response) {
        // Null and empty input are returned unchanged.
        if (TextUtils.isEmpty(response)) {
            return response;
        }
        boolean shouldFindAd = response.startsWith("<tns:Response");
        String cdataContent = unwrapCdata(response, shouldFindAd);
        if (shouldFindAd)
            cdataContent = Html.fromHtml(cdataContent).toString();
        // Text that doesn't start with "<" is taken as escaped markup and unescaped once.
        if (!cdataContent.startsWith("<")) {
            cdataContent = unescapeXml(cdataContent);
        }
        return cdataContent;
    }

    /**
     * Because &amp; is replaced after &lt; and &gt;, "&amp;lt;" becomes "&lt;" and not "<".
     */
    public static String unescapeXml(String xml) {
        return xml.replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&amp;", "&")
                .replace("&quot;", "\"")
                .replace("&apos;", "'");
    }


    /**
     * Here &amp; is replaced between &lt; and &gt;, so "&amp;gt;" becomes ">" while "&amp;lt;"
     * stays "&lt;".
     */
    public static String unescapeXmlAmpLast(String xml) {
        return xml.replace("&lt;", "<")
                .replace("&amp;", "&")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&apos;", "'");
    }


    @NonNull
    public static Set<String> extractUrlsFromXml(@Nullable String xmlMarkup) throws XmlPullParserException, IOException {
        Set<String> extractedUrls = new HashSet<>();
        if (TextUtils.isEmpty(xmlMarkup)) {
            return extractedUrls;
        }

        String preprocessedData = xmlMarkup;

        // Unwrap the payload when the markup holds a tns:Ad element
        if (xmlMarkup.indexOf("<tns:Ad>") > -1) {
            preprocessedData = decodeResponse(xmlMarkup);
        }

        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(new StringReader(preprocessedData));

        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // Only text nodes are scanned; attribute values are not.
            if (eventType == XmlPullParser.TEXT) {
                String text = parser.getText();
                if (text != null && !text.trim().isEmpty()) {
                    text = text.trim();
                    // A whole text node that is a valid URL is kept as it is. Text with "&" is
                    // decoded by Html.fromHtml first, so escaped entities don't break pattern
                    // matches.
                    if (URLUtil.isValidUrl(text)) {
                        extractedUrls.add(text);
                    } else if (text.contains("&")) {
                        String adText = Html.fromHtml(text).toString();
                        collectUrlMatches(adText, extractedUrls);
                    } else {
                        collectUrlMatches(text, extractedUrls);
                    }
                }
            }
            try {
                eventType = parser.next();
            } catch (Exception e) {
                Logger.log(e);
                eventType = XmlPullParser.END_DOCUMENT;
            }
        }
        return extractedUrls;
    }
}
