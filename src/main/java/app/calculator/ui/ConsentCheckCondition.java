package app.calculator.ui;

import android.content.Context;

import common.AppContextHolder;
import app.consent2.ConsentManager2;
import app.consent2.ConsentManager2;
import continuation.SuspendBlock;
import core.UnitResult;
import coroutine.Resumable;
import functions.BinaryFunction;
import launching.CoroutineScope;
import prefs.PreferenceNames;
import results.ResultUtils;
import settings.PreferenceStore;
import suspension.SuspendMarker;

// True when no TCF consent is stored and enough minutes have passed since the last consent answer.
public final class ConsentCheckCondition extends SuspendBlock implements BinaryFunction {
    public final ConsentManager2 $consentHelper;
    public final PreferenceStore $config;
    public final long $system_time;

    public ConsentCheckCondition(ConsentManager2 consentHelper, long systemTime, PreferenceStore preferenceStore, Resumable continuation) {
        // Arity 2 matches invoke's (scope, continuation) pair.
        super(2, continuation);
        this.$consentHelper = consentHelper;
        this.$system_time = systemTime;
        this.$config = preferenceStore;
    }

    @Override
    public final Resumable create(Object obj, Resumable continuation) {
        PreferenceStore preferenceStore = this.$config;
        return new ConsentCheckCondition(this.$consentHelper, this.$system_time, preferenceStore, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ConsentCheckCondition) create((CoroutineScope) obj, (Resumable) obj2)).invokeSuspend(UnitResult.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        long lastAnswerTime;
        SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result is a failure.
        ResultUtils.throwOnFailure(obj);
        ConsentManager2 consentManager = this.$consentHelper;
        boolean isTcfConsentGiven = consentManager.isTcfConsentGiven();
        Context context = consentManager.app;
        // A missing timestamp reads as 0, so a user who never answered passes the time test.
        lastAnswerTime = AppContextHolder.atLeast(context.getSharedPreferences(PreferenceNames.defaultName(context), 0).getLong("CMP_CONSENT_LAST_ANSWER_TIMESTAMP", 0L), 0L);
        // Integer division floors to whole minutes: 1,000,000 - 880,000 = 120,000 ms gives 2,
        // while 119,999 ms gives 1, so with consentRepromptMinutes 2 only the first prompts.
        return Boolean.valueOf(!isTcfConsentGiven && ((this.$system_time - lastAnswerTime) / 60000 >= this.$config.consentRepromptMinutes));
    }
}
