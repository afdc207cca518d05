// Stand-in for Unity Ads' web-view app: the current app and the WebView it shows ads in (none until Unity shows one).
package com.unity3d.services.core.webview;

public class WebViewApp {
    private static final WebViewApp currentApp = new WebViewApp();
    private WebView webView;

    public static WebViewApp getCurrentApp() {
        return currentApp;
    }

    public WebView getWebView() {
        return webView;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }
}
