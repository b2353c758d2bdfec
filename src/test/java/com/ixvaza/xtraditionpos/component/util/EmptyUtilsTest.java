/*
 * Checks three EmptyUtils checks. isEmpty counts null, "" and an empty list as empty, but a single
 * space is not empty. validateIdCard returns 0 only for a valid number. isBankCard uses a Luhn
 * checksum.
 */
package com.ixvaza.xtraditionpos.component.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

public class EmptyUtilsTest {

    @Test
    public void isEmptyCoversNullTextsAndLists() {
        assertTrue(EmptyUtils.isEmpty(null));
        assertTrue(EmptyUtils.isEmpty(""));
        assertTrue(EmptyUtils.isEmpty(new ArrayList<String>()));
        assertFalse(EmptyUtils.isEmpty(" "));
    }

    @Test
    public void validateIdCardChecksFormDateAndCheckCharacter() {
        assertEquals(0, EmptyUtils.validateIdCard("11010519491231002X"));
        // A lower-case x is accepted as the check character too.
        assertEquals(0, EmptyUtils.validateIdCard("11010519491231002x"));
        // This number differs from the valid one only in its check character.
        assertNotEquals(0, EmptyUtils.validateIdCard("110105194912310021"));
        // Here the month is 13, so the date part is invalid.
        assertNotEquals(0, EmptyUtils.validateIdCard("11010519491331002X"));
        assertNotEquals(0, EmptyUtils.validateIdCard("1101051949123100"));
    }

    @Test
    public void isBankCardUsesTheLuhnCheck() {
        assertTrue(EmptyUtils.isBankCard("6222021234567890128"));
        // Changing the last digit from 8 to 9 breaks the Luhn sum.
        assertFalse(EmptyUtils.isBankCard("6222021234567890129"));
        assertFalse(EmptyUtils.isBankCard("62220212345"));
    }
}
