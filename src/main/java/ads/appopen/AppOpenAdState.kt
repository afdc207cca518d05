/*
 * The states an app-open ad can be in, idle through destroyed.
 */
package ads.appopen

enum class AppOpenAdState {
    Idle,
    LoadingAd,
    ReadyAd,
    LoadError,
    Destroyed,
}
