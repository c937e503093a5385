/*
 * Plays a video file through MediaPlayer into a SurfaceTexture backed by an external OES texture,
 * and draws each frame on a GLSurfaceView as one quad, with six color adjustments passed to the
 * shader as uniforms. initMediaPlayer has to run before the GL surface is created, because
 * onSurfaceCreated builds the texture and hands its Surface to the existing player. New frames are
 * signaled from the SurfaceTexture callback through mUpdateSurfaceFlag, which is guarded by this
 * object's lock and consumed in onDrawFrame. Video and screen sizes are stored separately, so
 * whichever arrives last recomputes the aspect-preserving projection. The ColorMixingInterface
 * setters only store values, which each draw then reads.
 */
package com.galvavio.edit.widgets;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;
import android.view.Surface;

import com.galvavio.edit.R;
import com.galvavio.edit.utils.ShaderHelper;
import com.galvavio.edit.utils.mp4.ColorMixingInterface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLVideoRenderer implements GLSurfaceView.Renderer,
        SurfaceTexture.OnFrameAvailableListener , MediaPlayer.OnVideoSizeChangedListener , MediaPlayer.OnCompletionListener , ColorMixingInterface{

    private Context mContext;
    private GLSurfaceView mGlSurface;

    private int mGLProgramId;
    private FloatBuffer mTexVertexBuffer;
    private FloatBuffer mVertexBuffer;
    //shader
    private int mTextureName;
    private MediaPlayer mMediaPlayer;
    private int mGLVertexMatrix;
    private int mGLVertexCo;
    private int mGLTextureMatrix;
    private int mGLTextureCo;
    private int mGLTexture;
    private SurfaceTexture mSurfaceTexture;
    private int[] mTextureData;

    /**
     * Vertex projection written by updateProjection. mUSTMatrix holds the SurfaceTexture's
     * per-frame texture transform.
     */
    private final float[] mUMatrix = new float[16];
    private float[] mUSTMatrix = new float[16];

    /**
     * True from a frame's arrival until onDrawFrame latches it. It is read and written only under
     * this object's lock.
     */
    private boolean mUpdateSurfaceFlag;
    /**
     * Four clip-space corners (x, y, z) ordered bottom-right, bottom-left, top-right, top-left, so
     * a triangle strip covers the full square with two triangles.
     */
    private static final float[] VERTEX_DATA = new float[]{1.0f,  -1.0f, 0.0f,-1.0f,  -1.0f, 0.0f,1.0f,  1.0f, 0.0f,-1.0f,   1.0f, 0.0f};
    /**
     * Texture coordinates in the same corner order as VERTEX_DATA, mapping the whole texture onto
     * the quad.
     */
    private static final float[] TEXTURE_VERTEX_DATA  = new float[]{1.0f,  0.0f,0.0f,  0.0f,1.0f,  1.0f, 0.0f,  1.0f};

    private int mScreenWidth;
    private int mScreenHeight;
    private int mVideoWidth;
    private int mVideoHeight;

    /**
     * Neutral values, the same as the color mixing controls' defaults. setColorInit restores them.
     */
    private float mBrightness = 0.0F;
    private float mContrast = 1.0F;
    private float mSaturation = 1.0F;
    private float mColorTem = 0.0F;
    private float mVignette = 3.0F;
    private float mSharpness = 0.0F;

    private int mGLBrightness;
    private int mGLContrast;
    private int mGLSaturation;
    private int mGLColorTem;
    private int mGLVignette;
    private int mGLSharpness;

    private OnVideoMediaCompletionListener mMediaCompletionListener;

    public interface OnVideoMediaCompletionListener{
        void onVideoMediaCompletion();
    }

    public GLVideoRenderer(Context context,GLSurfaceView surfaceView,OnVideoMediaCompletionListener mediaCompletionListener){
        this.mContext = context;
        this.mGlSurface = surfaceView;

        synchronized(this){
            // The flag is written under the same lock that onFrameAvailable and onDrawFrame use.
            mUpdateSurfaceFlag = false;
        }

        // GL reads vertex arrays from native memory, so the data goes into direct buffers in
        // native byte order at 4 bytes per float. Each buffer is rewound so reading starts at the
        // first element.
        mVertexBuffer = ByteBuffer.allocateDirect(VERTEX_DATA.length*4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer().put(VERTEX_DATA);
        mVertexBuffer.position(0);

        mTexVertexBuffer = ByteBuffer.allocateDirect(TEXTURE_VERTEX_DATA.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer().put(TEXTURE_VERTEX_DATA);
        mTexVertexBuffer.position(0);

        mMediaCompletionListener = mediaCompletionListener;

    }

    public void setColorInit(){
        mBrightness = 0.0F;
        mContrast = 1.0F;
        mSaturation = 1.0F;
        mColorTem = 0.0F;
        mVignette = 3.0F;
        mSharpness = 0.0F;
    }

    //播放视频路径
    public void initMediaPlayer(String bakVideoPath){
        // The first call creates and configures the player. A later call stops the current player
        // and reuses it for the new path.
        if (mMediaPlayer == null) {
            //初始化mMediaPlayer
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            //循环播放
            mMediaPlayer.setLooping(true);
            mMediaPlayer.setOnVideoSizeChangedListener(this);
        } else {
            mMediaPlayer.stop();
        }

        try {
            // reset returns the player to its idle state, where setDataSource is allowed. If the
            // path cannot be opened, the method returns and nothing is prepared.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(bakVideoPath);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        //缓冲
        mMediaPlayer.prepareAsync();

        // Playback starts from this prepared callback once the asynchronous preparation finishes.
        mMediaPlayer.setOnPreparedListener(meidaPlayer -> {
            meidaPlayer.start();
        });

        //视频播放完成后的回调
        mMediaPlayer.setOnCompletionListener(this);
    }


    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Log.e("gl-renderer = ", "onSurfaceCreated");
        // The program and the texture are both built on the GL thread whenever a new surface is
        // created.
        initShaderData();
        createTexFun();
    }

    private void initShaderData(){

        //创建program
        String mVertexShaderCode = ShaderHelper.readTextFileFromRawResource(mContext,R.raw.vertex_sharder);
        String mFragmentShaderCode = ShaderHelper.readTextFileFromRawResource(mContext,R.raw.fragment_sharder);
        mGLProgramId = ShaderHelper.createAndLinkProgram(mVertexShaderCode,mFragmentShaderCode);
        // These names must match the variables declared in the raw shader sources. A uniform name
        // that is not found yields -1, which GL silently ignores when it is set.
        mGLVertexCo = GLES20.glGetAttribLocation(mGLProgramId, "aVertexCo");
        mGLTextureCo = GLES20.glGetAttribLocation(mGLProgramId, "aTextureCo");

        mGLVertexMatrix = GLES20.glGetUniformLocation(mGLProgramId, "uVertexMatrix");
        mGLTextureMatrix = GLES20.glGetUniformLocation(mGLProgramId, "uTextureMatrix");
        mGLTexture = GLES20.glGetUniformLocation(mGLProgramId, "uTexture");
        mGLBrightness = GLES20.glGetUniformLocation(mGLProgramId, "uBrightness");
        mGLContrast = GLES20.glGetUniformLocation(mGLProgramId, "uContrast");
        mGLSaturation = GLES20.glGetUniformLocation(mGLProgramId, "uSaturation");
        mGLColorTem = GLES20.glGetUniformLocation(mGLProgramId, "uTemperature");
        mGLVignette = GLES20.glGetUniformLocation(mGLProgramId, "uVignette");
        mGLSharpness = GLES20.glGetUniformLocation(mGLProgramId, "uSharpness");

    }

    //创建纹理
    public void createTexFun(){
        mTextureData = new int[1];
        // One texture name is generated and bound to the external OES target, the target a
        // SurfaceTexture writes decoded frames into.
        GLES20.glGenTextures(1 , mTextureData , 0);
        mTextureName = mTextureData[0];

        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureName);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

        // Create the SurfaceTexture that will feed this textureName
        mSurfaceTexture = new SurfaceTexture(mTextureName);
        mSurfaceTexture.setOnFrameAvailableListener(this);

        // Create a surface for the MediaPlayer (from the SurfaceTexture)
        Surface surface = new Surface(mSurfaceTexture);
        // mMediaPlayer must already exist here, which is why initMediaPlayer has to be called
        // before the surface is created.
        mMediaPlayer.setSurface(surface);
        // The local Surface wrapper is released once it has been handed to the player.
        surface.release();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Log.e("gl-renderer = ", "onSurfaceChange");
        // Stored for the viewport and the projection. The projection stays unchanged until the
        // video size is also known.
        mScreenWidth = width;
        mScreenHeight = height;
        updateProjection(mVideoWidth, mVideoHeight);

    }

    @Override
    public void onDrawFrame(GL10 gl) {
        Log.e("gl-renderer = ", "onDrawFrame");
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        synchronized (this){
            // Latches the newest decoded frame on the GL thread, which owns the texture, then
            // clears the flag so later draws reuse this image until another frame arrives.
            if (mUpdateSurfaceFlag){
                mSurfaceTexture.updateTexImage();
                mSurfaceTexture.getTransformMatrix(mUSTMatrix);
                mUpdateSurfaceFlag = false;
            }
        }

        GLES20.glUseProgram(mGLProgramId);

        GLES20.glUniformMatrix4fv(mGLVertexMatrix, 1, false, mUMatrix, 0);
        // The texture matrix applies the SurfaceTexture's coordinate transform to the quad's
        // texture coordinates.
        GLES20.glUniformMatrix4fv(mGLTextureMatrix, 1, false, mUSTMatrix, 0);
        workShaderData();
    }


    private void workShaderData(){

        //将顶点坐标传递到顶点着色器
        mVertexBuffer.position(0);
        GLES20.glEnableVertexAttribArray(mGLVertexCo);
        // Positions are three floats per vertex (a 12-byte stride), and texture coordinates are
        // two floats (an 8-byte stride).
        GLES20.glVertexAttribPointer(mGLVertexCo , 3 , GLES20.GL_FLOAT , false , 3*4 , mVertexBuffer);

        mTexVertexBuffer.position(0);
        GLES20.glEnableVertexAttribArray(mGLTextureCo);
        GLES20.glVertexAttribPointer(mGLTextureCo , 2 , GLES20.GL_FLOAT , false , 2*4 , mTexVertexBuffer);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureName);
        // The sampler reads from texture unit 0, where the video texture was just bound.
        GLES20.glUniform1i(mGLTexture, 0);

        // All six adjustment values are uploaded on every frame, so a setter's change shows on the
        // next draw.
        GLES20.glUniform1f(mGLBrightness, mBrightness);
        GLES20.glUniform1f(mGLContrast, mContrast);
        GLES20.glUniform1f(mGLSaturation, mSaturation);
        GLES20.glUniform1f(mGLColorTem, mColorTem);
        GLES20.glUniform1f(mGLVignette, mVignette);
        GLES20.glUniform1f(mGLSharpness, mSharpness);

        // The viewport always spans the full surface, and the aspect ratio is handled by mUMatrix
        // instead.
        GLES20.glViewport(0, 0, mScreenWidth, mScreenHeight);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    @Override
    public synchronized void onFrameAvailable(SurfaceTexture surfaceTexture) {
        Log.e("gl-renderer = ", "onFrameAvailable");
        //在新的一帧图片可渲染的时候回调
        mUpdateSurfaceFlag = true;
        //onFrameAvailable() 可以与 onDrawFrame() 不运行在同一个线程上 , mUpdateSurfaceFlag 必须同步
    }

    /**
     * 视频分辨率改变时 , 调用视频宽高控制矩阵 , 不设置默认全屏
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int videoWidth, int videoHeight) {
        Log.e("gl-renderer = ", "onVideoSizeChanged");
        // Stored so that a later onSurfaceChanged can redo the projection.
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
        updateProjection(videoWidth, videoHeight);
    }


    /**
     * Update matrix based on viewport and video size.
     * Translate to correct proportions and projection.
     */
    private void updateProjection(int vWidth, int vHeight) {
        // A missing or zero size on either side leaves the matrix as it was.
        if (vWidth <= 0 || vHeight <= 0 || mScreenWidth <= 0 || mScreenHeight <= 0) {
            return;
        }
        float sWidth = mScreenWidth;
        float sHeight = mScreenHeight;

        float vAspect = vWidth / (float) vHeight;
        float sAspect = sWidth / sHeight;

        // A wider video is letterboxed. For 1920x1080 on a 1080x1920 screen, vAspect is 1.78 and
        // sAspect is 0.56, so the vertical bounds become ±3.16 and the quad fills about 32% of the
        // height.
        if (vAspect > sAspect) {
            Matrix.orthoM(mUMatrix , 0 , -1.0f , 1.0f ,
                    -vAspect/sAspect , vAspect/sAspect , -1.0f , 1.0f);
        }else {
            // A taller video is pillarboxed. For 1080x1920 on a 1920x1080 screen, the horizontal
            // bounds become ±3.16 and the quad fills about 32% of the width.
            Matrix.orthoM(mUMatrix , 0 , -sAspect/vAspect , sAspect/vAspect ,
                    -1.0f , 1.0f , -1.0f , 1.0f);
        }
    }


    @Override
    public void setBrightness(float brightness) {
        // Only stores the value, which reaches the shader on the next onDrawFrame.
        mBrightness = brightness;
    }

    @Override
    public void setContrast(float contrast) {
        mContrast = contrast;
    }

    @Override
    public void setSaturation(float saturation) {
        mSaturation = saturation;
    }

    @Override
    public void setColorTem(float colorTem) {
        mColorTem = colorTem;
    }

    @Override
    public void setVignette(float vignette) {
        mVignette = vignette;
    }

    @Override
    public void setSharpness(float sharpness) {
        mSharpness = sharpness;
    }

    public void pauseVideoPlay(){
        // Both playback controls do nothing while no player exists.
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    public void startVideoPlay(){
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    public void destroyRenderer(){
        // These GL calls act on the calling thread's current context, so teardown belongs on the
        // GL thread.
        GLES20.glDeleteProgram(mGLProgramId);
        workMediaDestroy();
        if (mSurfaceTexture != null){
            mSurfaceTexture.release();
        }
    }


    public void workMediaDestroy(){

        // Deletes the video texture, then stops and releases the player and nulls the field so
        // that initMediaPlayer will create a new player.
        GLES20.glDeleteTextures(1, mTextureData , 0);
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

    }

    //视频播放完成后调用
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mMediaCompletionListener != null) {
            mMediaCompletionListener.onVideoMediaCompletion();
        }
    }

    public boolean getMediaPlayState(){
        // False when no player exists.
        return (mMediaPlayer != null && mMediaPlayer.isPlaying());
    }

    public int getPlayCurrentPosition(){
        // Playback position in milliseconds, or 0 when no player exists.
        int currentPosition = 0;
        if (mMediaPlayer != null) {
            currentPosition = mMediaPlayer.getCurrentPosition();
        }
        return currentPosition;
    }

}
