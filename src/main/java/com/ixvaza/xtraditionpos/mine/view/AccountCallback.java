/*
 * Declares a listener with two deliveries: a list of SwitchAccount entries and a single User.
 */
package com.ixvaza.xtraditionpos.mine.view;

import com.ixvaza.xtraditionpos.kernel.data.storage.bean.User;
import com.ixvaza.xtraditionpos.mine.repository.bean.SwitchAccount;

import java.util.List;

public interface AccountCallback {
    void onAccounts(List<SwitchAccount> accounts);

    void onUser(User user);
}
