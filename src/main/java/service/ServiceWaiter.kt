/*
 * Lets a thread block until Android reports the bind outcome: a connection stores the binder and
 * releases the latch, while a null binding releases it with binder left null.
 */
package service

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import java.util.concurrent.CountDownLatch

/**
 * Releases [connectedLatch] once the service connects or reports a null binding.
 */
class ServiceWaiter : ServiceConnection {
    val connectedLatch = CountDownLatch(1)
    var binder: IBinder? = null

    override fun onServiceConnected(name: ComponentName, serviceBinder: IBinder) {
        binder = serviceBinder
        connectedLatch.countDown()
    }

    /**
     * A disconnect neither clears binder nor touches the latch.
     */
    override fun onServiceDisconnected(name: ComponentName) = Unit

    override fun onNullBinding(name: ComponentName) {
        connectedLatch.countDown()
    }
}
