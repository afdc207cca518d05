/*
 * Resume point for the fragment's collectThemeState suspend call, holding the fragment, the value
 * passed on resume and that call's state label.
 */
package callbacks;

import com.garlano.calculator_kotlin.view.fragments.AgeCalculatorFragment;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AgeCalculatorFourthContinuation extends ContinuationImpl {
    public final AgeCalculatorFragment fragment;
    public Object result;
    public int label;

    public AgeCalculatorFourthContinuation(AgeCalculatorFragment fragment, ContinuationImpl completion) {
        super(completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so collectThemeState continues from this object. Whatever
        // that call returns, the caller sees COROUTINE_SUSPENDED.
        this.label |= Integer.MIN_VALUE;
        AgeCalculatorFragment.collectThemeState(this.fragment, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
