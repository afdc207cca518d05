package app.calculator

/** What the rate dialog shows: the stars with a zero-based rating (-1 for none), or the feedback field. */
sealed interface UiState

data class RatingChangedState(val rating: Int) : UiState

object FeedbackState : UiState

/** One-off answers of the rate dialog. */
sealed interface FeedbackEvent

/** Open the store page. */
object RateAppEvent : FeedbackEvent

/** Send the feedback e-mail. */
object SendFeedbackEvent : FeedbackEvent
