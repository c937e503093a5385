/*
 * Keeps one frame buffer and its colour texture in mFrameTemp, created on the first
 * bindFrameBuffer and rebuilt when the size changes. Callers bind, draw, then call
 * unBindFrameBuffer and read the texture through getCacheTextureId; every call needs the same
 * current GL context.
 */
package com.galvavio.edit.utils.mp4;

import android.opengl.GLES20;

/**
 * An off-screen frame buffer with a 2D colour texture: bindFrameBuffer draws into it until
 * unBindFrameBuffer; getCacheTextureId is the result.
 */
public class FrameBufferTool {
    /**
     * Index 0 holds the frame buffer name, index 1 the texture name.
     */
    private final int[] mFrameTemp = new int[2];
    private int mWidth;
    private int mHeight;
    private boolean mCreated;

    public boolean bindFrameBuffer(int width, int height) {
        // A different size, such as 1280x720 after 640x480, deletes the old pair so a new one is
        // made at the new size.
        if (mCreated && (width != mWidth || height != mHeight)) {
            destroyFrameBuffer();
        }
        if (!mCreated) {
            mWidth = width;
            mHeight = height;
            GLES20.glGenFramebuffers(1, mFrameTemp, 0);
            GLES20.glGenTextures(1, mFrameTemp, 1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mFrameTemp[1]);
            // Null data allocates the texture storage with undefined contents, ready to be drawn
            // into.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameTemp[0]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, mFrameTemp[1], 0);
            // Only the texture is unbound; the frame buffer stays bound as the draw target until
            // unBindFrameBuffer.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            mCreated = true;
        } else {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameTemp[0]);
        }
        // True when the bound frame buffer is complete; the objects are kept either way.
        return GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) == GLES20.GL_FRAMEBUFFER_COMPLETE;
    }

    public void unBindFrameBuffer() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public int getCacheTextureId() {
        return mFrameTemp[1];
    }

    public void destroyFrameBuffer() {
        if (mCreated) {
            GLES20.glDeleteFramebuffers(1, mFrameTemp, 0);
            GLES20.glDeleteTextures(1, mFrameTemp, 1);
            mCreated = false;
        }
    }
}
