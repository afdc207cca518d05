package app.calculator

import kotlinx.coroutines.CoroutineScope

/**
 * The send button of the rate dialog. With stars chosen it records the answer, then a high rating
 * (four or five stars) asks for the store page and a lower one turns to the feedback field; from
 * the feedback field it asks for the e-mail. With no star chosen it does nothing.
 */
class RaterCounterCoroutine(val viewModel: RaterViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (val state = viewModel.uiState.value) {
            is RatingChangedState -> {
                if (state.rating < 0) return
                viewModel.saveRaterShown()
                if (state.rating >= HIGH_RATING) {
                    viewModel.events.send(RateAppEvent)
                } else {
                    viewModel.state.value = FeedbackState
                }
            }
            FeedbackState -> viewModel.events.send(SendFeedbackEvent)
        }
    }

    companion object {
        const val HIGH_RATING = 3
    }
}
