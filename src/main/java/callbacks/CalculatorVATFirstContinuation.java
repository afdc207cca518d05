/*
 * Resume point for the VAT fragment's collectAmountState suspend call, holding the fragment, the
 * value passed on resume and that call's state label.
 */
package callbacks;

import com.garlano.calculator_kotlin.view.fragments.CalculatorVATFragment;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CalculatorVATFirstContinuation extends ContinuationImpl {
    public final CalculatorVATFragment fragment;
    public Object result;
    public int label;

    public CalculatorVATFirstContinuation(CalculatorVATFragment fragment, ContinuationImpl completion) {
        super(completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so collectAmountState continues from this object.
        // COROUTINE_SUSPENDED is returned whatever it yields.
        this.label |= Integer.MIN_VALUE;
        CalculatorVATFragment.collectAmountState(this.fragment, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
