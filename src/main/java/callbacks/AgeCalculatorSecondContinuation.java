/*
 * Resume point for the fragment's collectDateState suspend call, holding the fragment, the value
 * passed on resume and that call's state label.
 */
package callbacks;

import com.garlano.calculator_kotlin.view.fragments.AgeCalculatorFragment;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AgeCalculatorSecondContinuation extends ContinuationImpl {
    public final AgeCalculatorFragment fragment;
    public Object result;
    public int label;

    public AgeCalculatorSecondContinuation(AgeCalculatorFragment fragment, ContinuationImpl completion) {
        super(completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so collectDateState continues from this object. Its own
        // return is ignored.
        this.label |= Integer.MIN_VALUE;
        AgeCalculatorFragment.collectDateState(this.fragment, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
