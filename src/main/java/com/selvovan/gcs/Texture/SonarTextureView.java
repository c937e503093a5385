/*
 * Repaints this transparent view from a SonarTextureRender on a background thread that polls every
 * FRAME_MS. Either onResume or onSurfaceTextureAvailable can start the thread, but only once a
 * surface exists, only before onDestroy, and only if no thread is alive. Pausing keeps the thread
 * polling without drawing. The thread ends when the surface is destroyed, onDestroy is called or
 * it is interrupted. The volatile flags are written by UI callbacks and read by the paint thread.
 */
package com.selvovan.gcs.Texture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * Shows the sonar waterfall. Its own thread repaints the surface from the renderer whenever the
 * renderer has new columns, until the view is paused or destroyed.
 */
public class SonarTextureView extends TextureView implements TextureView.SurfaceTextureListener, Runnable {

    /**
     * Sleep between checks, so at most about 33 frames per second, and a frame is drawn only when
     * the renderer is dirty.
     */
    private static final long FRAME_MS = 30;

    private SonarTextureRender mRenderer;
    private volatile boolean mSurfaceReady;
    private volatile boolean mPaused;
    private volatile boolean mDestroyed;
    private Thread mThread;

    public SonarTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
        setOpaque(false);
    }

    public void setRenderer(SonarTextureRender renderer) {
        mRenderer = renderer;
    }

    public void onResume() {
        mPaused = false;
        startThread();
    }

    public void onPause() {
        // The thread keeps running; run skips drawing until onResume clears the flag.
        mPaused = true;
    }

    public void onDestroy() {
        // The flag ends the loop at its next check, and the interrupt cuts the current sleep short
        // so run returns at once.
        mDestroyed = true;
        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
        }
    }

    private synchronized void startThread() {
        // Synchronized so two callers cannot both see no live thread and start two loops.
        if (mDestroyed || !mSurfaceReady || (mThread != null && mThread.isAlive())) {
            return;
        }
        mThread = new Thread(this, "SonarTextureView");
        mThread.start();
    }

    @Override
    public void run() {
        while (!mDestroyed && mSurfaceReady && !Thread.currentThread().isInterrupted()) {
            // Local copy, so a concurrent setRenderer cannot swap the renderer between the checks
            // and draw.
            SonarTextureRender renderer = mRenderer;
            if (!mPaused && renderer != null && renderer.isDirty() && !renderer.isPrepareing()) {
                // lockCanvas can return null when no surface is ready; that frame is then skipped.
                Canvas canvas = lockCanvas();
                if (canvas != null) {
                    try {
                        renderer.draw(canvas);
                    } finally {
                        // In finally, so the canvas is posted and its lock released even if draw
                        // throws.
                        unlockCanvasAndPost(canvas);
                    }
                }
            }
            try {
                Thread.sleep(FRAME_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mSurfaceReady = true;
        if (mRenderer != null) {
            // Width is passed only here; onSurfaceTextureSizeChanged is empty, so later size
            // changes do not reach the renderer.
            mRenderer.setScreenWidth(width);
        }
        startThread();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The loop ends at its next check. A later onSurfaceTextureAvailable sets the flag and
        // starts a new thread. Returning true lets the TextureView release the SurfaceTexture.
        mSurfaceReady = false;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
