package com.ixvaza.xtraditionpos.mine.view;

import com.ixvaza.xtraditionpos.mine.repository.bean.CardList;

import java.util.List;

public interface CardListCallback {
    /**
     * The list and the tip text arrive together in one call.
     */
    void onCardList(List<CardList> cardList,String tipText);

    /**
     * A separate path from onCardList for the no-card case.
     */
    void onEmpty();
}
