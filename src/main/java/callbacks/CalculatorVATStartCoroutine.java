/*
 * Suspend lambda for the VAT fragment that, given a CoroutineScope, hands three child lambdas to
 * M7.F_2.A, each with that scope. create makes a fresh instance that remembers the scope, and
 * invoke builds one and runs its body straight away. The body finishes in one pass and never
 * returns COROUTINE_SUSPENDED.
 */
package callbacks;

import com.garlano.calculator_kotlin.view.fragments.CalculatorVATFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CalculatorVATStartCoroutine extends SuspendLambda implements Function2 {
    public final CalculatorVATFragment fragment;
    public Object scope;

    public CalculatorVATStartCoroutine(CalculatorVATFragment fragment, Continuation completion) {
        // Arity 2 matches Function2: the scope and the completion continuation.
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> completion) {
        CalculatorVATStartCoroutine calculatorVATStartCoroutine = new CalculatorVATStartCoroutine(this.fragment, completion);
        // invokeSuspend reads the scope from this field, so it must be set before the body runs.
        calculatorVATStartCoroutine.scope = obj;
        return calculatorVATStartCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        ((CalculatorVATStartCoroutine) create(obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        f5.b_2.x(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // Each of the three lambdas gets the same scope, two nulls and 3, and is built with the
        // fragment and a null completion.
        M7.F_2.A(coroutineScope, null, null, new VatFragmentUpdateCoroutine(this.fragment, null), 3);
        M7.F_2.A(coroutineScope, null, null, new VatFragmentRefreshCoroutine(this.fragment, null), 3);
        M7.F_2.A(coroutineScope, null, null, new VatFragmentLoadCoroutine(this.fragment, null), 3);
        return Unit.INSTANCE;
    }
}
