/*
 * Applies a per-pixel colour chain to the input texture inside one fragment shader: brightness
 * offset, contrast around 0.5, saturation toward grey, a temperature blend, a radial vignette and
 * a four-neighbour sharpen, in that order. The six setters only store floats. onBindTexture, which
 * BaseGLFilter.draw calls after glUseProgram, pushes them as uniforms together with a one-pixel
 * step taken from the current viewport. Uniform locations are looked up once in onCreate, so
 * create() must run before the first draw.
 */
package com.galvavio.edit.utils.mp4;

import android.opengl.GLES20;

/**
 * 颜色混合滤镜
 */
public class ColorMixingGLFilter extends BaseGLFilter implements ColorMixingInterface {
    // 宽度
    private int mGLWidth;

    // 高度
    private int mGLHeight;

    // 亮度
    private int mGLBrightness;

    // 对比度
    private int mGLContrast;

    // 饱和度
    private int mGLSaturation;

    // 色温
    private int mGLColorTem;

    // 暗角
    private int mGLVignette;

    // 锐化
    private int mGLSharpness;

    /**
     * These defaults keep most stages neutral. Brightness 0 adds nothing, contrast 1 keeps the
     * distance from 0.5, saturation 1 keeps the full colour, temperature 0 keeps the YIQ
     * round-trip colour, and sharpness 0 gives centre weight 1 with zero neighbour weight.
     */
    private float mBrightness = 0.0f;
    private float mContrast = 1.0f;
    private float mSaturation = 1.0f;
    private float mColorTem = 0.0f;
    /**
     * With the default 3.0 the vignette is mild. At texture coordinate (0,0) the distance from the
     * centre is about 0.707 and smoothstep(0, 3, 0.707) is about 0.14, so that pixel keeps roughly
     * 86% while the centre keeps 100%. Smaller values darken the edges faster.
     */
    private float mVignette = 3.0f;
    private float mSharpness = 0.0f;

    /**
     * The vertex stage transforms aTextureCo by uTextureMatrix and aVertexCo by uVertexMatrix, and
     * passes four coordinates shifted left, right, up and down by uTextureWidth and
     * uTextureHeight. The centre weight is 1 + 4 * uSharpness and each neighbour weight is
     * uSharpness, so the weights sum to 1. With sharpness 0.5 the centre gets 3.0 and each
     * neighbour 0.5, which boosts edges and leaves flat areas unchanged. With -0.25 the centre
     * gets 0 and the result averages the neighbours.
     */
    public ColorMixingGLFilter() {
        // The fragment stage adds uBrightness to rgb, scales the distance from 0.5 by uContrast
        // (0.8 with contrast 2.0 becomes 1.1), and mixes from a weighted-luminance grey toward the
        // colour by uSaturation. Temperature converts to YIQ with the third component clamped,
        // converts back, blends each channel against a fixed warm colour and mixes by
        // uTemperature. Colour is then multiplied by 1 minus smoothstep(0, uVignette, distance
        // from centre). Sharpening combines that centre with raw neighbour samples, and alpha
        // comes from the bottom neighbour sample.
        super("// \u9876\u70b9\u5750\u6807 vertex coordinate\nattribute vec4 aVertexCo;\n\n// \u7eb9\u7406\u5750\u6807\nattribute vec4 aTextureCo;\n\n// \u7eb9\u7406\u5750\u6807-\u4e0efragment shader\u4ea4\u4e92\uff08\u53ea\u80fd\u5728vertex\u4e2d\u4fee\u6539\uff09\nvarying vec2 vTextureCo;\n\n// \u6b63\u4ea4\u6295\u5f71\u77e9\u9635\uff08\u4f7f\u7528\u6b63\u4ea4\u6295\u5f71\uff0c\u4e0d\u7ba1\u7269\u4f53\u591a\u8fdc\u591a\u8fd1\uff0c\u7269\u4f53\u770b\u8d77\u6765\u603b\u662f\u5f62\u72b6\u3001\u5927\u5c0f\u6bd4\u4f8b\u76f8\u540c\u7684\uff09\nuniform mat4 uVertexMatrix;\n\n// \u53d8\u6362\u540e\u7eb9\u7406\u77e9\u9635\nuniform mat4 uTextureMatrix;\n\n// \u7eb9\u7406\u5bbd\u9ad8\nuniform float uTextureWidth;\nuniform float uTextureHeight;\n\n// \u5904\u7406\u9510\u5ea6\nuniform float uSharpness;\n\nvarying vec2 vLeftTextureCo;\nvarying vec2 vRightTextureCo;\nvarying vec2 vTopTextureCo;\nvarying vec2 vBottomTextureCo;\nvarying float vCenterMultiplier;\nvarying float vEdgeMultiplier;\n\nvoid main() {\n    // \u4fee\u6539\u7eb9\u7406\u4f4d\u7f6e\uff08\u5728fragment\u4e2d\u88ab\u4f7f\u7528\uff09\n    vTextureCo = (uTextureMatrix * aTextureCo).xy;\n    // \u66f4\u65b0\u9876\u70b9\u5750\u6807\u4fe1\u606f\uff0c\u4f7f\u7528\u6b63\u4ea4\u6295\u5f71\u5c06\u5176\u8f6c\u6362\u5230\u5f52\u4e00\u5316\u5750\u6807\u5185\n    gl_Position = uVertexMatrix*aVertexCo;\n\n    // \u5904\u7406\u9510\u5316\n    mediump vec2 widthStep = vec2(uTextureWidth, 0.0);\n    mediump vec2 heightStep = vec2(0.0, uTextureHeight);\n    vLeftTextureCo = vTextureCo - widthStep;\n    vRightTextureCo = vTextureCo + widthStep;\n    vTopTextureCo = vTextureCo + heightStep;\n    vBottomTextureCo = vTextureCo - heightStep;\n    vCenterMultiplier = 1.0 + 4.0 * uSharpness;\n    vEdgeMultiplier = uSharpness;\n}",
                "// \u8bbe\u7f6e\u9ed8\u8ba4\u7cbe\u5ea6\nprecision highp float;\n\n// \u7eb9\u7406\u5750\u6807\uff0c\u5728fragment\u4e2d\u4f7f\u7528\nvarying vec2 vTextureCo;\n\n// \u91c7\u6837\u5668-\u591a\u4e2a\u7eb9\u7406\u5bf9\u8c61\u53ef\u5171\u4eab\uff08\u5c3a\u5bf8\u53ef\u80fd\u4e0d\u540c\uff09\uff08\u5fc5\u987b\u5f15\u7528\u4e0a\u8ff0\u6269\u5c55\u5904\u7406\uff09\nuniform sampler2D uTexture;\n\n// \u4eae\u5ea6\uff08-1.0\u2014\u20141.0\uff09\uff0c0.0\nuniform lowp float uBrightness;\n\n// \u5bf9\u6bd4\u5ea6\uff080.0\u2014\u20144.0\uff09\uff0c1.0\nuniform lowp float uContrast;\n\n// \u9971\u548c\u5ea6\uff080.0\u2014\u20142.0\uff09\uff0c1.0\nuniform lowp float uSaturation;\n\n// \u8272\u6e29\uff08-2.0\u2014\u20142.0\uff09\uff0c0.5\nuniform lowp float uTemperature;\n// \u8272\u6e29\u8fc7\u6ee4\u5668\nconst lowp vec3 cWarmFilter = vec3(0.93, 0.54, 0.0);\n// RGB\u503c\u8f6cYIQ\u503c\nconst mediump mat3 cRGB2YIQ = mat3(0.299, 0.587, 0.114, 0.596, -0.274, -0.322, 0.212, -0.523, 0.311);\n// YIQ\u503c\u8f6cRGB\u503c\nconst mediump mat3 cYIQ2RGB = mat3(1.0, 0.956, 0.621, 1.0, -0.272, -0.647, 1.0, -1.105, 1.702);\n\n// \u4eae\u5ea6\u52a0\u6743\nconst mediump vec3 cLuminanceWeight = vec3(0.2125, 0.7154, 0.0721);\n\n// \u6697\u89d2\uff080.0\u2014\u20146.0\uff09\uff0c6.0\nuniform lowp float uVignette;\n\n// \u9510\u5316\uff08-4.0\u2014\u20144.0\uff09\uff0c0.0\nvarying highp vec2 vLeftTextureCo;\nvarying highp vec2 vRightTextureCo;\nvarying highp vec2 vTopTextureCo;\nvarying highp vec2 vBottomTextureCo;\nvarying highp float vCenterMultiplier;\nvarying highp float vEdgeMultiplier;\n\nvoid main() {\n  // \u83b7\u53d6\u7eb9\u7406\u989c\u8272\u503c\n  mediump vec4 texColor = texture2D(uTexture, vTextureCo);\n\n  // \u4eae\u5ea6\n  lowp vec4 brightColor = vec4((texColor.rgb + vec3(uBrightness)), texColor.w);\n\n  // \u5bf9\u6bd4\u5ea6\n  lowp vec4 contrastColor = vec4(((brightColor.rgb - vec3(0.5)) * uContrast + vec3(0.5)), brightColor.w);\n\n  // \u9971\u548c\u5ea6\n  lowp float luminance = dot(contrastColor.rgb, cLuminanceWeight);\n  lowp vec3 greyScaleColor = vec3(luminance);\n  lowp vec4 saturationColor = vec4(mix(greyScaleColor, contrastColor.rgb, uSaturation), contrastColor.w);\n\n  // \u8272\u6e29\n  mediump vec3 yiq = cRGB2YIQ * saturationColor.rgb;\n  yiq.b = clamp(yiq.b, -0.5226, 0.5226);\n  lowp vec3 rgbValue = cYIQ2RGB * yiq;\n  lowp float rValue = (rgbValue.r < 0.5 ? (2.0 * rgbValue.r * cWarmFilter.r) : (1.0 - 2.0 * (1.0 - rgbValue.r) * (1.0 - cWarmFilter.r)));\n  lowp float gValue = (rgbValue.g < 0.5 ? (2.0 * rgbValue.g * cWarmFilter.g) : (1.0 - 2.0 * (1.0 - rgbValue.g) * (1.0 - cWarmFilter.g)));\n  lowp float bValue =  (rgbValue.b < 0.5 ? (2.0 * rgbValue.b * cWarmFilter.b) : (1.0 - 2.0 * (1.0 - rgbValue.b) * (1.0 - cWarmFilter.b)));\n  lowp vec3 rgbChange = vec3(rValue, gValue, bValue);\n  lowp vec4 temColor = vec4(mix(rgbValue, rgbChange, uTemperature), saturationColor.a);\n\n  // \u6697\u89d2\n  lowp float vignetteValue = distance(vTextureCo, vec2(0.5,0.5));\n  temColor *= (1.0 - smoothstep(0.0, uVignette, vignetteValue));\n  lowp vec4 vignetteColor = vec4(vec3(temColor) , 1.0);\n\n  // \u9510\u5316\n  mediump vec3 sharpColor = vignetteColor.rgb;\n  mediump vec3 leftTextureColor = texture2D(uTexture, vLeftTextureCo).rgb;\n  mediump vec3 rightTextureColor = texture2D(uTexture, vRightTextureCo).rgb;\n  mediump vec3 topTextureColor = texture2D(uTexture, vTopTextureCo).rgb;\n  mediump vec3 bottomTextureColor = texture2D(uTexture, vBottomTextureCo).rgb;\n  mediump vec3 sharpChange = sharpColor * vCenterMultiplier - (leftTextureColor * vEdgeMultiplier + rightTextureColor * vEdgeMultiplier + topTextureColor * vEdgeMultiplier + bottomTextureColor * vEdgeMultiplier);\n  mediump float bottomW = texture2D(uTexture, vBottomTextureCo).w;\n  mediump vec4 sharpFinally = vec4(sharpChange, bottomW);\n\n  // \u8d4b\u503c\n  gl_FragColor = sharpFinally;\n}");
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // 设置纹理宽高
        mGLWidth = GLES20.glGetUniformLocation(mGLProgram, "uTextureWidth");
        // If a name is absent from the linked program, its location is -1, and glUniform calls
        // with -1 are ignored by GL.
        mGLHeight = GLES20.glGetUniformLocation(mGLProgram,"uTextureHeight");
        // 设置亮度
        mGLBrightness = GLES20.glGetUniformLocation(mGLProgram,"uBrightness");
        // 设置对比度
        mGLContrast = GLES20.glGetUniformLocation(mGLProgram,"uContrast");
        // 设置饱和度
        mGLSaturation = GLES20.glGetUniformLocation(mGLProgram,"uSaturation");
        // 设置色温
        mGLColorTem = GLES20.glGetUniformLocation(mGLProgram,"uTemperature");
        // 设置暗角值
        mGLVignette = GLES20.glGetUniformLocation(mGLProgram,"uVignette");
        // 设置锐化值
        mGLSharpness = GLES20.glGetUniformLocation(mGLProgram,"uSharpness");
    }

    @Override
    protected void onBindTexture(int textureId) {
        // The super call binds the texture to unit 0 and points the sampler at it. The glUniform
        // calls below affect only the program in use, which draw has set just before.
        super.onBindTexture(textureId);
        // 设置亮度
        GLES20.glUniform1f(mGLBrightness, mBrightness);
        // 设置对比度
        GLES20.glUniform1f(mGLContrast, mContrast);
        // 设置饱和度
        GLES20.glUniform1f(mGLSaturation,mSaturation);
        // 设置色温
        GLES20.glUniform1f(mGLColorTem,mColorTem);
        // 设置暗角值
        GLES20.glUniform1f(mGLVignette,mVignette);
        // 设置锐化值
        GLES20.glUniform1f(mGLSharpness,mSharpness);
        // 设置纹理宽高
        int[] viewport = new int[4];
        // The viewport is read at draw time, so the step follows whatever viewport the caller set.
        // A 1080 by 1920 viewport gives 1/1080 ≈ 0.000926 and 1/1920 ≈ 0.00052, one pixel in
        // texture space, which the vertex shader uses as neighbour offsets.
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);
        GLES20.glUniform1f(mGLWidth, 1.0f / viewport[2]);
        GLES20.glUniform1f(mGLHeight, 1.0f / viewport[3]);
    }

    @Override
    protected void onSetExpandData() {
        // Adds nothing beyond the base upload of the two matrices.
        super.onSetExpandData();
    }

    @Override
    public void setBrightness(float progress) {
        // The setters do no range checks. A value takes effect on the next draw, when
        // onBindTexture uploads it.
        mBrightness = progress;
    }

    @Override
    public void setContrast(float progress) {
        mContrast = progress;
    }

    @Override
    public void setSaturation(float progress) {
        mSaturation = progress;
    }

    @Override
    public void setColorTem(float progress) {
        mColorTem = progress;
    }

    @Override
    public void setVignette(float progress) {
        mVignette = progress;
    }

    @Override
    public void setSharpness(float progress) {
        mSharpness = progress;
    }
}
