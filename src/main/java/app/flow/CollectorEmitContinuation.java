/*
 * Continuation frame for RelayCollector.emit. On resume it records the result, sets label's sign
 * bit and re-enters emit with a null value and this frame as the continuation.
 */
package app.flow;

import continuation.BaseContinuation;
import coroutine.Resumable;

public final class CollectorEmitContinuation extends BaseContinuation {
    public int label;
    public Object result;
    public final RelayCollector this$0;

    public CollectorEmitContinuation(RelayCollector relayCollector, Resumable continuation) {
        super(continuation);
        this.this$0 = relayCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
