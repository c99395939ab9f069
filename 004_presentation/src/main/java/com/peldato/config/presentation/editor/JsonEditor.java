package com.peldato.config.presentation.editor;

import java.io.StringReader;
import java.io.StringWriter;

import javax.json.Json;
import javax.json.JsonObject;

/**
 * Allows to show and edit a JsonObject value.
 */
public class JsonEditor extends AbstractStringBuilderEditor<JsonObject> {

    @Override
    protected String getString(JsonObject object) {
        // null maps to null in both directions, so an empty parameter round-trips.
        if (object == null) {
            return null;
        }
        StringWriter out = new StringWriter();
        Json.createWriter(out).writeObject(object);
        return out.toString();
    }

    @Override
    protected JsonObject getType(String string) {
        // An empty text is null, as an empty parameter's text area answers it. The reader throws
        // for other text that is not a JSON object.
        return (string == null || string.isEmpty()) ? null : Json.createReader(new StringReader(string)).readObject();
    }
}
