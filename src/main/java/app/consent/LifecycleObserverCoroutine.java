/*
 * Runs as a coroutine body that attaches an AdsLifecycleObserver for the captured app to the
 * process-wide lifecycle. Unlike the consent coroutines in this package, it neither calls
 * runSafely nor adds a consent listener. invoke makes a fresh copy and runs its body to the end at
 * once.
 */
package app.consent;

import androidx.lifecycle.ProcessLifecycleOwner;
import com.garlano.calculator_kotlin.MyCalculatorApp;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LifecycleObserverCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final MyCalculatorApp app;

   public LifecycleObserverCoroutine(MyCalculatorApp app, Continuation completion) {
      super(2, completion);
      this.app = app;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // The scope argument is ignored; the copy keeps only the app.
      return new LifecycleObserverCoroutine(this.app, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      LifecycleObserverCoroutine coroutine = (LifecycleObserverCoroutine)this.create((CoroutineScope)p1, (Continuation)p2);
      Unit unit = Unit.INSTANCE;
      // The body finishes in this call, and Unit is returned.
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
      // If the coroutine is resumed with a failure, this rethrows it before the observer is added.
      kotlin.ResultKt.throwOnFailure(result);
      // ProcessLifecycleOwner.get() returns the single owner for the whole process, so the
      // observer follows the app as a whole moving to the foreground or background, not any one
      // activity. Its addObserver must be called on the main thread, so this coroutine has to be
      // started on a main dispatcher.
      ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
      // Each run registers a new AdsLifecycleObserver with the process lifecycle, so running this twice
      // registers two observers.
      owner.getLifecycle().addObserver(new AdsLifecycleObserver(this.app));
      return Unit.INSTANCE;
   }
}
