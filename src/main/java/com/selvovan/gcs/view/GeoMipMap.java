/*
 * A Java front for native map-drawing routines that are called through JNI. It compiles a
 * colour-only GLSL program and hands its attribute and uniform locations, together with each
 * frame's MVP matrix, to the native draw calls. The other native methods feed points, lines,
 * markers, fish and bubbles to native memory. The constructor passes the app's AssetManager to
 * native setup. initShader must run on a thread with a current GL context before any draw wrapper,
 * because every wrapper reads the shader's fields. Static helpers turn asset images, or a marker
 * with a number drawn on it, into GL textures.
 */
package com.selvovan.gcs.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.selvovan.base.base.BaseApplication;
import com.selvovan.gcs.model.MapMarker;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

class GeoMipMap {

    MyShader shader;
    ArrayList<Float> verticesList = new ArrayList<>();
    /**
     * Runs the empty init and then native setup with the application's assets.
     */
    public GeoMipMap(){
        init();
        GaodeDrawCreate(BaseApplication.getInstanceApp().getAssets());
    }


    /**
     * Holds the two shader sources and, after create, the linked program and its location handles.
     */
    class MyShader {
        //顶点着色器
        //相机护照*model 旋转平移矩阵 模型矩阵*顶点 = 画面图像
        String vertexShader =
                "precision highp float;\n" + //表示后面没有写的默认设置成高精度的浮点数
                        "        attribute vec3 aVertex;//顶点数组,三维坐标\n" +
                        "        attribute vec4 aColor;//颜色数组,三维坐标\n" +
                        "        uniform mat4 aMVPMatrix;//mvp矩阵\n" +
                        "        varying vec4 color;//\n"+
                        "        void main(){\n" +
                        "            gl_Position = aMVPMatrix * vec4(aVertex, 1.0);\n" +
                        "            color = aColor;\n" +
                        "        }";
        /**
         * Each fragment takes the colour interpolated from the per-vertex aColor; no texture is
         * sampled.
         */
        String fragmentShader =
                "//有颜色 没有纹理\n"+
                        "        precision highp float;\n" +
                        "        varying vec4 color;//\n"+
                        "        void main(){\n" +
                        "            gl_FragColor = color;\n" +
                        "        }";

        int program;
        int aVertex;
        int aMVPMatrix;
        int aColor;
        /**
         * Must run on a thread with a current GL context. Deleting the shaders after linking only
         * marks them, and they stay alive while attached to the program.
         */
        public void create() {
            int vShader = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
            int fShader = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
            GLES20.glShaderSource(vShader, vertexShader);
            GLES20.glCompileShader(vShader);
            GLES20.glShaderSource(fShader, fragmentShader);
            GLES20.glCompileShader(fShader);
            program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, vShader);
            GLES20.glAttachShader(program, fShader);
            GLES20.glLinkProgram(program);
            GLES20.glDeleteShader(vShader);
            GLES20.glDeleteShader(fShader);

            // Locations are read after linking because they only exist for a linked program. A
            // name the linker dropped yields -1.
            aVertex = GLES20.glGetAttribLocation(program, "aVertex");//顶点点数组数据绑定
            aMVPMatrix = GLES20.glGetUniformLocation(program, "aMVPMatrix");//MVP矩阵绑定
            aColor = GLES20.glGetAttribLocation(program, "aColor");//颜色数组数据绑定
        }

    }

    /**
     * Each call builds and links a new program and replaces the previous shader object.
     */
    public void initShader() {
        shader = new MyShader();
        shader.create();
    }

    /**
     * Unlike the other wrappers, this one also passes the program handle to the native call.
     */
    public void drawES20(float[] mvpMatrix) {
        drawNative(shader.aVertex,shader.aColor,mvpMatrix,shader.aMVPMatrix,shader.program);
    }

    public void nativeDrawMarkerLine(float[]mvpMatrix){
        drawMarkerLine(shader.aVertex,shader.aColor,mvpMatrix,shader.aMVPMatrix);
    }

    public void drawLineOpenGl(float[]mvpMatrix){
        drawLineNative(shader.aVertex,shader.aColor,mvpMatrix,shader.aMVPMatrix);
    }

    /**
     * Only the matrix and the MVP uniform location go to the native marker draw.
     */
    public void drawT(float[]mvpMatrix){
        drawShipMarker(mvpMatrix,shader.aMVPMatrix);

    }

    public void drawFishes(float[]mvpMatrix){
        drawFish(mvpMatrix,shader.aMVPMatrix);
    }
    public void nativeDrawFishBubble(float[] mvpMatrix){
        drawBubbble(mvpMatrix,shader.aMVPMatrix);
    }
    public void nativeDrawMarker(float[]mvpMatrix){
        drawMarker(mvpMatrix,shader.aMVPMatrix);
    }

    public void nativeDrawFishPoint(float[]mvpMatrix){
        drawFishPoint(mvpMatrix,shader.aMVPMatrix);
    }

    /**
     * AAA is passed through as the newline flag of addFishPoint.
     */
    public void nativeAddFishPoint(float Longitude, float lattitude, boolean AAA){
        addFishPoint(Longitude,lattitude,AAA);
    }


    private void init() {
    }

    public native void setManutal(boolean a);
    public native void closeWaypoint();//释放航点的内存
    public native void onChanged(float a);

    public native void addNewPoint(float lat, float x, float y);
    public native void addNewLine(float lat, float x);
    public native void freeNewData();
    public native void setGeoRange(float a);
    /**
     * Synchronized methods lock this instance. computeAnddrawTheMipMap, clearOtherThreadMemory and
     * updataTheMipMap therefore never run at the same time on one object, but the unsynchronized
     * natives are not held back by that lock.
     */
    public synchronized native void computeAnddrawTheMipMap(double[] x,double[] y,
                                                            boolean cover);

    public native void GaodeDrawCreate(AssetManager aMgr);
    public native void drawNative(int a, int b, float[] matrix, int c, int d);
    public native void drawMarkerLine(int a, int b, float[] matrix, int c);
    public native void drawLineNative(int a, int b, float[] matrix, int c);
    public synchronized native void clearOtherThreadMemory();//用这个执行一些释放操作
    public native void setShipMarkerPosition(float a,float b);
    public native void drawShipMarker(float[] d,int e);
    public native void clearShipMarker();
    public native void clearRenderThreadMemory();
    public native void drawMarker(float[] a,int b);
    public native void addMarker(float a,float b);
    public native void removeMarker(int a);
    public native void addAFish(float longtitude,float lat);
    public native void drawFish(float[] a,int b);
    public native void drawBubbble(float[] a, int b);
    public native void addBubble(float a,float b,long id);
    public native void changeBubblePosition(float c,float d,long id);
    public native void removeBubble(long id);
    public synchronized native void updataTheMipMap(float realRange);
    public native void updataTheNewDataRange(float a);
    public native void addFishPoint(float lon, float lat,boolean newline);
    public native void reSetFishPointMemory(int a,int b);
    public native void drawFishPoint(float[] a,int b);
    /**
     * Draws count as text onto the waypoint marker image at scale 1 with no tint, then uploads it
     * as a new texture with nearest filtering. For example, count 3 gives a marker labelled "3".
     * The texture is left bound to GL_TEXTURE_2D.
     */
    public static int loadTextureFromBitmap(int count) {
        int[] textures = new int[1];
        int id;
        Bitmap bitmap = drawTextToBitmap(BaseApplication.getInstanceApp(), MapMarker.WAYPOINT_MARKER.getMarkerResId(), 0, String.valueOf(count),
                true, 1);
        GLES20.glGenTextures(1, textures, 0);
        id = textures[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        return id;
    }

    /**
     * Returns -1 without creating a texture if the asset cannot be opened. Otherwise it decodes
     * the asset, uploads it to a new nearest-filtered texture and returns the texture id.
     */
    public static int loadTexture(AssetManager aMgr, String path) {
        InputStream is = null;
        try {
            is = aMgr.open(path);
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888; // 与AGP格式相同，不用转换GlUtils就不用转码
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
        int[] textures = new int[1];
        GLES20.glGenTextures(1,textures,0);
        int id = textures[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id);

        // 设置渲染模式，点采样可以增加渲染速度
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The bitmap is recycled even if closing the stream fails, which is fine because
            // texImage2D has already copied its pixels into GL.
            bitmap.recycle();
        }
        return id;
    }
    /**
     * Returns a mutable copy of the resource image, optionally scaled and tinted, with gText drawn
     * centred horizontally on it.
     */
    public static Bitmap drawTextToBitmap(Context gContext,
                                          int resId,
                                          int mColor,
                                          String gText,
                                          boolean isWayPoint, float scale) {
        Resources resources = gContext.getResources();
        float density = resources.getDisplayMetrics().density;

        Bitmap bitmap = BitmapFactory.decodeResource(resources, resId);

        Bitmap.Config bitmapConfig = bitmap.getConfig();
        // set default bitmap config if none
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // resource bitmaps are imutable,
        // so we need to convert it to mutable one
        bitmap = bitmap.copy(bitmapConfig, true);
        // The new size is truncated. For example, scale 1.5 on a 40x60 image gives 60x90.
        if (scale != 1) {
            int bmWidth = bitmap.getWidth();
            int bmHeight = bitmap.getHeight();

            float sx = scale;
            float sy = scale;
            int dstWidth = (int) (bmWidth * sx);
            int dstHeight = (int) (bmHeight * sy);
            Bitmap temp = Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, true);
            bitmap = temp;
        }
        final Paint paint = new Paint();
        if (mColor != 0) {
            // With a multiply of 0 and an add of mColor, every pixel's RGB becomes mColor while
            // alpha is kept, giving a solid silhouette in that colour.
            paint.setColorFilter(new LightingColorFilter(0, mColor));
        }
        Canvas canvas = new Canvas(bitmap);
        // The bitmap is drawn over itself so the paint's filter, if any, is applied in place.
        // Without a colour it redraws unchanged.
        canvas.drawBitmap(bitmap, 0, 0, paint);

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        // The text is 15 dp, so density 2 gives 30 px.
        textPaint.setTextSize((int) (15 * density));
        textPaint.setShadowLayer(1f, 0f, 1f, Color.WHITE);
        Rect bounds = new Rect();

        textPaint.getTextBounds(gText, 0, gText.length(), bounds);
        // For a 100x120 bitmap and 20x30 text bounds: x = (100-20)/2 = 40. A waypoint gets
        // baseline y = (120+30)/2 = 75, which centres the text vertically. Otherwise y = 150/2.4 =
        // 62, which sits the text higher.
        int x = (int) ((bitmap.getWidth() - bounds.width()) / 2.0);
        int y;
        if (isWayPoint) y = (int) ((bitmap.getHeight() + bounds.height()) / 2.0);
        else y = (int) ((bitmap.getHeight() + bounds.height()) / 2.4);
        canvas.drawText(gText, x, y, textPaint);

        return bitmap;
    }
}
