/*
 * Declares a one-method listener that receives a BindPosResult through onBindPos.
 */
package com.ixvaza.xtraditionpos.main.view;

import com.ixvaza.xtraditionpos.main.repository.bean.response.BindPosResult;

/**
 * 绑定pos
 */
public interface BindPosCallback {
    void onBindPos(BindPosResult result);
}
