/*
 * Saves a key store description as properties text holding type, file name, description and
 * password, with the password encoded by ParameterPasswordMapper, and rebuilds a KeyStoreWrapper
 * from that text through ConfigUtils.
 */
package com.peldato.config.domain.mapper;

import com.peldato.config.domain.ConfigUtils;
import com.peldato.config.domain.ParameterTypeMapper;
import com.peldato.util.security.KeyStoreWrapper;

import java.util.Properties;

public class ParameterKeyStoreMapper implements ParameterTypeMapper<KeyStoreWrapper> {
    static final String TYPE = "type";
    static final String FILE_NAME = "fileName";
    static final String DESCRIPTION = "description";
    static final String PASSWORD = "password";
    /**
     * Shared by all instances; the encoded password is nested inside the properties as one entry.
     */
    static ParameterPasswordMapper passwordMapper = new ParameterPasswordMapper();

    @Override
    public String convertToText(KeyStoreWrapper keyStore) {
        if (keyStore == null) {
            return null;
        }
        Properties properties = new Properties();
        setProperty(properties, TYPE, keyStore.getType());
        setProperty(properties, FILE_NAME, keyStore.getFileName());
        setProperty(properties, DESCRIPTION, keyStore.getDescription());
        // A null password converts to null here, so setProperty leaves the entry out.
        setProperty(properties, PASSWORD, passwordMapper.convertToText(keyStore.getPassword()));
        return ConfigUtils.toString(properties);
    }

    @Override
    public KeyStoreWrapper convertToType(String text) {
        if (text == null) {
            return null;
        }
        Properties properties = ConfigUtils.toProperties(text);
        // A missing description reads back as an empty string, while a missing type, file name or
        // password stays null.
        return new KeyStoreWrapper()
                .setType(properties.getProperty(TYPE))
                .setFileName(properties.getProperty(FILE_NAME))
                .setDescription(properties.getProperty(DESCRIPTION, ""))
                .setPassword(passwordMapper.convertToType(properties.getProperty(PASSWORD)));
    }

    /**
     * Skips null values because Properties rejects them; an absent key later reads back as null.
     */
    void setProperty(Properties properties, String name, String value) {
        if (value != null) {
            properties.setProperty(name, value);
        }
    }
}
