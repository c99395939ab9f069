/*
 * Converts a Color to the text "r#g#b#a#x<hex ARGB>" and back again. For example, opaque red
 * becomes "255#0#0#255#xffff0000".
 */
package com.peldato.config.presentation.mapper;

import com.peldato.config.domain.ParameterTypeMapper;

import java.awt.Color;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class ParameterColorMapper implements ParameterTypeMapper<Color> {
	static final String DELIM = "#";
	
	@Override
	public String convertToText(Color color) {
		if (color == null) {
			return null;
		}
		StringBuilder text = new StringBuilder();
		text.append(color.getRed()).append(DELIM);
		text.append(color.getGreen()).append(DELIM);
		text.append(color.getBlue()).append(DELIM);
		text.append(color.getAlpha()).append(DELIM);
		// getRGB packs alpha into the top byte, so the hex tail always has eight digits when alpha
		// is nonzero.
		text.append('x').append(Integer.toHexString(color.getRGB()));
		return text.toString();
	}
	@Override
	public Color convertToType(String text) {
		if (text == null) {
			return null;
		}
		try {
			// Only the first four tokens are read, so the hex tail is ignored when parsing. Text
			// with too few tokens or a non-number gives null.
			StringTokenizer st = new StringTokenizer(text, DELIM);
			int r = Integer.parseInt(st.nextToken());
			int g = Integer.parseInt(st.nextToken());
			int b = Integer.parseInt(st.nextToken());
			int a = Integer.parseInt(st.nextToken());
			return new Color(r, g, b, a);
		}
		catch (NumberFormatException | NoSuchElementException e) {
			return null;
		}
	}
	
}
