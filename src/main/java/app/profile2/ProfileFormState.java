/*
 * Holds one profile's editable form values. Name, address, fingerprint, domains, ips and the
 * prekey flag are wrapped through J.d_2.I, while profileId and active stay plain final fields
 * fixed at construction; the two getters read values back through getValue with a cast.
 */
package app.profile2;

import J.i0_2;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileFormState {
    public final String profileId;
    public final i0_2 nameState;
    public final i0_2 addressState;
    public final i0_2 fingerprintState;
    public final boolean active;
    public final i0_2 domainsState;
    public final i0_2 ipsState;
    public final i0_2 hasPrekeyState;

    public ProfileFormState(String profileId, String name, String address, String fingerprint,
                            boolean active, String domains, String ips, boolean hasPrekey) {
        // Only name and address are null-checked and throw when null; profileId, fingerprint,
        // domains and ips may be null.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(address, "address");
        this.profileId = profileId;
        this.active = active;
        this.nameState = J.d_2.I(name, J.V_2.i);
        this.addressState = J.d_2.I(address, J.V_2.i);
        this.fingerprintState = J.d_2.I(fingerprint, J.V_2.i);
        this.domainsState = J.d_2.I(domains, J.V_2.i);
        this.ipsState = J.d_2.I(ips, J.V_2.i);
        this.hasPrekeyState = J.d_2.I(Boolean.valueOf(hasPrekey),
                J.V_2.i);
    }

    public final boolean hasPrekeyBundle() {
        // Unboxes the stored Boolean, which starts non-null from Boolean.valueOf.
        return (Boolean) hasPrekeyState.getValue();
    }

    public final String getName() {
        return (String) nameState.getValue();
    }
}
