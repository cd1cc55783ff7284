package com.syrelin.core.common;

import java.text.Normalizer;

/**
 * Folds accented letters to their plain letters, so "Café" and "Cafe" compare equal.
 */
public class StringNormalizer {

	public static String normalize(String text) {
		return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
	}
}
