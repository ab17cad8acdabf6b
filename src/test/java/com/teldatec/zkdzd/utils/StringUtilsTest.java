/*
 * Checks StringUtils: trim removes outer spaces, tabs and newlines but keeps inner runs, and
 * isEmpty holds for null, empty, blank text and the literal "[]".
 */
package com.teldatec.zkdzd.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilsTest {

	@Test
	public void trimKeepsInnerSpacesAndBlankNullOrEmptyListIsEmpty() {
		assertEquals("a  b", StringUtils.trim(" \t a  b \n"));
		assertTrue(StringUtils.isEmpty(null));
		assertTrue(StringUtils.isEmpty(""));
		assertTrue(StringUtils.isEmpty(" \t "));
		assertTrue(StringUtils.isEmpty("[]"));
		assertFalse(StringUtils.isEmpty("a b"));
	}
}
