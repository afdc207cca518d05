/*
 * A suspend lambda that computes its Boolean without suspending. It reads the TCF state from
 * ConsentManager2 and the last-answer time from the app's default shared preferences, then
 * compares the elapsed whole minutes with the configured interval.
 */
package app.calculator.ui;

import android.content.Context;

import android.preference.PreferenceManager;
import app.consent2.ConsentManager2;
import config.ConsentConfiguration;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.CoroutineScope;

// True when no TCF consent is stored and enough minutes have passed since the last consent answer.
public final class ConsentCheckCondition extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConsentManager2 $consentHelper;
    public final ConsentConfiguration $config;
    public final long $system_time;

    public ConsentCheckCondition(ConsentManager2 consentHelper, long systemTime, ConsentConfiguration configuration, Continuation continuation) {
        super(2, continuation);
        this.$consentHelper = consentHelper;
        this.$system_time = systemTime;
        this.$config = configuration;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ConsentConfiguration configuration = this.$config;
        return new ConsentCheckCondition(this.$consentHelper, this.$system_time, configuration, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ConsentCheckCondition) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        long lastAnswerTime;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure instead of a value.
        ResultKt.throwOnFailure(obj);
        ConsentManager2 consentManager = this.$consentHelper;
        boolean isTcfConsentGiven = consentManager.isTcfConsentGiven();
        Context context = consentManager.app;
        // A missing key reads as 0 and a negative stored value is raised to 0, so the elapsed time
        // becomes all of $system_time; for example, 600,000 ms with no answer gives 10 minutes.
        lastAnswerTime = RangesKt.coerceAtLeast(context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), 0).getLong("CMP_CONSENT_LAST_ANSWER_TIMESTAMP", 0L), 0L);
        // Integer division floors to whole minutes: 1,000,000 - 880,000 = 120,000 ms gives 2,
        // while 119,999 ms gives 1, so with intervalMinutes 2 only the first prompts.
        return Boolean.valueOf(!isTcfConsentGiven && ((this.$system_time - lastAnswerTime) / 60000 >= this.$config.getIntervalMinutes()));
    }
}
