/*
 * Sends AdsReadyEvent on the splash event channel, suspending until a receiver takes it.
 */
package app.calculator

internal suspend fun resetState(s:SplashViewModel){
    s.eventChannel.send(splashEvent.AdsReadyEvent)
}
