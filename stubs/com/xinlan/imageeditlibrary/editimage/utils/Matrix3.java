// Stand-in for the image-editing library's Matrix3 (not served by any registry): a 3x3 matrix in
// the row-major order of android.graphics.Matrix values.
package com.xinlan.imageeditlibrary.editimage.utils;

public class Matrix3 {
    private final float[] values;

    public Matrix3(float[] values) {
        this.values = values.clone();
    }

    public float[] getValues() {
        return values.clone();
    }

    public Matrix3 inverseMatrix() {
        float[] m = values;
        float[] c = {
                m[4] * m[8] - m[5] * m[7], m[2] * m[7] - m[1] * m[8], m[1] * m[5] - m[2] * m[4],
                m[5] * m[6] - m[3] * m[8], m[0] * m[8] - m[2] * m[6], m[2] * m[3] - m[0] * m[5],
                m[3] * m[7] - m[4] * m[6], m[1] * m[6] - m[0] * m[7], m[0] * m[4] - m[1] * m[3]};
        float det = m[0] * c[0] + m[1] * c[3] + m[2] * c[6];
        for (int i = 0; i < 9; i++) c[i] /= det;
        return new Matrix3(c);
    }
}
