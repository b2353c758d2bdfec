/*
 * Receives the two bank lists for selection: head banks and area banks, each delivered through its
 * own method.
 */
package com.ixvaza.xtraditionpos.businessmanager.callback;

import com.ixvaza.xtraditionpos.mine.repository.bean.response.BankAreaListResult;
import com.ixvaza.xtraditionpos.mine.repository.bean.response.BankHeadListResult;

public interface BankListCallback {
    void showBankHeadList(BankHeadListResult result);
    void showBankAreaList(BankAreaListResult result);
}
