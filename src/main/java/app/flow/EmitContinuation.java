/*
 * Continuation frame for SourceCollector.emit. On resume it keeps the result, sets label's sign
 * bit and calls emit again with a null value and itself as the continuation.
 */
package app.flow;

import continuation.BaseContinuation;
import coroutine.Resumable;

public final class EmitContinuation extends BaseContinuation {
    public int label;
    public Object result;
    public final SourceCollector this$0;

    public EmitContinuation(SourceCollector sourceCollector, Resumable continuation) {
        super(continuation);
        this.this$0 = sourceCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
