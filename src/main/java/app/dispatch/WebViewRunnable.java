/*
 * Defers registering or unregistering a WebView with a ViewTracker, carrying an index that is
 * passed through unchanged alongside the view.
 */
package app.dispatch;

import android.webkit.WebView;

import sdk.core.mediation.ViewTracker;

public final class WebViewRunnable implements Runnable {
    public final int kind;
    public final ViewTracker target;
    public final WebView view;
    public final int index;

    public WebViewRunnable(ViewTracker target, WebView view, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.view = view;
        this.index = index;
    }

    @Override
    public final void run() {
        // Kind 0 registers; all other kinds unregister with the same view and index.
        switch (kind) {
            case 0:
                ViewTracker.registerWebView(target, view, index);
                break;
            default:
                ViewTracker.unregisterWebView(target, view, index);
                break;
        }
    }
}
