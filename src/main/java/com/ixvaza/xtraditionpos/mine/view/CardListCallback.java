package com.ixvaza.xtraditionpos.mine.view;

import com.ixvaza.xtraditionpos.mine.repository.bean.CardList;

import java.util.List;

public interface CardListCallback {
    /**
     * The list and the txt string arrive together in one call.
     */
    void onCardList(List<CardList> cardList,String txt);

    /**
     * A separate path from onCardList for the no-card case.
     */
    void onEmpty();
}
