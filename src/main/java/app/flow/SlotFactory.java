/*
 * A Flow that can create another Flow for a given context, capacity and overflow policy.
 */
package app.flow;

import channel.BufferOverflow;
import coroutine.CoroutineContextHolder;
import streams.Flow;

public interface SlotFactory extends Flow {
    Flow createSlot(CoroutineContextHolder context, int capacity, BufferOverflow bufferOverflow);
}
