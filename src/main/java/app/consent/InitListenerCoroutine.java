/*
 * Runs as a coroutine body that does its work in one step. It hands SdkInitAction with code 1 to
 * MyCalculatorApp.runSafely, then adds ConsentCallback with code 0 to the app's ConsentManager2
 * listeners. The two codes differ here, unlike InitAppCoroutine, where both are 3. invoke makes a
 * fresh copy and runs it to the end at once.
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

public final class InitListenerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final MyCalculatorApp app;

   public InitListenerCoroutine(MyCalculatorApp app, Continuation completion) {
      super(2, completion);
      this.app = app;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // The scope argument is ignored; the new copy keeps only the app and the completion.
      return new InitListenerCoroutine(this.app, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      InitListenerCoroutine coroutine = (InitListenerCoroutine)this.create((CoroutineScope)p1, (Continuation)p2);
      Unit unit = Unit.INSTANCE;
      // The body always finishes in this call, and invoke returns Unit whatever invokeSuspend
      // returns.
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
      // If the coroutine is resumed with a failure, this rethrows it before any work.
      kotlin.ResultKt.throwOnFailure(result);
      MyCalculatorApp instance = MyCalculatorApp.Companion.getInstance();
      MyCalculatorApp.runSafely(new SdkInitAction(this.app, 1));
      ConsentManager2 adsConsent = this.app.getAdsConsent();
      // The callback is added only after runSafely returns, so it misses any consent change made
      // during the SDK action.
      adsConsent.listeners.add(new ConsentCallback(this.app, 0));
      return Unit.INSTANCE;
   }
}
