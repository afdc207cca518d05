/*
 * A shared collector whose emit drops each value and returns UnitResult.INSTANCE at once, without
 * suspending.
 */
package app.flow;

import core.UnitResult;
import coroutine.Resumable;
import streams.FlowCollector;

public final class NoOpCollector implements FlowCollector {
    public static final NoOpCollector INSTANCE = new NoOpCollector();

    @Override
    public final Object emit(Object obj, Resumable continuation) {
        return UnitResult.INSTANCE;
    }
}
