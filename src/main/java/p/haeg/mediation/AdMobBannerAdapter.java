/*
 * Wraps a Google Mobile Ads AdView so the adapter sees its events before the app does. setupAd
 * saves the app's listener from the view, startLoading installs the proxy listener in its place,
 * and destroy puts the saved listener back. The listener has to be saved before startLoading
 * replaces it, or getAdListener would hand back the proxy. When a load arrives, onAdAttached
 * builds the ad info on the calling thread and runs logging and processing as a background task.
 * The task's result callback then posts onAdLoaded to the app on the main thread.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import java.lang.ref.Reference;

public class AdMobBannerAdapter extends BaseAdAdapter2<AdView> {
	/**
	 * The app's own listener, read from the view in setupAd and null until then, so every use
	 * checks for null; the proxy forwards events to it and destroy puts it back on the view.
	 */
	public AdListener externalListener;
	public final AdListener internalListener;

	@NonNull
	public MediatorExtraData createAdInfo(AdView adView, String adUnitId, Object extParams) {
		String adAdUnitId = adView.getAdUnitId();
		this.adUnitId = adAdUnitId;
		return new MediatorExtraData(AdSdk.ADMOB, adView, AdFormat.BANNER, adAdUnitId);
	}


	/**
	 * The result value is ignored; the app's callback is always posted to the main thread,
	 * whatever thread delivers the result.
	 */
	private void postNotifyLoaded(Object adResult) {
		ClassUtils.runOnMainThread(() -> notifyExternalLoaded());
	}

	private void notifyExternalLoaded() {
		if (this.externalListener != null) {
			this.externalListener.onAdLoaded();
		}
	}


	public AdMobBannerAdapter(@NonNull MediationParams mediationParams) {
		super(mediationParams);
		this.externalListener = null;
		this.internalListener = new AdMobListenerProxy(this);
		refresh();
	}

	@Nullable
	@Override
	public Object getAdObject() {
		return null;
	}

	@Override
	public void setupAd() {
		// Requires the weakly held view to still be alive when this runs.
		this.externalListener = this.contextRef.get().getAdListener();
	}

	@Override
	public void startLoading() {
		AdView adView;
		Reference<AdView> reference = this.contextRef;
		// The view is held weakly and may already be collected, in which case no listener is
		// installed.
		if (reference != null && (adView = reference.get()) != null) {
			adView.setAdListener(this.internalListener);
		}
	}

	@Override
	public void onAdAttached(@Nullable Object object) {
		if (this.tracker != null) {
			this.tracker.markLoaded();
		}
		// Without a view no ad info can be built, so the app is told of the load at once and
		// nothing runs in the background.
		if (this.contextRef.get() == null) {
			if (this.externalListener != null) {
				this.externalListener.onAdLoaded();
				return;
			}
			return;
		}
		// Uses the mediated adapter's class name when response info exists, and otherwise the
		// AdMob SDK's own name.
		String mediationAdapterClassName = this.contextRef.get().getResponseInfo() != null ? this.contextRef.get().getResponseInfo().getMediationAdapterClassName() : AdSdk.ADMOB.getName();
		MediatorExtraData createAdInfo = createAdInfo(this.contextRef.get(), null, null);
		// A size is attached only when the view reports one.
		if (this.contextRef.get().getAdSize() != null) {
			createAdInfo.setAdSize(new AdSize2(AdFormat.BANNER, Integer.valueOf(this.contextRef.get().getAdSize().getWidth()), Integer.valueOf(this.contextRef.get().getAdSize().getHeight())));
		}
		// The first lambda does the work off the calling thread; the second receives the task's
		// result and triggers the main-thread notification.
		TaskExecutor.getInstance().execute(new BackgroundTask(() -> handleLoadResult(createAdInfo, mediationAdapterClassName)), result -> postNotifyLoaded(result));
	}

	private void handleLoadResult(MediatorExtraData mediatorExtraData, String str) {
		Reference<AdView> reference = this.contextRef;
		// The weak reference is checked again because the view may have been collected between
		// scheduling and running this task.
		if (reference != null && reference.get() != null) {
			AdEventLogger.logResponseInfo(this.contextRef.get().getResponseInfo(), mediatorExtraData);
			AdEventLogger.logAdView(this.contextRef.get(), mediatorExtraData, str);
			processAd(this.contextRef.get(), mediatorExtraData, str);
			// processAd is what fills adResult; when handleMissingResult returns true, no
			// controller is stored or notified.
			if (handleMissingResult(this.adResult, AdFormat.BANNER)) {
				return;
			}
			AdController adController = this.adResult.getAdController();
			// Stored as networkAd so that the listener proxy can hide the controller on close and
			// bind it on open.
			this.networkAd = adController;
			if (adController != null) {
				adController.onAdLoaded(this.adResult.getAd());
			}
		}
	}

	@Override
	public void destroy() {
		AdView adView;
		Reference<AdView> reference = this.contextRef;
		if (reference != null && (adView = reference.get()) != null) {
			// The app's listener is restored before the base cleanup, so the app keeps getting
			// events from the view.
			adView.setAdListener(this.externalListener);
		}
		super.destroy();
	}
}
