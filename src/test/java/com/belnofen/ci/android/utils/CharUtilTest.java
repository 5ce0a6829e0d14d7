/*
 * Checks three CharUtil helpers: masking the middle of a string, price text, and car-number
 * formatting.
 */
package com.belnofen.ci.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CharUtilTest {

    @Test
    public void hideMiddleMasksAllButTheKeptEnds() {
        // Keeps 2 leading characters and 1 trailing one, and masks the 3 between with asterisks.
        assertEquals("A1***5", CharUtil.hideMiddle("A12345", 2, 1));
        // When the kept ends cover the whole string, it comes back unchanged.
        assertEquals("AB", CharUtil.hideMiddle("AB", 0, 2));
        // An empty string gives null.
        assertNull(CharUtil.hideMiddle("", 1, 1));
    }

    @Test
    public void priceTextHasTwoDecimalsAndShowsZeroForNothing() {
        // The second argument adds the ￥ sign.
        assertEquals("￥1234.50", CharUtil.getPriceText(1234.5, true));
        assertEquals("0.00", CharUtil.getPriceText(null, false));
        // A negative amount is shown as zero.
        assertEquals("￥0.00", CharUtil.getPriceText(-3.0, true));
    }

    @Test
    public void carNumberGetsADotAfterTheProvince() {
        assertEquals("A·12345", CharUtil.toCarNumber("A12345"));
        // Null gives an empty string, not null.
        assertEquals("", CharUtil.toCarNumber(null));
    }
}
