/*
 * Single click callback that passes an integer type code to the receiver.
 */
package com.selvovan.base.listener;

public interface PhotoEditClickListener {
    void onClick(int type);
}
