/*
 * Delivers an app-event bundle to a Facebook app's ReceiverService over a bound connection.
 * sendEvents asks findServiceIntent for the first package that resolves the service and passes
 * com.facebook.internal.g_2.a. It binds with a ServiceWaiter and blocks up to five seconds for the
 * binder. It then sends the bundle from ResultNode.buildBundle and unbinds in a finally block.
 * Both methods return null when CrashGuard has disabled this object or after handing it an
 * unexpected Throwable.
 */
package service

import android.content.Context
import android.content.Intent
import android.os.RemoteException
import com.facebook.j
import crash.CrashGuard
import remote.ReceiverServiceProxy
import remote.ReceiverServiceStub
import java.util.concurrent.TimeUnit

object FacebookServiceSender {
    var cachedServiceCheck: Boolean? = null

    /**
     * Binds to the installed Facebook app's receiver service and hands it the event bundle.
     * Returns null when the call is disabled or fails unexpectedly.
     */
    fun sendEvents(event: AppEvent, s: String, list: List<*>): NumberOperand? {
        if (CrashGuard.isDisabled(this)) {
            return null
        }
        try {
            // Returned as is when no Facebook package offers the service.
            var result = NumberOperand.SERVICE_NOT_AVAILABLE

            val context = j.a()
            val intent = findServiceIntent(context) ?: return result

            val connection = ServiceWaiter()
            // A refused bind yields SERVICE_ERROR without waiting.
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                return NumberOperand.SERVICE_ERROR
            }
            try {
                // The await result is ignored: on timeout binder stays null and result stays
                // SERVICE_NOT_AVAILABLE.
                connection.connectedLatch.await(5, TimeUnit.SECONDS)
                val binder = connection.binder
                if (binder != null) {
                    val binderInterface = ReceiverServiceStub.asInterface(binder)
                    // A null bundle skips the send, yet the result still becomes OPERATION_SUCCESS
                    // because a binder was obtained.
                    ResultNode.buildBundle(event, s, list)?.let {
                        (binderInterface as ReceiverServiceProxy).sendEvents(it)
                    }
                    result = NumberOperand.OPERATION_SUCCESS
                }
            } catch (e: InterruptedException) {
                result = NumberOperand.SERVICE_ERROR
            } catch (e: RemoteException) {
                result = NumberOperand.SERVICE_ERROR
            } finally {
                // Runs after success, timeout or a caught exception, so each successful bind is
                // released.
                context.unbindService(connection)
            }
            return result
        } catch (th: Throwable) {
            CrashGuard.handleThrowable(this, th)
            return null
        }
    }

    fun findServiceIntent(context: Context): Intent? {
        if (CrashGuard.isDisabled(this)) {
            return null
        }
        try {
            val packageManager = context.packageManager ?: return null
            // The katana package is tried first; wakizashi is checked only when katana fails
            // either test.
            val intent = Intent("ReceiverService").setPackage("com.facebook.katana")
            if (packageManager.resolveService(intent, 0) != null &&
                com.facebook.internal.g_2.a(context, "com.facebook.katana")
            ) {
                return intent
            }
            val wakizashiIntent = Intent("ReceiverService").setPackage("com.facebook.wakizashi")
            if (packageManager.resolveService(wakizashiIntent, 0) != null &&
                com.facebook.internal.g_2.a(context, "com.facebook.wakizashi")
            ) {
                return wakizashiIntent
            }
            return null
        } catch (th: Throwable) {
            CrashGuard.handleThrowable(this, th)
            return null
        }
    }
}
