/*
 * Suspend lambda for the unit converter fragment that, given a CoroutineScope, hands five observer
 * lambdas to M7.F_2.A, each with that scope. create makes a fresh instance per run that remembers
 * the scope, and invoke builds one and runs its body directly. The body completes in one pass and
 * never returns COROUTINE_SUSPENDED.
 */
package callbacks;

import com.garlano.calculator_kotlin.view.fragments.UnitConverterCalculationFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class UnitConverterStartCoroutine extends SuspendLambda implements Function2 {
    public final UnitConverterCalculationFragment fragment;
    public Object scope;

    public UnitConverterStartCoroutine(UnitConverterCalculationFragment fragment, Continuation completion) {
        // Arity 2 matches Function2: the scope plus the completion continuation.
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> completion) {
        UnitConverterStartCoroutine unitConverterStartCoroutine = new UnitConverterStartCoroutine(this.fragment, completion);
        // invokeSuspend takes the scope from this field, so it has to be set on the new instance
        // before the body runs.
        unitConverterStartCoroutine.scope = obj;
        return unitConverterStartCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        ((UnitConverterStartCoroutine) create(obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        f5.b_2.x(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // Input, result, dropdown, error and type observers all get the same scope, two nulls and
        // 3. Each is built with the fragment and a null completion.
        M7.F_2.A(coroutineScope, null, null, new UnitConverterInputObserver(this.fragment, null), 3);
        M7.F_2.A(coroutineScope, null, null, new UnitConverterResultObserver(this.fragment, null), 3);
        M7.F_2.A(coroutineScope, null, null, new UnitConverterDropdownObserver(this.fragment, null), 3);
        M7.F_2.A(coroutineScope, null, null, new UnitConverterErrorObserver(this.fragment, null), 3);
        M7.F_2.A(coroutineScope, null, null, new UnitConverterTypeObserver(this.fragment, null), 3);
        return Unit.INSTANCE;
    }
}
