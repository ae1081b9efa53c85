/*
 * Acts as a value-change callback for a profile form: invoke casts the incoming value to String
 * and writes it into the one state field on the holder that kind selects. Because kind is fixed at
 * construction, each field needs its own instance. Every call returns Unit.
 */
package app.profile2;

/**
 * Routes a String to one of five form fields, chosen by kind: 0 to 3 map to the name, address,
 * fingerprint and domains fields.
 */
public final class StateFieldUpdater extends L1.Lambda implements K1.Function1 {
    public final int kind;
    public final ProfileFormState holder;

    public StateFieldUpdater(ProfileFormState profileFormState, int kind) {
        super(1);
        this.kind = kind;
        this.holder = profileFormState;
    }

    @Override // K1.Function1
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                ProfileFormState this$0 = this.holder;
                String it = (String) value;
                // Example: kind 2 with "AB:CD" sets fingerprintState to "AB:CD" and leaves every
                // other field unchanged.
                L1.Intrinsics.e(it, "it");
                this$0.nameState.setValue(it);
                break;
            case 1:
                ProfileFormState this$02 = this.holder;
                String it2 = (String) value;
                L1.Intrinsics.e(it2, "it");
                this$02.addressState.setValue(it2);
                break;
            case 2:
                ProfileFormState this$03 = this.holder;
                String it3 = (String) value;
                L1.Intrinsics.e(it3, "it");
                this$03.fingerprintState.setValue(it3);
                break;
            case 3:
                ProfileFormState this$04 = this.holder;
                String it4 = (String) value;
                L1.Intrinsics.e(it4, "it");
                this$04.domainsState.setValue(it4);
                break;
            // Any kind other than 0 to 3, including negatives, writes the IPs field.
            default:
                ProfileFormState this$05 = this.holder;
                // A value that is not a String fails this cast with ClassCastException before any
                // field changes.
                String it5 = (String) value;
                L1.Intrinsics.e(it5, "it");
                this$05.ipsState.setValue(it5);
                break;
        }
        return x1.Unit.INSTANCE;
    }
}
