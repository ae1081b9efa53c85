/*
 * Connector between two q_2 color spaces that computes one 3x3 matrix in the constructor and
 * applies it to each packed color in a(long). The constructor picks that matrix from each side's
 * d, i and j fields. a(long) runs three unpacked components through the source's p, then through
 * the matrix, then through the destination's m, and repacks them for the destination.
 */
package d0;

import c0.H_2;

import java.util.Arrays;

public final class RgbConnector extends g_2 {
    public final q_2 source;
    public final q_2 destination;
    public final float[] transform;

    public RgbConnector(q_2 source, q_2 destination) {
        super(destination, source, destination, null);
        float[] multiply;
        this.source = source;
        this.destination = destination;
        s_2 destinationWhite = destination.d;
        s_2 sourceWhite = source.d;
        float[] sourceToXyz = source.i;
        float[] destinationFromXyz = destination.j;
        // When j_2.d reports that the two d values match, the matrix comes straight from
        // destination.j and source.i. Otherwise, each side whose d differs from j_2.b is first
        // rebuilt through j_2.c with a_2.b.a, and then the same j_2.h step runs.
        if (j_2.d(sourceWhite, destinationWhite)) {
            multiply = j_2.h(destinationFromXyz, sourceToXyz);
        } else {
            float[] sourceWhitePoint = sourceWhite.a();
            float[] destinationWhitePoint = destinationWhite.a();
            s_2 referenceWhite = j_2.b;
            float[] referenceXyz = j_2.e;
            float[] adaptation = a_2.b.a;
            if (!j_2.d(sourceWhite, referenceWhite)) {
                // Arrays.copyOf gives j_2.c a fresh copy of j_2.e, so the shared array itself is
                // never passed in.
                sourceToXyz = j_2.h(j_2.c(adaptation, sourceWhitePoint, Arrays.copyOf(referenceXyz, 3)), sourceToXyz);
            }
            if (!j_2.d(destinationWhite, referenceWhite)) {
                destinationFromXyz = j_2.g(j_2.h(j_2.c(adaptation, destinationWhitePoint, Arrays.copyOf(referenceXyz, 3)), destination.i));
            }
            multiply = j_2.h(destinationFromXyz, sourceToXyz);
        }
        this.transform = multiply;
    }

    @Override
    public final long a(long color) {
        float r = c0.s_2.h(color);
        float g = c0.s_2.g(color);
        float b = c0.s_2.e(color);
        // The fourth component skips the source and destination functions and is repacked
        // unchanged.
        float a = c0.s_2.d(color);
        m_2 eotf = this.source.p;
        float r2 = (float) eotf.a(r);
        float g2 = (float) eotf.a(g);
        float b2 = (float) eotf.a(b);
        // transform is read column-major: elements 0, 3 and 6 form the first row. An identity matrix
        // {1,0,0,0,1,0,0,0,1} leaves the values unchanged.
        float x = (this.transform[0] * r2) + (this.transform[3] * g2) + (this.transform[6] * b2);
        float y = (this.transform[1] * r2) + (this.transform[4] * g2) + (this.transform[7] * b2);
        float z = (this.transform[2] * r2) + (this.transform[5] * g2) + (this.transform[8] * b2);
        q_2 destination = this.destination;
        m_2 oetf = destination.m;
        return H_2.b((float) oetf.a(x), (float) oetf.a(y), (float) oetf.a(z), a, destination);
    }
}
