/*
 * Converts a Rectangle to and from text holding x, y, width and height joined by #, so
 * Rectangle(10, 20, 300, 40) becomes 10#20#300#40. Null maps to null both ways. Text with fewer
 * than four tokens, or with a token that is not an integer, also reads as null.
 */
package com.peldato.config.presentation.mapper;

import com.peldato.config.domain.ParameterTypeMapper;

import java.awt.Rectangle;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class ParameterRectangleMapper implements ParameterTypeMapper<Rectangle> {
	static final String DELIM = "#";

	@Override
	public String convertToText(Rectangle rect) {
		if (rect == null) {
			return null;
		}
		StringBuilder text = new StringBuilder();
		text.append(rect.x).append(DELIM);
		text.append(rect.y).append(DELIM);
		text.append(rect.width).append(DELIM);
		text.append(rect.height);
		return text.toString();
	}

	@Override
	public Rectangle convertToType(String text) {
		if (text == null) {
			return null;
		}
		try {
			// StringTokenizer treats repeated # as one separator, and any tokens after the fourth
			// are ignored.
			StringTokenizer st = new StringTokenizer(text, DELIM);
			int x = Integer.parseInt(st.nextToken());
			int y = Integer.parseInt(st.nextToken());
			int width = Integer.parseInt(st.nextToken());
			int height = Integer.parseInt(st.nextToken());
			return new Rectangle(x, y, width, height);
		}
		catch (NumberFormatException | NoSuchElementException e) {
			return null;
		}
	}
}
