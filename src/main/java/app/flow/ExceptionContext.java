/*
 * The throwable is reachable only through the cause field, because get on any key answers from the
 * wrapped context, so context lookups never find it.
 */
package app.flow;

import coroutine.ContextElement;
import coroutine.ContextKey;
import coroutine.CoroutineContextHolder;
import functions.BinaryFunction;

// Delegates everything to the wrapped context while carrying the throwable.
public final class ExceptionContext implements CoroutineContextHolder {
    public final Throwable cause;
    public final CoroutineContextHolder context;

    public ExceptionContext(CoroutineContextHolder coroutineContextHolder, Throwable cause) {
        this.cause = cause;
        this.context = coroutineContextHolder;
    }

    @Override
    public final Object fold(Object obj, BinaryFunction operation) {
        return this.context.fold(obj, operation);
    }

    @Override
    public final ContextElement get(ContextKey key) {
        return this.context.get(key);
    }

    @Override
    public final CoroutineContextHolder minusKey(ContextKey key) {
        // minusKey and plus return the wrapped context's result rather than a new
        // ExceptionContext, so the result no longer carries cause.
        return this.context.minusKey(key);
    }

    @Override
    public final CoroutineContextHolder plus(CoroutineContextHolder coroutineContextHolder) {
        return this.context.plus(coroutineContextHolder);
    }
}
