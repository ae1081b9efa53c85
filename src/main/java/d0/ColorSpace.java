/*
 * Abstract base for a named color space that carries an id and a model value. The constructor
 * rejects an empty name or an id outside -1..63. Two instances are equal only when they have the
 * same runtime class, id, name and model.
 */
package d0;

public abstract class ColorSpace {
    public final String a;
    public final long b;
    public final int c;

    public abstract long d(float v0, float v1, float v2);

    public abstract float a(int component);

    public abstract float b(int component);

    public abstract long f(float v0, float v1, float v2, float v3, ColorSpace colorSpace);

    public abstract float e(float v0, float v1, float v2);

    public ColorSpace(int id, long model, String name) {
        this.a = name;
        this.b = model;
        this.c = id;
        if (name.length() == 0) {
            throw new IllegalArgumentException("The name of a color space cannot be null and must contain at least 1 character");
        }
        // Both ends of the range are allowed: -1 and 63 pass, while -2 or 64 throw.
        if (id < -1 || id > 63) {
            throw new IllegalArgumentException("The id must be between -1 and 63");
        }
    }

    /**
     * Returns false by default; subclasses may override it.
     */
    public boolean c() {
        return false;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Because getClass is compared, an instance never equals one of a different subclass, even
        // when the id, name and model match.
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        ColorSpace that = (ColorSpace) other;
        return this.c == that.c && L1.j_2.a(this.a, that.a) && b_2.a(this.b, that.b);
    }

    @Override
    public int hashCode() {
        int result = this.a.hashCode() * 31;
        return B.m_2.c(this.b, result, 31) + this.c;
    }

    @Override
    public final String toString() {
        return this.a + " (id=" + this.c + ", model=" + b_2.b(this.b) + ")";
    }
}
