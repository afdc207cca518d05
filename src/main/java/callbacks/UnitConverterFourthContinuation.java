/*
 * Resume point for the unit converter fragment's collectErrorState suspend call, holding the
 * fragment, the value passed on resume and that call's state label.
 */
package callbacks;

import com.garlano.calculator_kotlin.view.fragments.UnitConverterCalculationFragment;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UnitConverterFourthContinuation extends ContinuationImpl {
    public final UnitConverterCalculationFragment fragment;
    public Object result;
    public int label;

    public UnitConverterFourthContinuation(UnitConverterCalculationFragment fragment, ContinuationImpl completion) {
        super(completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells collectErrorState it is being resumed with this object. Its return
        // value is dropped for COROUTINE_SUSPENDED.
        this.label |= Integer.MIN_VALUE;
        UnitConverterCalculationFragment.collectErrorState(this.fragment, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
