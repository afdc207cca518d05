package app.calculator

import analytics.AnalyticsLogger
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.withContext
import rating.RateController

/** The rate dialog's state: the star rating, then either the store page or the feedback e-mail. */
class RaterViewModel(analyticsSender: AnalyticsLogger, private val rateController: RateController) : ViewModel() {

    val state = MutableStateFlow<UiState>(RatingChangedState(-1))
    val uiState: StateFlow<UiState> get() = state

    /** A rendezvous channel: each answer goes to one collector. */
    val events = Channel<FeedbackEvent>()
    val rateEvents: Flow<FeedbackEvent> = events.receiveAsFlow()

    init {
        AnalyticsLogger.log("screenOpened: RATER_SCREEN")
        analyticsSender.analytics.raterScreenOpened()
    }

    /** [rating] is zero-based: 0 is one star, 4 is five. */
    fun selectRating(rating: Int) {
        state.value = RatingChangedState(rating)
    }

    /** Records the rater as answered or dismissed, off the main thread. */
    suspend fun saveRaterShown() {
        withContext(rateController.ioDispatcher) {
            rateController.saveRaterShown()
        }
    }
}
