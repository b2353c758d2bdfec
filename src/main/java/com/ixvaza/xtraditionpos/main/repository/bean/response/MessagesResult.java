/*
 * Wraps a Messages list whose field is named getDataList, while its accessors are getMessagesList
 * and setMessagesList; field-based binding uses the field name.
 */
package com.ixvaza.xtraditionpos.main.repository.bean.response;

import com.ixvaza.xtraditionpos.main.repository.bean.Messages;

import java.io.Serializable;
import java.util.List;

public class MessagesResult implements Serializable {

    private List<Messages> getDataList;

    public List<Messages> getMessagesList() {
        return getDataList;
    }

    public void setMessagesList(List<Messages> list) {
        getDataList = list;
    }
}
