/*
 * An abstract strategy for allocating a FlowSlot and taking the continuations waiting on it.
 */
package app.flow;

import coroutine.Resumable;

public abstract class SlotStrategy {
    public abstract boolean tryAllocate(FlowSlot slot);

    public abstract Resumable[] takeWaiters(FlowSlot slot);
}
