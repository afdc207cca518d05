/*
 * Emits the CollectSecondRatesEvent object into the view model's events stream.
 */
package app.calculator

class CollectSecondRatesCoroutine(private val viewModel: EventViewModel) {

    suspend operator fun invoke() {
        viewModel.events.emit(CollectSecondRatesEvent)
    }
}
