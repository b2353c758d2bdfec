package com.ixvaza.xtraditionpos.main.view;

import com.ixvaza.xtraditionpos.main.repository.bean.Messages;

import java.util.List;

public interface MessagesCallback {
    /**
     * The two flags are independent, so a refreshed page can also be empty.
     */
    void onMessages(List<Messages> messages, boolean isRefresh, boolean isEmpty);
}
