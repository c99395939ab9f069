/*
 * Stores a javax.json object as its serialized JSON text and parses that text back, passing null
 * through unchanged in both directions.
 */
package com.peldato.config.domain.mapper;

import com.peldato.config.domain.ParameterTypeMapper;

import java.io.StringReader;
import java.io.StringWriter;

import javax.json.Json;
import javax.json.JsonObject;

public class ParameterJsonMapper implements ParameterTypeMapper<JsonObject> {
    @Override
    public String convertToText(JsonObject value) {
        if (value == null) {
            return null;
        }
        StringWriter out = new StringWriter();
        Json.createWriter(out).writeObject(value);
        return out.toString();
    }
    @Override
    public JsonObject convertToType(String text) {
        if (text == null) {
            return null;
        }
        // Text that is not a JSON object makes the reader throw rather than return null.
        return Json.createReader(new StringReader(text)).readObject();
    }
}
