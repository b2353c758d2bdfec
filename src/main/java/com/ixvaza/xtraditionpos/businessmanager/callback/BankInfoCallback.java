/*
 * Receives a bank info list plus a flag for whether to show a message.
 */
package com.ixvaza.xtraditionpos.businessmanager.callback;

import com.ixvaza.xtraditionpos.mine.repository.bean.response.BankInfoListResult;

public interface BankInfoCallback {
    void showBankInfoList(BankInfoListResult result, boolean isShowMsg);
}
