package com.ixvaza.xtraditionpos.component.util;

/**
 * Masks an ID-card or phone number for display: the first 3 and last 4 characters stay, the rest
 * become '*'. Null and texts of 7 characters or fewer come back unchanged.
 */
public class IdCardMasker {
    public static String mask(String text) {
        if (text == null || text.length() <= 7) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.substring(0, 3));
        for (int i = 3; i < text.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(text.substring(text.length() - 4)).toString();
    }
}
