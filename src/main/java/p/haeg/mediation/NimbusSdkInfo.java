/*
 * Describes the Nimbus SDK to the adapter layer: AdSdk.NIMBUS as its type, availability by whether
 * com.adsbynimbus.Nimbus can be loaded, and its version read from the Nimbus class's "version"
 * field.
 */
package p.haeg.mediation;

import com.adsbynimbus.Nimbus;
import com.mibefen.sdk.engine.AdSdk;

public final class NimbusSdkInfo extends VersionedAdNetwork {
    public final AdSdk sdkType = AdSdk.NIMBUS;
    
    @Override
    public AdSdk getAdSdk() {
        return sdkType;
    }
    
    @Override
    public boolean isSdkAvailable() {
        return ClassUtils.isClassAvailable("com.adsbynimbus.Nimbus");
    }
    
    @Override
    public String getVersion() {
        return AdapterManager.INSTANCE.getVersionFromField(Nimbus.class, "version");
    }
}
