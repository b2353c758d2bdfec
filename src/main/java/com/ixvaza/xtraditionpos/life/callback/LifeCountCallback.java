package com.ixvaza.xtraditionpos.life.callback;

/**
 * The operate type is a primitive int, so it is never null.
 */
public interface LifeCountCallback {

    void onOperated(int operateType);

}
