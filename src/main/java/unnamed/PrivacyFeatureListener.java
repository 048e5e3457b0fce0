/*
 * Reacts to changes in the PrivacyManager's enabled features by passing a captured component and
 * PreferenceStore to a static handler. Selector 0 treats the component as an AirshipChannel, and
 * any other value treats it as Analytics. The component's real type must match the selector, or
 * the cast throws ClassCastException.
 */
package unnamed;

import com.urbanairship.JobAwareAirshipComponent;
import com.urbanairship.PrivacyManager;
import com.urbanairship.analytics.Analytics;
import com.urbanairship.channel.AirshipChannel;
import com.urbanairship.preferences.PreferenceStore;

public final class PrivacyFeatureListener implements PrivacyManager.Listener {
    public final int selector;
    /**
     * Declared as the shared JobAwareAirshipComponent type so that one field can hold either
     * subtype.
     */
    public final JobAwareAirshipComponent component;
    public final PreferenceStore store;

    public PrivacyFeatureListener(JobAwareAirshipComponent jobAwareAirshipComponent, PreferenceStore preferenceStore, int i) {
        this.selector = i;
        this.component = jobAwareAirshipComponent;
        this.store = preferenceStore;
    }

    @Override // com.urbanairship.PrivacyManager.Listener
    public final void onEnabledFeaturesChanged() {
        switch (this.selector) {
            case 0:
                AirshipChannel.b((AirshipChannel) this.component, this.store);
                return;
            default:
                Analytics.c((Analytics) this.component, this.store);
                return;
        }
    }
}
