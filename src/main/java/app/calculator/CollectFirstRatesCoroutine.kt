/*
 * Emits the CollectFirstRatesEvent object into the view model's events stream.
 */
package app.calculator

class CollectFirstRatesCoroutine(private val viewModel: EventViewModel) {

    suspend operator fun invoke() {
        viewModel.events.emit(CollectFirstRatesEvent)
    }
}
