/*
 * Suspend lambda for the currency fragment that, given a CoroutineScope, hands a single
 * CurrencyUpdateCoroutine to M7.F_2.A with that scope. create makes a fresh instance that
 * remembers the scope, invoke builds one and runs it at once, and the body never suspends.
 */
package callbacks;

import com.garlano.calculator_kotlin.view.fragments.CurrencyFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CurrencyStartCoroutine extends SuspendLambda implements Function2 {
    public final CurrencyFragment fragment;
    public Object scope;

    public CurrencyStartCoroutine(CurrencyFragment fragment, Continuation completion) {
        // Arity 2 matches Function2: the scope and the completion continuation.
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> completion) {
        CurrencyStartCoroutine currencyStartCoroutine = new CurrencyStartCoroutine(this.fragment, completion);
        // The scope must be stored here because invokeSuspend casts this field, not its argument.
        currencyStartCoroutine.scope = obj;
        return currencyStartCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        ((CurrencyStartCoroutine) create(obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        f5.b_2.x(obj);
        // The lambda is built with the fragment and a null completion, alongside two nulls and the
        // value 3.
        M7.F_2.A((CoroutineScope) this.scope, null, null, new CurrencyUpdateCoroutine(this.fragment, null), 3);
        return Unit.INSTANCE;
    }
}
