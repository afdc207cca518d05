/*
 * Drives the rating dialog: star clicks update a StateFlow holding the selected rating, and the
 * submit and remind-later paths both record on the IO dispatcher that the rater was shown, then
 * emit a one-off event. Opening the screen is logged and sent to analytics when the view model is
 * created.
 */
package com.garlano.calculator_kotlin.viewModel

import analytics.AnalyticsLogger
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import events.ScreenName
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import manager.RaterRepository
import manager.RatingService

class RaterViewModel(
    analyticsSender: AnalyticsLogger,
    private val raterRepository: RaterRepository,
    private val ratingService: RatingService
) : ViewModel() {

    /**
     * Starts at the default rating of -1, before any star is clicked.
     */
    val ratingState = MutableStateFlow<RaterAction>(RaterAction.SelectRating())
    val eventChannel = Channel<RaterEvent>()
    /**
     * receiveAsFlow hands each event to one collector only; with an unbuffered channel, send waits
     * until it is collected.
     */
    val ratingFlow = eventChannel.receiveAsFlow()
    init {
            AnalyticsLogger.log("screenOpened: ${ScreenName.RATER_SCREEN}")
            analyticsSender.analytics.raterScreenOpened()
    }

    sealed interface RaterEvent {
        object SubmitRating : RaterEvent
        object RemindLater : RaterEvent
    }

    sealed interface RaterAction {
        object Dismiss : RaterAction
        data class SelectRating(val rating: Int = -1) : RaterAction
    }

    /**
     * The new rating replaces the previous one; repeated clicks on the same star set an equal
     * value.
     */
    fun onStarClicked(rating: Int) {
        viewModelScope.launch {
            ratingState.value = RaterAction.SelectRating(rating)
        }
    }

    /**
     * The shown flag is saved before the event is sent, so by the time a collector receives
     * SubmitRating the save has completed.
     */
    suspend fun submitRating() {
        withContext(ratingService.ioDispatcher) {
            ratingService.saveRaterShown()
        }
        eventChannel.send(RaterEvent.SubmitRating)
    }

    /**
     * Same save as submitRating; only the event differs.
     */
    suspend fun remindLater() {
        withContext(ratingService.ioDispatcher) {
            ratingService.saveRaterShown()
        }
        eventChannel.send(RaterEvent.RemindLater)
    }
}
