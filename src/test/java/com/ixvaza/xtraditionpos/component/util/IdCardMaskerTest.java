/*
 * IdCardMasker.mask keeps the first three and last four characters, replaces the rest with stars,
 * and returns null for null.
 */
package com.ixvaza.xtraditionpos.component.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class IdCardMaskerTest {

    @Test
    public void maskKeepsFirstThreeAndLastFour() {
        assertEquals("110***********002X", IdCardMasker.mask("11010519491231002X"));
        assertEquals("138****5678", IdCardMasker.mask("13812345678"));
        assertNull(IdCardMasker.mask(null));
    }
}
