/*
 * Renders one input texture onto a four-vertex quad through a GLSL program built from the two
 * shader strings given to the constructor. The caller runs create() on a thread with a current GL
 * context, then draw(textureId) for each frame, and finally destroy(). draw clears to opaque
 * white, activates the program, then calls onSetExpandData, onBindTexture and onGenericDraw in
 * that order. Subclasses can therefore push extra uniforms in the first two hooks, because the
 * program is already in use. Coordinates live in direct float buffers, and both 4x4 matrices are
 * uploaded on every draw.
 */
package com.galvavio.edit.utils.mp4;

import android.opengl.GLES20;

import com.galvavio.edit.utils.ShaderHelper;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * 基础滤镜
 */
public abstract class BaseGLFilter implements Renderer {

    private String mVertexShader;
    private String mFragmentShader;

    private FrameBufferTool mFrameTool;

    protected int mGLProgram;
    private int mGLVertexCo;        // 顶点坐标
    private int mGLTextureCo;       // 纹理坐标

    private int mGLVertexMatrix;    // 顶点变换矩阵

    private int mGLTextureMatrix;   // 纹理变换矩阵

    protected int mGLTexture;       // 纹理

    private FloatBuffer mVertexBuffer;
    private FloatBuffer mTextureBuffer;

    /**
     * The getters return these arrays themselves, not copies, so a caller that edits them changes
     * what the next draw uploads.
     */
    private float[] VERTEX_MATRIX = MatrixUtils.getOriginalMatrix();
    private float[] TEXTURE_MATRIX = MatrixUtils.getOriginalMatrix();

    public BaseGLFilter(String vertexShader, String fragmentShader) {
        mVertexShader = vertexShader;
        mFragmentShader = fragmentShader;

        mFrameTool = new FrameBufferTool();
        initBuffer();
    }

    /**
     * The direct buffer is in native byte order so GL can read it without conversion. Its capacity
     * is the matrix length times 4 bytes per float. Position is reset to 0 so
     * glVertexAttribPointer starts at the first float.
     */
    private void initBuffer() {
        // 按(VERTEX_MATRIX长度*floatSize)分配顶点缓冲区
        mVertexBuffer = ByteBuffer.allocateDirect(VERTEX_MATRIX.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(MatrixUtils.getOriginalVertexCo());
        ((Buffer) mVertexBuffer).position(0);

        mTextureBuffer = ByteBuffer.allocateDirect(TEXTURE_MATRIX.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(MatrixUtils.getOriginalTextureCo());
        ((Buffer) mTextureBuffer).position(0);
    }

    /**
     * clear() resets position and limit, the new floats overwrite the start of the buffer, and the
     * rewind makes the next draw read from index 0.
     */
    public void setVertexCo(float[] vertexCo) {
        ((Buffer) mVertexBuffer).clear();
        mVertexBuffer.put(vertexCo);
        ((Buffer) mVertexBuffer).position(0);
    }

    public void setTextureCo(float[] textureCo) {
        ((Buffer) mTextureBuffer).clear();
        mTextureBuffer.put(textureCo);
        ((Buffer) mTextureBuffer).position(0);
    }

    /**
     * Runs after the program is linked. Each attribute and uniform location is looked up once here
     * and reused on every draw, so subclasses must call super before looking up their own names.
     */
    protected void onCreate() {
        // 创建程序
        mGLProgram = ShaderHelper.createAndLinkProgram(mVertexShader, mFragmentShader);

        mGLVertexCo = GLES20.glGetAttribLocation(mGLProgram, "aVertexCo");
        mGLTextureCo = GLES20.glGetAttribLocation(mGLProgram, "aTextureCo");
        mGLVertexMatrix = GLES20.glGetUniformLocation(mGLProgram, "uVertexMatrix");
        mGLTextureMatrix = GLES20.glGetUniformLocation(mGLProgram, "uTextureMatrix");
        mGLTexture = GLES20.glGetUniformLocation(mGLProgram, "uTexture");
    }

    @Override
    public final void create() {
        // If either shader is null, onCreate is skipped and no program or locations are set.
        if (mVertexShader == null || mFragmentShader == null) {
            return;
        }
        onCreate();
    }

    @Override
    public void sizeChanged(int width, int height) {
        // A size change only discards the buffer held by mFrameTool.
        mFrameTool.destroyFrameBuffer();
    }

    /**
     * 绘制过程
     */
    @Override
    public void draw(int textureId) {
        // 设置清屏颜色
        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);

        // 实际清除
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // 将State Vector中的Program设置为自己
        GLES20.glUseProgram(mGLProgram);

        // 扩展信息设置
        onSetExpandData();

        // 绑定特定纹理
        onBindTexture(textureId);

        // 简单绘制
        onGenericDraw();
    }

    @Override
    public void destroy() {
        mFrameTool.destroyFrameBuffer();
        GLES20.glDeleteProgram(mGLProgram);
    }

    /**
     * 设置扩展数据
     * 用于更新除了 vertex coordinate，texture coordinate，texture以外的数据
     * 基类只为其赋值而不做任何处理
     */
    protected void onSetExpandData() {
        // 赋值变换矩阵数据到全局
        GLES20.glUniformMatrix4fv(mGLVertexMatrix, 1, false, VERTEX_MATRIX, 0);
        // Passing false for transpose means the arrays are read in column-major order.
        GLES20.glUniformMatrix4fv(mGLTextureMatrix, 1, false, TEXTURE_MATRIX, 0);
    }

    /**
     * 通用绘制方法（仅使用长方形四坐标）
     */
    private void onGenericDraw() {
        // 启用指定顶点数据
        GLES20.glEnableVertexAttribArray(mGLVertexCo);
        // 传入顶点数据
        GLES20.glVertexAttribPointer(mGLVertexCo, 2, GLES20.GL_FLOAT, false,
                0, mVertexBuffer);

        // 启用指定纹理数据
        GLES20.glEnableVertexAttribArray(mGLTextureCo);
        // 传入纹理数据，
        GLES20.glVertexAttribPointer(mGLTextureCo, 2, GLES20.GL_FLOAT, false,
                2 * 4, mTextureBuffer);

        // 以三角形带绘制四个顶点，每个顶点由2个坐标组成
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // 在使用完毕后不应该再使用该属性，需要关闭
        GLES20.glDisableVertexAttribArray(mGLVertexCo);
        // Both arrays are disabled after the draw so a later draw with another program does not
        // read them. GL_TRIANGLE_STRIP with 4 vertices yields two triangles, (0,1,2) and (1,2,3).
        GLES20.glDisableVertexAttribArray(mGLTextureCo);
    }

    /**
     * 绑定纹理数据（渲染流程对应的纹理数据）
     */
    protected void onBindTexture(int textureId) {
        // 启用某个纹理单元
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // 绑定存储某个纹理对象
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,textureId);
        // 将指定着色器中的某个uniform值传递（只能传int）
        GLES20.glUniform1i(mGLTexture,0);
    }

    public float[] getVertexMatrix(){
        return VERTEX_MATRIX;
    }

    public float[] getTextureMatrix(){
        return TEXTURE_MATRIX;
    }
}
