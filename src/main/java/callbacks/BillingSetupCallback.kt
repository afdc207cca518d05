package callbacks

import android.app.Application
import app.billing.AppUnlockManager
import app.billing.initBillingCoroutine
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** Once billing is connected, queries the owned purchases off the main thread. */
class BillingSetupCallback(val app: Application) {
    @OptIn(DelicateCoroutinesApi::class)
    fun onSetupFinished(manager: AppUnlockManager) {
        GlobalScope.launch(Dispatchers.IO) {
            initBillingCoroutine(manager)
        }
    }
}
