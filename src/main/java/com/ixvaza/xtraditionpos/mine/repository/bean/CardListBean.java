/*
 * Wraps an int code, a message and a nested Data record for one bank card. Data uses the keys
 * bankName, cardType, localdate, screenNum and url, which CardList renames through Gson.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean;

import java.io.Serializable;

public class CardListBean  implements Serializable {

    private String message;
    private int code;
    /**
     * The payload field is named obj while its accessors say Data, so any mapping by field name
     * uses the key obj. code defaults to 0 and obj to null.
     */
    private Data obj;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return obj;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.obj = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Data is a non-static inner class, so each instance holds and serializes its enclosing
     * CardListBean and needs one to be created. Its cardType is a String, unlike CardList's
     * Integer.
     */
    public class Data implements Serializable {

        private String bankName;
        private String cardType;
        private String localdate;
        private String screenNum;
        private String url;

        public String getBankName() {
            return bankName;
        }

        public String getCardType() {
            return cardType;
        }

        public String getLocaldate() {
            return localdate;
        }

        public String getScreenNum() {
            return screenNum;
        }

        public String getUrl() {
            return url;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public void setLocaldate(String localdate) {
            this.localdate = localdate;
        }

        public void setScreenNum(String screenNum) {
            this.screenNum = screenNum;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
