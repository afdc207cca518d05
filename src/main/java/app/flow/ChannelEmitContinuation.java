/*
 * Continuation frame for EventCollector.emit. When resumed, it stores the incoming result, sets
 * the sign bit of label and calls emit again with a null value and itself, handing emit its saved
 * state through this frame.
 */
package app.flow;

import app.calculator.ui.EventCollector;

import continuation.BaseContinuation;
import coroutine.Resumable;

public final class ChannelEmitContinuation extends BaseContinuation {
    public int label;
    public Object result;
    public final EventCollector this$0;

    public ChannelEmitContinuation(EventCollector eventCollector, Resumable continuation) {
        super(continuation);
        this.this$0 = eventCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
