package com.ixvaza.xtraditionpos.life.callback;

/**
 * The count is a primitive int, so it is never null.
 */
public interface LifeCountCallback {

    void onCountLoaded(int count);

}
