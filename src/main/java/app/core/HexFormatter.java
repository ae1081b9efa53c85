package app.core;

/**
 * Formats a single byte as a two-digit hexadecimal string.
 */
public final class HexFormatter extends L1.k_2 implements K1.c_2 {

    /** Uppercase hex formatter (used by {@link IdentityStore#fingerprint}). */
    public static final HexFormatter UPPER_HEX = new HexFormatter(1, 0);

    /** Lowercase hex formatter. */
    public static final HexFormatter LOWER_HEX = new HexFormatter(1, 1);

    /** Lowercase hex formatter. */
    public static final HexFormatter LOWER_HEX_FALLBACK = new HexFormatter(1, 2);

    public final int mode;

    public HexFormatter(int arity, int mode) {
        super(arity);
        // Mode 0 formats uppercase and any other mode lowercase, so LOWER_HEX and
        // LOWER_HEX_FALLBACK give identical output.
        this.mode = mode;
    }

    @Override
    public Object j(Object value) {
        switch (this.mode) {
            case 0 -> {
                // A Byte with %02X prints as its unsigned value: 10 becomes "0A" and -1 becomes
                // "FF".
                return String.format("%02X", Byte.valueOf(((Number) value).byteValue()));
            }
            default -> {
                return String.format("%02x", Byte.valueOf(((Number) value).byteValue()));
            }
        }
    }
}
