/*
 * Returns new arrays on each call, so callers may change them: an identity 4x4 matrix, and a
 * full-screen quad's vertex and texture coordinates in triangle-strip order.
 */
package com.galvavio.edit.utils.mp4;

/**
 * The identity matrix and the full-frame quad (triangle strip) in vertex and texture coordinates.
 */
public class MatrixUtils {

    public static float[] getOriginalMatrix() {
        return new float[]{
                1, 0, 0, 0,
                0, 1, 0, 0,
                0, 0, 1, 0,
                0, 0, 0, 1
        };
    }

    public static float[] getOriginalVertexCo() {
        return new float[]{
                -1.0f, 1.0f,
                -1.0f, -1.0f,
                1.0f, 1.0f,
                1.0f, -1.0f
        };
    }

    /**
     * Texture v is 0 at the quad's top corners (vertex y 1), so the texture's first row is drawn
     * at the top.
     */
    public static float[] getOriginalTextureCo() {
        return new float[]{
                0.0f, 0.0f,
                0.0f, 1.0f,
                1.0f, 0.0f,
                1.0f, 1.0f
        };
    }
}
