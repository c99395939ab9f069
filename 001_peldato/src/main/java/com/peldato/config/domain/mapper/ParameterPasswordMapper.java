/*
 * Stores a Password as its encryption, a space and its encrypted password string, and rebuilds a
 * Password from that text.
 */
package com.peldato.config.domain.mapper;

import com.peldato.config.domain.ParameterTypeMapper;
import com.peldato.util.text.Password;

public class ParameterPasswordMapper implements ParameterTypeMapper<Password> {
    static final String DELIM = " ";

    @Override
    public String convertToText(Password value) {
        if (value == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        text.append(value.getEncryption());
        text.append(DELIM);
        String encrypted = value.getEncryptedPassword();
        // A null encrypted password leaves a trailing space, which reads back as an empty
        // encrypted password.
        if (encrypted != null) {
            text.append(encrypted);
        }
        return text.toString();
    }

    @Override
    public Password convertToType(String text) {
        if (text == null) {
            return null;
        }
        int delimPos = text.indexOf(DELIM);
        // Text without any space yields a default Password, ignoring its content.
        if (delimPos == -1) {
            return new Password();
        }
        // The part before the first space must be an Encryption constant name, or valueOf throws
        // IllegalArgumentException.
        Password password = new Password(Password.Encryption.valueOf(text.substring(0, delimPos)));
        password.setEncryptedPassword(text.substring(delimPos + 1));
        return password;
    }

}
