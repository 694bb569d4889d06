/*
 * Sets up an EGL display, a config and an OpenGL ES 2 context through the EGL10 API. It then binds
 * the context to either a window surface or an offscreen pbuffer for rendering. The order of calls
 * is config if needed, initEgl, createWindowSurface or createPbufferSurface, drawing with
 * swapBuffers, then destroySurface or deinitEgl. Only one surface is held at a time: creating a
 * surface first destroys the previous one, and each new surface is made current with the shared
 * context.
 */
package com.tplink.media.common;

import android.annotation.TargetApi;
import android.opengl.EGL14;
import android.os.Build;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

@SuppressWarnings("deprecation")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class EGLHelper {
    /**
     * Return codes of initEgl.
     */
    public static final int EGLHELPER_EC_OK = 0;
    public static final int EGLHELPER_EC_CONFIG_NOT_SUPPORT = -1;

    /**
     * Internal surface kinds passed to createSurface; no public method asks for a pixmap.
     */
    private final static int EGLHELPER_SURFACE_TYPE_PBUFFER = 1;
    private final static int EGLHELPER_SURFACE_TYPE_PIXMAP = 2;
    private final static int EGLHELPER_SURFACE_TYPE_WINDOW = 3;

    private EGL10 mEgl;
    private EGLDisplay mEglDisplay;
    private EGLContext mEglContext;
    private EGLConfig mEglConfig;
    private EGLSurface mEglSurface;

    /**
     * The defaults are RGBA 8-8-8-8 with a 16-bit depth buffer and an ES 2 renderable type. They
     * apply unless config is called before initEgl.
     */
    private int mRedSize = 8;
    private int mGreenSize = 8;
    private int mBlueSize = 8;
    private int mAlphaSize = 8;
    private int mDepthSize = 16;
    private int mRenderType = EGL14.EGL_OPENGL_ES2_BIT;

    /**
     * The new sizes only take effect on the next initEgl, because they are read when the attribute
     * list is built there.
     */
    public void config(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int renderType) {
        mRedSize = redSize;
        mGreenSize = greenSize;
        mBlueSize = blueSize;
        mAlphaSize = alphaSize;
        mDepthSize = depthSize;
        mRenderType = renderType;
    }

    public int initEgl() {
        mEgl = (EGL10) EGLContext.getEGL();
        mEglDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // The major and minor version numbers land in version; neither they nor the return value
        // are checked.
        mEgl.eglInitialize(mEglDisplay, version);

        int[] configSpc = new int[]{
                EGL10.EGL_RED_SIZE, mRedSize,
                EGL10.EGL_GREEN_SIZE, mGreenSize,
                EGL10.EGL_BLUE_SIZE, mBlueSize,
                EGL10.EGL_ALPHA_SIZE, mAlphaSize,
                EGL10.EGL_DEPTH_SIZE, mDepthSize,
                EGL10.EGL_RENDERABLE_TYPE, mRenderType,
                EGL10.EGL_NONE
        };

        int[] num_config = new int[1];
        // This first call passes a null array, so it only counts the configs that match the
        // attribute list. A count of zero is reported as EGLHELPER_EC_CONFIG_NOT_SUPPORT and
        // leaves mEglConfig unset.
        mEgl.eglChooseConfig(mEglDisplay, configSpc, null, 0, num_config);
        if (num_config[0] == 0) {
            return EGLHELPER_EC_CONFIG_NOT_SUPPORT;
        }

        EGLConfig[] configs = new EGLConfig[num_config[0]];
        // The second call fills an array sized by the first call. EGL returns matches in its
        // defined sort order, so the first one is taken.
        mEgl.eglChooseConfig(mEglDisplay, configSpc, configs, num_config[0], num_config);
        mEglConfig = configs[0];

        // A client version of 2 asks for an ES 2 context, which matches the default ES2 renderable
        // bit.
        int[] contextSpec = new int[]{
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL10.EGL_NONE
        };
        mEglContext = mEgl.eglCreateContext(mEglDisplay, mEglConfig, EGL10.EGL_NO_CONTEXT, contextSpec);
        // No surface exists yet; one is made by createWindowSurface or createPbufferSurface.
        mEglSurface = null;

        return EGLHELPER_EC_OK;
    }

    /**
     * Unbinds and destroys any surface, then destroys the context and terminates the display.
     */
    public void deinitEgl() {
        destroySurfaceImp();
        mEgl.eglDestroyContext(mEglDisplay, mEglContext);
        mEgl.eglTerminate(mEglDisplay);
    }

    /**
     * 创建一个与Android系统相关的EGLSurface，它可以是Surface、SurfaceView、TextureView、SurfaceTexture
     */
    public boolean createWindowSurface(Object safeSurface) {
        // The -1 sizes are never read, because the window path passes a null attribute list.
        return createSurface(EGLHELPER_SURFACE_TYPE_WINDOW, safeSurface, -1, -1);
    }

    public boolean createPbufferSurface(int width, int height) {
        // Makes an offscreen surface of the given size with the chosen config.
        return createSurface(EGLHELPER_SURFACE_TYPE_PBUFFER, null, width, height);
    }

    public void destroySurface() {
        destroySurfaceImp();
    }

    /**
     * 创建并激活Surface
     *
     * @param safeSurface 当surfaceType为EGLHELPER_SURFACE_TYPE_WINDOW的时候为该参数
     */
    private boolean createSurface(int surfaceType, Object safeSurface, int width, int height) {
        // These checks mean initEgl must have found a config first; after
        // EGLHELPER_EC_CONFIG_NOT_SUPPORT, mEglConfig is still null and creating a surface throws.
        if (mEgl == null) {
            throw new RuntimeException("egl not initialized");
        }
        if (mEglDisplay == null) {
            throw new RuntimeException("eglDisplay not initialized");
        }
        if (mEglConfig == null) {
            throw new RuntimeException("mEglConfig not initialized");
        }

        // Any earlier surface is unbound and destroyed before the new one replaces it.
        destroySurfaceImp();

        // Only the pixmap and pbuffer paths use this width and height list.
        int[] surface_attribs = {
                EGL10.EGL_WIDTH, width,
                EGL10.EGL_HEIGHT, height,
                EGL10.EGL_NONE
        };
        switch (surfaceType) {
            case EGLHELPER_SURFACE_TYPE_PIXMAP: {
                mEglSurface = mEgl.eglCreatePixmapSurface(mEglDisplay, mEglConfig, safeSurface, surface_attribs);
            }
            break;
            case EGLHELPER_SURFACE_TYPE_WINDOW: {
                mEglSurface = mEgl.eglCreateWindowSurface(mEglDisplay, mEglConfig, safeSurface, null);
            }
            break;
            // Any type other than pixmap or window falls through to a pbuffer.
            case EGLHELPER_SURFACE_TYPE_PBUFFER:
            default: {
                mEglSurface = mEgl.eglCreatePbufferSurface(mEglDisplay, mEglConfig, surface_attribs);
            }
        }

        // On failure the EGL error is read, only EGL_BAD_NATIVE_WINDOW is logged, and false is
        // returned.
        if (mEglSurface == null || mEglSurface == EGL10.EGL_NO_SURFACE) {
            int error = mEgl.eglGetError();
            if (error == EGL10.EGL_BAD_NATIVE_WINDOW) {
                Log.e("EglHelper", "createWindowSurface returned EGL_BAD_NATIVE_WINDOW.");
            }
            return false;
        }
        // The surface is bound as both draw and read target on the calling thread. If binding
        // fails, false is returned but the surface stays stored.
        if (!mEgl.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext)) {
            return false;
        }

        return true;
    }

    private void destroySurfaceImp() {
        if (mEglSurface != null && mEglSurface != EGL10.EGL_NO_SURFACE) {
            // The surface is released from the current context before it is destroyed.
            mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            mEgl.eglDestroySurface(mEglDisplay, mEglSurface);
            mEglSurface = null;
        }
    }

    /**
     * Display the current render surface.
     */
    public void swapBuffers() {
        // Presents the back buffer of the surface that is current.
        mEgl.eglSwapBuffers(mEglDisplay, mEglSurface);
    }
}
