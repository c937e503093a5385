/*
 * Source-retained annotation holding three int play-state constants, numbered 0 to 2.
 */
package com.selvovan.media.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MediaPlayState {
    int IDEL = 0;
    int START = 1;
    int PAUSE = 2;
}
