package callbacks;

import com.garlano.calculator_kotlin.view.fragments.CurrencyFragment;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CurrencyFirstContinuation extends ContinuationImpl {
    public final CurrencyFragment fragment;
    public Object result;
    public int label;

    public CurrencyFirstContinuation(CurrencyFragment fragment, ContinuationImpl completion) {
        super(completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags this continuation as resuming, so collectConverted continues
        // from it. COROUTINE_SUSPENDED is returned no matter what the call returns.
        this.label |= Integer.MIN_VALUE;
        this.fragment.collectConverted(this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
