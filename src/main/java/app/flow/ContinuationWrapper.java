/*
 * Forwards every resumption to the wrapped continuation but reports its own stored context instead
 * of the delegate's. getCallerFrame exposes the delegate as the caller frame when it is a
 * StackFrame and returns null otherwise.
 */
package app.flow;

import continuation.StackFrame;
import coroutine.CoroutineContextHolder;
import coroutine.Resumable;

public final class ContinuationWrapper implements Resumable, StackFrame {
    public final Resumable delegate;
    public final CoroutineContextHolder context;

    public ContinuationWrapper(Resumable delegate, CoroutineContextHolder context) {
        this.delegate = delegate;
        this.context = context;
    }

    public final StackFrame getCallerFrame() {
        Resumable resumable = this.delegate;
        if (resumable instanceof StackFrame) {
            return (StackFrame) resumable;
        }
        return null;
    }

    public final CoroutineContextHolder getContext() {
        return this.context;
    }

    public final void resumeWith(Object obj) {
        this.delegate.resumeWith(obj);
    }
}
