/*
 * Describes the BidMachine SDK to the adapter registry. It gives the SDK's AdSdk constant, checks
 * by class name whether BidMachine is present, and reads the version from BidMachine's VERSION
 * field.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;

import io.bidmachine.BidMachine;

public final class BidMachineAdapter extends VersionedAdNetwork {

    public final AdSdk adSdk;

    public BidMachineAdapter() {
        adSdk = AdSdk.BID_MACHINE;
    }

    @Override
    public AdSdk getAdSdk() {
        return adSdk;
    }

    @Override
    public boolean isSdkAvailable() {
        return ClassUtils.isClassAvailable("io.bidmachine.BidMachine");
    }

    @Override
    public String getVersion() {
        return AdapterManager.INSTANCE.getVersionFromField(BidMachine.class, "VERSION");
    }

}
