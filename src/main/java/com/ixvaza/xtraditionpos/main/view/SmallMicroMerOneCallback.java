/*
 * Declares a one-method listener that receives a SmallMicroMerOneResult through
 * onSmallMicroMerOne.
 */
package com.ixvaza.xtraditionpos.main.view;

import com.ixvaza.xtraditionpos.mine.repository.bean.response.SmallMicroMerOneResult;

/**
 * 小微商户
 */
public interface SmallMicroMerOneCallback {

    void onSmallMicroMerOne(SmallMicroMerOneResult result);
}
