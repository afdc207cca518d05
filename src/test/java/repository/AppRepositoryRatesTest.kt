/*
 * Tests the repository's rate loading against a local RatesServer whose base address is passed
 * through the rates.base.url property. The property is cleared after each test. One test checks
 * the served rate; the other stops the server first, so the load gives null while the bundled
 * rates still load.
 */
package repository

import app.data.Resource
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ratesserver.RatesServer

@RunWith(RobolectricTestRunner::class)
class AppRepositoryRatesTest {
    private val repository = AppRepository(RuntimeEnvironment.getApplication())

    @After
    fun clearAddress() {
        System.clearProperty("rates.base.url")
    }

    @Test
    fun convertsWithTheServedRate() = runBlocking {
        val server = RatesServer(0)
        try {
            System.setProperty("rates.base.url", server.baseUrl())
            val rates = (repository.loadRates("EUR") as Resource.Success).data.rates!!
            // Compares an amount of 100 converted with the loaded rate against the same amount
            // converted with the server's own rate, within 1e-9.
            assertEquals(100 * RatesServer.rate("EUR", "USD"), 100 * rates["USD"]!!, 1e-9)
        } finally {
            server.stop()
        }
    }

    @Test
    fun serverDownGivesNullAndTheBundledRatesRemain() = runBlocking {
        val server = RatesServer(0)
        // The address is read before stopping, so the property points at a port where nothing
        // answers any more.
        val address = server.baseUrl()
        server.stop()
        System.setProperty("rates.base.url", address)
        assertNull(repository.loadRates("EUR"))
        // The bundled rates come from loadDefaultRates and do not depend on the network, so they
        // must still be EUR-based.
        val bundled = (repository.loadDefaultRates() as Resource.Success).data
        assertEquals("EUR", bundled.base)
        assertEquals(1.0856, bundled.rates!!["USD"]!!, 1e-9)
    }
}
