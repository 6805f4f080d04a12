// VTM keeps its 4x4 matrices (column-major, as OpenGL reads them) in its native part, which the
// JVM that runs Robolectric cannot load (see ShadowVtmMapView). The same operations in Java, so
// the map's viewport (position, zoom, bearing, tilt) works.
package tracker.shadows;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

import org.oscim.renderer.GLMatrix;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GLMatrix.class, isInAndroidSdk = false)
public class ShadowGLMatrix {
    private static final Map<Long, ByteBuffer> matrices = new HashMap<>();
    private static long next = 1;

    private static synchronized float[] m(long p) {
        float[] out = new float[16];
        matrices.get(p).asFloatBuffer().get(out);
        return out;
    }

    private static synchronized void put(long p, float[] values) {
        matrices.get(p).asFloatBuffer().put(values, 0, 16);
    }

    private static float[] times(float[] a, float[] b) {
        float[] r = new float[16];
        for (int col = 0; col < 4; col++)
            for (int row = 0; row < 4; row++) {
                float s = 0;
                for (int k = 0; k < 4; k++) s += a[k * 4 + row] * b[col * 4 + k];
                r[col * 4 + row] = s;
            }
        return r;
    }

    private static float[] ident() {
        float[] r = new float[16];
        r[0] = r[5] = r[10] = r[15] = 1;
        return r;
    }

    @Implementation
    protected static synchronized long alloc() {
        long p = next++;
        matrices.put(p, ByteBuffer.allocateDirect(64).order(ByteOrder.nativeOrder()));
        put(p, ident());
        return p;
    }

    @Implementation
    protected static synchronized void delete(long p) {
        matrices.remove(p);
    }

    @Implementation
    protected static void set(long p, float[] values) {
        put(p, values);
    }

    @Implementation
    protected static void copy(long p, long other) {
        put(p, m(other));
    }

    @Implementation
    protected static void identity(long p) {
        put(p, ident());
    }

    @Implementation
    protected static void get(long p, float[] out) {
        System.arraycopy(m(p), 0, out, 0, 16);
    }

    @Implementation
    protected static void mul(long p, long rhs) {
        put(p, times(m(p), m(rhs)));
    }

    @Implementation
    protected static void smul(long p, long lhs, long rhs) {
        put(p, times(m(lhs), m(rhs)));
    }

    @Implementation
    protected static void smulrhs(long p, long rhs) {
        put(p, times(m(p), m(rhs)));
    }

    @Implementation
    protected static void smullhs(long p, long lhs) {
        put(p, times(m(lhs), m(p)));
    }

    @Implementation
    protected static void strans(long p, long other) {
        float[] o = m(other), r = new float[16];
        for (int i = 0; i < 4; i++)
            for (int j = 0; j < 4; j++) r[i * 4 + j] = o[j * 4 + i];
        put(p, r);
    }

    /** Projects the point (x, y, z, 1) of the array at offset, dividing by w. */
    private static void project(float[] a, int at, float[] vec, int from, int dims) {
        float x = vec[from], y = vec[from + 1], z = dims == 3 ? vec[from + 2] : 0;
        float w = a[3] * x + a[7] * y + a[11] * z + a[15];
        float[] out = {(a[0] * x + a[4] * y + a[8] * z + a[12]) / w,
                (a[1] * x + a[5] * y + a[9] * z + a[13]) / w,
                (a[2] * x + a[6] * y + a[10] * z + a[14]) / w};
        System.arraycopy(out, 0, vec, at, dims);
    }

    @Implementation
    protected static void prj(long p, float[] vec3) {
        project(m(p), 0, vec3, 0, 3);
    }

    @Implementation
    protected static void prj3D(long p, float[] vec, int offset, int length) {
        float[] a = m(p);
        for (int i = 0; i < length; i++) project(a, offset + i * 3, vec, offset + i * 3, 3);
    }

    @Implementation
    protected static void prj2D(long p, float[] vec, int offset, int length) {
        float[] a = m(p);
        for (int i = 0; i < length; i++) project(a, offset + i * 2, vec, offset + i * 2, 2);
    }

    @Implementation
    protected static void prj2D2(long p, float[] src, int srcOffset, float[] dst, int dstOffset, int length) {
        float[] a = m(p);
        for (int i = 0; i < length; i++) {
            float[] v = {src[srcOffset + i * 2], src[srcOffset + i * 2 + 1]};
            project(a, 0, v, 0, 2);
            dst[dstOffset + i * 2] = v[0];
            dst[dstOffset + i * 2 + 1] = v[1];
        }
    }

    @Implementation
    protected static void setRotation(long p, float angle, float x, float y, float z) {
        double len = Math.sqrt(x * x + y * y + z * z);
        float[] r = ident();
        if (len > 0) {
            x /= len;
            y /= len;
            z /= len;
            float c = (float) Math.cos(Math.toRadians(angle)), s = (float) Math.sin(Math.toRadians(angle)), t = 1 - c;
            r[0] = x * x * t + c;     r[4] = x * y * t - z * s; r[8] = x * z * t + y * s;
            r[1] = y * x * t + z * s; r[5] = y * y * t + c;     r[9] = y * z * t - x * s;
            r[2] = x * z * t - y * s; r[6] = y * z * t + x * s; r[10] = z * z * t + c;
        }
        put(p, r);
    }

    @Implementation
    protected static void setScale(long p, float x, float y, float z) {
        float[] r = ident();
        r[0] = x;
        r[5] = y;
        r[10] = z;
        put(p, r);
    }

    @Implementation
    protected static void setTranslation(long p, float x, float y, float z) {
        float[] r = ident();
        r[12] = x;
        r[13] = y;
        r[14] = z;
        put(p, r);
    }

    @Implementation
    protected static void setTransScale(long p, float tx, float ty, float scale) {
        float[] r = ident();
        r[0] = r[5] = scale;
        r[12] = tx;
        r[13] = ty;
        put(p, r);
    }

    @Implementation
    protected static void setValueAt(long p, int position, float value) {
        float[] r = m(p);
        r[position] = value;
        put(p, r);
    }

    @Implementation
    protected static void addDepthOffset(long p, int delta) {
        float[] r = m(p);
        // the depth of the projected point moves by delta units (as a polygon offset does)
        r[14] += r[15] * delta * (1 / 65536f);
        put(p, r);
    }

    @Implementation
    protected static synchronized ByteBuffer getBuffer(long p) {
        return matrices.get(p);
    }
}
