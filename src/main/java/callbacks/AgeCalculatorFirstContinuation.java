/*
 * Resume point for the fragment's collectCalculatorState suspend call, holding the fragment, the
 * value passed on resume and that call's state label.
 */
package callbacks;

import com.garlano.calculator_kotlin.view.fragments.AgeCalculatorFragment;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AgeCalculatorFirstContinuation extends ContinuationImpl {
    public final AgeCalculatorFragment fragment;
    public Object result;
    public int label;

    public AgeCalculatorFirstContinuation(AgeCalculatorFragment fragment, ContinuationImpl completion) {
        super(completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so collectCalculatorState continues from this object. Its
        // return value is dropped in favour of COROUTINE_SUSPENDED.
        this.label |= Integer.MIN_VALUE;
        AgeCalculatorFragment.collectCalculatorState(this.fragment, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
