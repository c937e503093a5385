/*
 * Six float setters through which callers adjust a colour-mixing filter's parameters.
 */
package com.galvavio.edit.utils.mp4;

public interface ColorMixingInterface {
    void setBrightness(float progress);
    void setContrast(float progress);
    void setSaturation(float progress);
    void setColorTem(float progress);
    void setVignette(float progress);
    void setSharpness(float progress);
}
