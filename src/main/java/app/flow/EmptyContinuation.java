/*
 * A shared continuation with an empty context whose resumeWith ignores any value or failure passed
 * to it.
 */
package app.flow;

import coroutine.CoroutineContextHolder;
import coroutine.EmptyContext;
import coroutine.Resumable;

public final class EmptyContinuation implements Resumable {
    public static final EmptyContinuation instance = new EmptyContinuation();

    @Override
    public final CoroutineContextHolder getContext() {
        return EmptyContext.instance;
    }

    @Override
    public final void resumeWith(Object obj) {
    }
}
