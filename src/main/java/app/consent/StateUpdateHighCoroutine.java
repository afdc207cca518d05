/*
 * Runs as a coroutine body that does its work in one step. It hands StateUpdateAction.HIGH to
 * MyCalculatorApp.runSafely, then adds ConsentCallback with code 2 to the app's ConsentManager2
 * listeners. invoke makes a fresh copy and runs it to the end at once, the same pattern as
 * StateUpdateCoroutine with a different constant and code.
 */
package app.consent;

import app.consent2.ConsentManager2;
import com.garlano.calculator_kotlin.MyCalculatorApp;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class StateUpdateHighCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final MyCalculatorApp app;

   public StateUpdateHighCoroutine(MyCalculatorApp app, Continuation completion) {
      super(2, completion);
      this.app = app;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // The scope argument is ignored; the copy keeps only the captured app.
      return new StateUpdateHighCoroutine(this.app, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      StateUpdateHighCoroutine coroutine = (StateUpdateHighCoroutine)this.create((CoroutineScope)p1, (Continuation)p2);
      Unit unit = Unit.INSTANCE;
      // The body finishes in this call, and invoke returns Unit.
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
      // If the coroutine is resumed with a failure, this rethrows it before the action runs.
      kotlin.ResultKt.throwOnFailure(result);
      MyCalculatorApp instance = MyCalculatorApp.Companion.getInstance();
      StateUpdateAction action = StateUpdateAction.HIGH;
      MyCalculatorApp app = this.app;
      // HIGH is a shared constant, so every run hands runSafely the same instance.
      MyCalculatorApp.runSafely(action);
      ConsentManager2 adsConsent = app.getAdsConsent();
      // The listener is added only after runSafely returns.
      adsConsent.listeners.add(new ConsentCallback(app, 2));
      return Unit.INSTANCE;
   }
}
