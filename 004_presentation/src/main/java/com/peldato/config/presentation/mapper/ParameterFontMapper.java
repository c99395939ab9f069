/*
 * Converts a Font to the text "name#style#size" and back. For example, a bold 12-point "Dialog"
 * font becomes "Dialog#1#12".
 */
package com.peldato.config.presentation.mapper;

import com.peldato.config.domain.ParameterTypeMapper;

import java.awt.Font;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class ParameterFontMapper implements ParameterTypeMapper<Font> {
	static final String DELIM = "#";

	@Override
	public String convertToText(Font font) {
		return font.getFontName() + DELIM + font.getStyle() + DELIM + font.getSize();
	}

	@Override
	public Font convertToType(String text) {
		if (text == null) {
			return null;
		}
		try {
			// Tab also counts as a separator, so "Dialog\t1\t12" parses the same as "Dialog#1#12".
			StringTokenizer st = new StringTokenizer(text, DELIM + '\t');
			String fontName = st.nextToken();
			int fontStyle = Integer.parseInt(st.nextToken());
			int fontSize = Integer.parseInt(st.nextToken());
			return new Font(fontName, fontStyle, fontSize);
		}
		catch (NumberFormatException | NoSuchElementException e) {
			return null;
		}
	}
}
