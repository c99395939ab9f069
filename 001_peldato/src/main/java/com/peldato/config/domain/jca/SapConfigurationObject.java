package com.peldato.config.domain.jca;

import com.peldato.config.domain.ConfigObjectEditor;
import com.peldato.config.domain.ConfigObjectValue;
import com.peldato.config.domain.ConfigUtils;
import com.peldato.jca.sap.domain.SapProperty;

import java.util.Properties;

/**
 * Value object for a connection configuration to a sap system. This encapsulates all information in
 * a single object, configurable as editable complex parameter.
 */
@ConfigObjectEditor(name = "com.peldato.config.presentation.editor.jca.SapConfigurationEditor")
public class SapConfigurationObject extends Properties {

    /**
     * Return serialized abstraction of property values.
     *
     * @return text based representation of property values
     */
    @ConfigObjectValue
    public String get() {
        // get and set round-trip the properties through ConfigUtils as one text value.
        return ConfigUtils.toString(this);

    }

    /**
     * Sets the properties object with data from given String.
     *
     * @param properties
     *            string representation of the properties
     */
    @ConfigObjectValue
    public void set(String properties) {
        ConfigUtils.loadProperties(this, properties);
    }

    /**
     * Hide passwords in connection string.
     */
    @Override
    public synchronized String toString() {
        // Masking is done on a copy, so the stored password is left unchanged.
        Properties obfuscated = new Properties();
        obfuscated.putAll(this);

        String password = obfuscated.getProperty(SapProperty.JcoClientPassword.getKey());
        if (password != null) {
            // replace every character with *
            obfuscated.setProperty(SapProperty.JcoClientPassword.getKey(), password.replaceAll(".", "*"));
        }

        return obfuscated.toString();
    }
}
