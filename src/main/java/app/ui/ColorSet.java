/*
 * Holds four packed colour values. Equality compares the four fields pairwise through c0.s_2.c,
 * and the hash mixes all four with a factor of 31.
 */
package app.ui;

public final class ColorSet {
    public final long primary;
    public final long secondary;
    public final long tertiary;
    public final long background;

    public ColorSet(long primary, long secondary, long tertiary, long background) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.background = background;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof ColorSet)) {
            return false;
        }
        ColorSet other = (ColorSet) obj;
        return c0.s_2.c(primary, other.primary) && c0.s_2.c(secondary, other.secondary) && c0.s_2.c(tertiary, other.tertiary) && c0.s_2.c(background, other.background);
    }

    @Override
    public final int hashCode() {
        // primary times 31 starts the hash; secondary and then tertiary are folded in through
        // B.m_2.c with factor 31, and background is added last without a further multiply.
        int result = Long.hashCode(primary) * 31;
        result = B.m_2.c(secondary, result, 31);
        result = B.m_2.c(tertiary, result, 31);
        result = Long.hashCode(background) + result;
        return result;

    }

}
