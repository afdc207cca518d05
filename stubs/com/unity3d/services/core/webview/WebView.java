// Stand-in for Unity Ads' own WebView class (the WebView its web-view app shows ads in).
package com.unity3d.services.core.webview;

import android.content.Context;

public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }
}
