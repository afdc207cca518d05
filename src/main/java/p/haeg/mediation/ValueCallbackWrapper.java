/*
 * Keeps a callback from breaking its caller. Exceptions thrown by the wrapped callback are logged
 * and reported to the crash reporter as SDK exceptions. An OutOfMemoryError is only logged, and
 * nothing propagates.
 */
package p.haeg.mediation;

import android.webkit.ValueCallback;

import androidx.annotation.Nullable;

// Forwards a single value to the wrapped callback and drops the reference afterwards.
public class ValueCallbackWrapper<T> implements ValueCallback<T> {

	public ValueCallback<T> callback;

	public ValueCallbackWrapper(@Nullable ValueCallback<T> callback) {
		this.callback = callback;
	}

	@Override
	public void onReceiveValue(T value) {
		try {
			if (this.callback != null) {
				this.callback.onReceiveValue(value);
			}
		} catch (Exception e) {
			Logger.log(e);
			CrashReporter.INSTANCE.reportException(e, "saved_exception", ReportType.SDK_EXCEPTION, "exception", null);
		} catch (OutOfMemoryError e) {
			Logger.log(e);
		} finally {
			// Cleared even when the callback throws, so a second value or a null callback is
			// simply ignored.
			this.callback = null;
		}
	}

}
