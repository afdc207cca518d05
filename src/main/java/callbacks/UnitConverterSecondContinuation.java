/*
 * Resume point for the unit converter fragment's collectConversionResult suspend call, holding the
 * fragment, the value passed on resume and that call's state label.
 */
package callbacks;

import com.garlano.calculator_kotlin.view.fragments.UnitConverterCalculationFragment;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UnitConverterSecondContinuation extends ContinuationImpl {
    public final UnitConverterCalculationFragment fragment;
    public Object result;
    public int label;

    public UnitConverterSecondContinuation(UnitConverterCalculationFragment fragment, ContinuationImpl completion) {
        super(completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells collectConversionResult it is being resumed with this object. Its
        // return value is dropped in favour of COROUTINE_SUSPENDED.
        this.label |= Integer.MIN_VALUE;
        UnitConverterCalculationFragment.collectConversionResult(this.fragment, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
