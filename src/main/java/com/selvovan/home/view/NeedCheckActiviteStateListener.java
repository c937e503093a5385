/*
 * Contract for views that react to an integer activation state.
 */
package com.selvovan.home.view;

public interface NeedCheckActiviteStateListener {
    void changeActiviteState(int state);
}
