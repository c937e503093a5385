#extension GL_OES_EGL_image_external : require
precision mediump float;
varying vec2 vTextureCo;
uniform samplerExternalOES uTexture;
uniform float uBrightness;
uniform float uContrast;
uniform float uSaturation;
uniform float uTemperature;
uniform float uVignette;
uniform float uSharpness;

void main() {
    vec4 color = texture2D(uTexture, vTextureCo);
    vec3 rgb = color.rgb + vec3(uBrightness);
    rgb = (rgb - 0.5) * uContrast + 0.5;
    float grey = dot(rgb, vec3(0.2125, 0.7154, 0.0721));
    rgb = mix(vec3(grey), rgb, uSaturation);
    rgb += vec3(uTemperature, 0.0, -uTemperature) * 0.1;
    float dist = distance(vTextureCo, vec2(0.5));
    rgb *= 1.0 - smoothstep(0.3, 0.9, dist) * uVignette;
    rgb += (rgb - vec3(grey)) * uSharpness * 0.2;
    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), color.a);
}
