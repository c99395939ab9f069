package com.peldato.config.presentation.editor;

import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;
import java.util.TreeSet;

public class PropertiesEditor extends AbstractStringBuilderEditor<Properties>{

	public PropertiesEditor() {
	}
	
	@Override
	protected String getString(Properties properties) {
		if (properties == null){
			return null;
		} else{
			StringBuilder str = new StringBuilder();
			// Keys are sorted for a stable order. In values, backslashes are doubled and line
			// breaks become escapes plus a line continuation, so load reads them back. Example:
			// "a\nb" becomes a\n\ and then b on the next line.
			for (String key : new TreeSet<String>(properties.stringPropertyNames())) {
				String line = properties.getProperty(key).replaceAll("\\\\", "\\\\\\\\").replaceAll("\n", "\\\\n\\\\\n").replaceAll("\r", "\\\\r\\\\\r").replaceAll("\t", "\\\\t");
				str.append(key).append("=").append(line).append("\n");
			}
			return str.toString();
		}
	}

	@Override
	protected Properties getType(String string) {
		Properties properties  = new Properties();
		try {
			// An IOException, or an IllegalArgumentException for a backslash-u that starts no
			// valid unicode escape, is ignored, and whatever was loaded up to there is returned.
			properties.load(new StringReader(string));
		} catch (IOException | IllegalArgumentException e) {
		}
		return properties;
	}
}
