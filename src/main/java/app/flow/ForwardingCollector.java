/*
 * Emits into the channel of a ProducerJob. Emit returns the suspension marker when send suspends,
 * so the caller suspends too, and otherwise returns UnitResult.INSTANCE, discarding any other send
 * result. The producer must be a ProducerJob, or emit throws ClassCastException.
 */
package app.flow;

import channel.Producer;
import channel.ProducerJob;
import core.UnitResult;
import coroutine.Resumable;
import streams.FlowCollector;
import suspension.SuspendMarker;

// Sends every emitted value into the producer's channel.
public final class ForwardingCollector implements FlowCollector {
    public final Producer producer;

    public ForwardingCollector(Producer producer) {
        this.producer = producer;
    }

    @Override
    public final Object emit(Object value, Resumable continuation) {
        Object result = ((ProducerJob) producer).channel.send(value, continuation);
        if (result == SuspendMarker.COROUTINE_SUSPENDED) {
            return result;
        }
        return UnitResult.INSTANCE;
    }
}
