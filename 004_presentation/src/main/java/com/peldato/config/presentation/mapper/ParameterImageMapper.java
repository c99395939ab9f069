/*
 * Stores an image as text: the image is written as PNG, encoded in Base64 and given one leading
 * newline. Parsing drops that first character and decodes the rest.
 */
package com.peldato.config.presentation.mapper;

import com.peldato.config.domain.ParameterTypeMapper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.apache.commons.codec.binary.Base64;

public class ParameterImageMapper implements ParameterTypeMapper<BufferedImage> {

	static final String FORMAT_NAME = "png";

	Base64 base64 = new Base64();

	@Override
	public String convertToText(BufferedImage value) {
		if (value == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			// If PNG writing fails, the result is null and no partial text is returned.
			ImageIO.write(value, FORMAT_NAME, baos);
		} catch (IOException e) {
			return null;
		}
		StringBuilder result = new StringBuilder(baos.size() + 1);
		// The leading newline is the one character that convertToType strips with substring(1).
		result.append('\n');
		result.append(new String(base64.encode(baos.toByteArray())));

		return result.toString();
	}

	@Override
	public BufferedImage convertToType(String text) {
		// Empty text is treated like null, which also keeps substring(1) from failing on a string
		// of length zero.
		if (text == null || text.isEmpty()) {
			return null;
		}
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(base64.decode(text.substring(1).getBytes()));
			// ImageIO.read gives null when the decoded bytes are not an image format it
			// recognises.
			return ImageIO.read(bais);
		} catch (IOException e) {
			return null;
		}
	}
}
