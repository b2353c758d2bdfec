package com.ixvaza.xtraditionpos.component.util.crypto;

import java.util.Map;
import java.util.TreeMap;

/**
 * The text that is signed: "key=value" pairs in key order, joined by "&".
 */
public class SignUtil {

    public static String buildSignString(Map<String, String> map) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(map).entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return text.toString();
    }
}
