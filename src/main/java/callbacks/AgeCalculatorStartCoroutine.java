/*
 * Suspend lambda for the age calculator fragment that, given a CoroutineScope, hands five child
 * lambdas to M7.F_2.A, each with that scope. create makes a fresh instance per run that remembers
 * the scope, and invoke builds one and runs its body at once. invokeSuspend does all its work in a
 * single pass and never returns COROUTINE_SUSPENDED.
 */
package callbacks;

import com.garlano.calculator_kotlin.view.fragments.AgeCalculatorFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class AgeCalculatorStartCoroutine extends SuspendLambda implements Function2 {
    public final AgeCalculatorFragment fragment;
    public Object scope;

    public AgeCalculatorStartCoroutine(AgeCalculatorFragment fragment, Continuation completion) {
        // Arity 2 matches Function2: the scope plus the completion continuation.
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> completion) {
        AgeCalculatorStartCoroutine ageCalculatorStartCoroutine = new AgeCalculatorStartCoroutine(this.fragment, completion);
        // Stored on the new instance because invokeSuspend reads the scope from this field, not
        // from its argument.
        ageCalculatorStartCoroutine.scope = obj;
        return ageCalculatorStartCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        ((AgeCalculatorStartCoroutine) create(obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        f5.b_2.x(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // All five lambdas receive the same scope, two nulls and the value 3. Each is built with
        // the fragment and a null completion.
        M7.F_2.A(coroutineScope, null, null, new AgeCalculatorObserver(this.fragment, null), 3);
        M7.F_2.A(coroutineScope, null, null, new AgeCalculatorInitCoroutine(this.fragment, null), 3);
        M7.F_2.A(coroutineScope, null, null, new AgeCalculatorCollectCoroutine(this.fragment, null), 3);
        M7.F_2.A(coroutineScope, null, null, new AgeCalculatorUpdateCoroutine(this.fragment, null), 3);
        M7.F_2.A(coroutineScope, null, null, new AgeCalculatorResetCoroutine(this.fragment, null), 3);
        return Unit.INSTANCE;
    }
}
