package com.galvavio.edit.utils.mp4;

/**
 * A GL drawing step: made once on the GL thread, told the output size, drawn from a texture per frame.
 */
public interface Renderer {

    void create();

    void sizeChanged(int width, int height);

    void draw(int texture);

    void destroy();
}
