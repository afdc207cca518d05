/*
 * Static helpers that call class-typed or callback-based Android framework APIs. They read a
 * UnitType from a Bundle and a Messenger from an Intent by key, build zero package-info flags, and
 * register back-invocation callbacks on a dispatcher.
 */
package app.calculator.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Messenger;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import activity.BackCallback;

import com.garlano.calculator_kotlin.model.objects.unit_converter.UnitType;

import java.io.Serializable;

public abstract class CompatUtils {
    public static PackageManager.PackageInfoFlags emptyPackageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(0L);
    }

    public static OnBackInvokedCallback toBackCallback(Object obj) {
        return (OnBackInvokedCallback) obj;
    }

    /**
     * Returns null when the "unit_type" entry is absent or is not a UnitType.
     */
    public static Serializable getUnitType(Bundle bundle) {
        return bundle.getSerializable("unit_type", UnitType.class);
    }

    public static Object getClientCallbackMessenger(Intent intent) {
        return intent.getParcelableExtra("ClientCallbackMessenger", Messenger.class);
    }

    public static void registerBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, OnBackInvokedCallback onBackInvokedCallback) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(0, onBackInvokedCallback);
    }

    /**
     * 1000000 equals OnBackInvokedDispatcher.PRIORITY_OVERLAY, so this callback is offered the
     * back event before callbacks registered at the default priority 0 above.
     */
    public static void registerPriorityBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, BackCallback backCallback) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(1000000, backCallback);
    }
}
