/*
 * Serves as the activity-retained component. AppComponent's retained builder creates it, and it in
 * turn creates a FeatureComponent for each activity and supplies a retained lifecycle. The
 * lifecycle comes from a ServiceProvider built with index 0 and wrapped in DoubleCheck, so
 * repeated calls on one holder return the same RetainedLifecycleImpl.
 */
package app.consent;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import android.app.Activity;
import dagger.hilt.android.components.ActivityComponent;

public final class ProviderHolder implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    public final AppComponent component;
    /**
     * Lets the anonymous activity builder pass this holder into each FeatureComponent.
     */
    public final ProviderHolder self = this;
    public final Provider provider;

    public ProviderHolder(AppComponent component) {
        this.component = component;
        // Index 0 makes ServiceProvider.get build a new RetainedLifecycleImpl on each call;
        // DoubleCheck keeps the first one, so one holder always reports one lifecycle.
        provider = DoubleCheck.provider(new ServiceProvider());
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityComponentBuilder() {
            @Override
            public ActivityComponentBuilder activity(Activity activity) {
                // The activity is ignored; build() returns a new FeatureComponent that shares this
                // holder and its cached lifecycle.
                return this;
            }

            @Override
            public ActivityComponent build() {
                return new FeatureComponent(component, self);
            }
        };
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        // The cast holds because index 0 yields a RetainedLifecycleImpl, which implements
        // ActivityRetainedLifecycle.
        return (ActivityRetainedLifecycle) provider.get();
    }
}
