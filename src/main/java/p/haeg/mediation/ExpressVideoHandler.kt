/*
 * Quiets the video view of an express ad when the feature flag is on and ExpressVideoView exists
 * at runtime, by passing the ad object to the base class's bindMediaView.
 */
package p.haeg.mediation

import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressVideoView

internal class ExpressVideoHandler(playerParams: PlayerParams) :
    BasePlayerTracker(playerParams), VideoAttachable {

    override fun dispose() {
        cleanup()
    }

    override fun attachVideo(adObject: Any?, callback: VolumeCallback) {
        if (FeatureFlags.isEnabled().not()) {
            return
        }

        // The class is looked up by name before ExpressVideoView::class is referenced below.
        if (ClassUtils.isClassAvailable("com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressVideoView")
            .not()
        ) {
            return
        } else if (adObject != null) {
            bindMediaView(ExpressVideoView::class.java, adObject) { expressVideoView ->
                if (expressVideoView != null) {
                    expressVideoView.setIsQuiet(true)
                }
            }
        }
    }
}
