/*
 * An abstract BufferedSharedFlow subclass, constructed with the arguments 0, 0 and null, whose
 * subclasses must supply onIndexChanged.
 */
package app.flow;

import streams.BufferedSharedFlow;
import streams.SharedFlowState;

public abstract class AbstractIndexedCollector extends BufferedSharedFlow implements SharedFlowState {
    protected AbstractIndexedCollector() {
        super(0, 0, null);
    }

    public abstract void onIndexChanged(int i);
}
