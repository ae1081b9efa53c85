package app.profile2;

import J.i0_2;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileFormState {
    public final String profileId;
    public final i0_2 nameState;
    public final i0_2 addressState;
    public final i0_2 firstState;
    public final boolean active;
    public final i0_2 secondState;
    public final i0_2 thirdState;
    public final i0_2 enabledState;

    /**
     * Only name and address are null-checked; the id and the other three strings may be null.
     */
    public ProfileFormState(String str, String str2, String str3, String str4,
                            boolean z, String str5, String str6, boolean z2) {
        Intrinsics.checkNotNullParameter(str2, "name");
        Intrinsics.checkNotNullParameter(str3, "address");
        // profileId and active are plain final fields. Every other value sits in a holder built
        // with J.V_2.i.
        this.profileId = str;
        this.active = z;
        this.nameState = J.d_2.I(str2, J.V_2.i);
        this.addressState = J.d_2.I(str3, J.V_2.i);
        this.firstState = J.d_2.I(str4, J.V_2.i);
        this.secondState = J.d_2.I(str5, J.V_2.i);
        this.thirdState = J.d_2.I(str6, J.V_2.i);
        this.enabledState = J.d_2.I(Boolean.valueOf(z2),
                J.V_2.i);
    }

    public final boolean isEnabled() {
        // The value starts non-null from Boolean.valueOf. A null stored later would make unboxing
        // throw.
        return (Boolean) enabledState.getValue();
    }

    public final String getName() {
        return (String) nameState.getValue();
    }
}
