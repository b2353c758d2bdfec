/*
 * Holds one CardBin object rather than a list. The getter returns null until setCardBin has been
 * called.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean.response;

import com.ixvaza.xtraditionpos.mine.repository.bean.CardBin;

import java.io.Serializable;

public final class CardBinResult implements Serializable {
    private CardBin cardBin;

    public final CardBin getCardBin() {
        return this.cardBin;
    }

    public final void setCardBin(CardBin cardBin) {
        this.cardBin = cardBin;
    }
}
