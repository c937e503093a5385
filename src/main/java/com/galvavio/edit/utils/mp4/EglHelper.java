/*
 * Sets up EGL14 for an OpenGL ES 2.0 context bound to a window surface. The constructor connects
 * to the default display and throws if that fails. createGLESWithSurface then chooses a config,
 * creates a context, creates a window surface and makes them current, returning false at the first
 * step that fails. After that, makeCurrent, swapBuffers, setPresentationTime and destroySurface
 * act on a given surface using the stored display and context.
 */
package com.galvavio.edit.utils.mp4;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;

public class EglHelper {
    /**
     * Key of the Android recordable-config attribute, which attrBuild sets to 1.
     */
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;
    private EGLDisplay mEGLDisplay;
    private EGLConfig mEGLConfig;
    private EGLContext mEGLContext;
    private EGLSurface mEGLSurface;

    public EglHelper() {
        mEGLDisplay = EGL14.EGL_NO_DISPLAY;
        mEGLContext = EGL14.EGL_NO_CONTEXT;
        mEGLSurface = EGL14.EGL_NO_SURFACE;
        // The display is initialized here, so every later call can rely on mEGLDisplay. The
        // version numbers read by eglInitialize are discarded.
        changeDisplay();
    }

    private void changeDisplay() {
        // 获取默认显示设备
        mEGLDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (mEGLDisplay == EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException("unable to get EGL14 display");
        }
        int[] version = new int[2];
        // 初始化，并取得主次版本号
        if (!EGL14.eglInitialize(mEGLDisplay, version, 0, version, 1)) {
            throw new RuntimeException("unable to initialize EGL14");
        }
    }

    public EGLConfig getConfig() {
        EGLConfig[] configs = new EGLConfig[1];
        int[] configNums = new int[1];
        // Asks for at most one matching config. A zero count yields null, which
        // createGLESWithSurface turns into a false result.
        EGL14.eglChooseConfig(mEGLDisplay, attrBuild(), 0, configs, 0, configs.length, configNums, 0);
        if (configNums[0] > 0) {
            return configs[0];
        } else {
            return null;
        }
    }

    private int[] attrBuild() {
        return new int[]{
                // RGBA各分量至少占用8位
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                // 深度缓冲至少8位
                EGL14.EGL_DEPTH_SIZE, 8,
                // 支持OpenGL ES 2.0
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                // 窗口可渲染
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT,
                // 可用于录制
                EGL_RECORDABLE_ANDROID, 1,
                // 最后有一个NONE
                EGL14.EGL_NONE
        };
    }

    /**
     * Holds EGL_NO_CONTEXT until createGLESWithSurface has created a context.
     */
    public EGLContext getDefaultContext(){
        return mEGLContext;
    }

    /**
     * Client version 2 matches the ES2 renderable bit requested in attrBuild. The result is also
     * stored in mEGLContext, and createGLESWithSurface stores it again.
     */
    private EGLContext createContext(EGLConfig config, EGLContext shareContext) {
        int[] contextAttrs = {
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL14.EGL_NONE
        };
        this.mEGLContext = EGL14.eglCreateContext(this.mEGLDisplay, config, shareContext, contextAttrs, 0);
        return mEGLContext;
    }

    public EGLSurface createWindowSurface(Object surface) {
        int[] surfaceAttrs = {
                EGL14.EGL_NONE
        };
        // Reads mEGLConfig, which is set only in createGLESWithSurface, so this must run after
        // that method has chosen a config.
        mEGLSurface = EGL14.eglCreateWindowSurface(mEGLDisplay, mEGLConfig, surface, surfaceAttrs, 0);
        return mEGLSurface;
    }

    public boolean createGLESWithSurface(Object surface) {
        // The order matters: the context and window surface both need the chosen config, and
        // eglMakeCurrent needs both of them.
        this.mEGLConfig = getConfig();
        if (this.mEGLConfig == null) {
            return false;
        }
        // 创建上下文
        this.mEGLContext = createContext(this.mEGLConfig, EGL14.EGL_NO_CONTEXT);
        if (this.mEGLContext == EGL14.EGL_NO_CONTEXT) {
            return false;
        }
        // 创建窗口Surface
        this.mEGLSurface = createWindowSurface(surface);
        if (this.mEGLSurface == EGL14.EGL_NO_SURFACE) {
            return false;
        }
        // 绑定渲染线程上下文
        if (!EGL14.eglMakeCurrent(this.mEGLDisplay, this.mEGLSurface, this.mEGLSurface, this.mEGLContext)) {
            return false;
        }
        return true;
    }

    public boolean makeCurrent(EGLSurface surface) {
        if (!EGL14.eglMakeCurrent(this.mEGLDisplay, surface, surface, this.mEGLContext)) {
            return false;
        }
        return true;
    }

    public void setPresentationTime(EGLSurface surface, long nSec) {
        // nSec is a timestamp in nanoseconds attached to the frame that the next swapBuffers on
        // this surface submits.
        EGLExt.eglPresentationTimeANDROID(mEGLDisplay, surface, nSec);
    }

    // 交换缓冲区
    public void swapBuffers(EGLSurface surface) {
        EGL14.eglSwapBuffers(this.mEGLDisplay, surface);
    }

    public void destroySurface(EGLSurface surface) {
        EGL14.eglDestroySurface(this.mEGLDisplay, surface);
    }

    public EGLDisplay getDisplay() {
        return this.mEGLDisplay;
    }
}
