/*
 * Declares a one-method listener that receives a single CardBin through onCardBin.
 */
package com.ixvaza.xtraditionpos.mine.view;

import com.ixvaza.xtraditionpos.mine.repository.bean.CardBin;

public interface CardBinCallback {
    void onCardBin(CardBin cardBin);
}
