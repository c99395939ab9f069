/*
 * Reads a configuration export from XML in a single streaming pass and collects a domain object
 * for each element it handles in the lists below. read(InputStream) calls the no-argument read()
 * until the document ends; each call moves to the next start element and dispatches on its name,
 * ignoring case. Later elements find earlier ones by id through the maps, so DimensionValue and
 * DimensionPath elements must come before the Parameter elements that use them, and each Parameter
 * before its ParameterValues. Once all input is consumed, the parameter list is rebuilt into a
 * hierarchy.
 */
package com.peldato.config.domain.io;

import com.peldato.config.domain.ConfigContext;
import com.peldato.config.domain.ConfigDimension;
import com.peldato.config.domain.ConfigResource;
import com.peldato.config.domain.ConfigUtils;
import com.peldato.config.domain.DimensionPath;
import com.peldato.config.domain.DimensionSet;
import com.peldato.config.domain.DimensionValue;
import com.peldato.config.domain.ItacConfigException;
import com.peldato.config.domain.Parameter;
import com.peldato.config.domain.ParameterValue;
import com.peldato.util.xml.XMLUtilities;

import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class ConfigXMLReader implements ConfigXMLConstants {
    /**
     * Set when the header element is read; it stays null if the document has no header.
     */
    protected ConfigExport configExport;
    
    protected List<DimensionValue> dimensionValues = new ArrayList<>();
    /**
     * Keyed by id so that a later Parameter can resolve its scopeId; an id that was not read
     * earlier yields a null scope.
     */
    protected Map<Long, DimensionValue> dimensionValueMap = new HashMap<>();
    
    protected List<DimensionPath> dimensionPaths = new ArrayList<>();
    /**
     * Resolves a Parameter's dimPathId the same way, with null for an unknown id.
     */
    protected Map<Long, DimensionPath> dimensionPathMap = new HashMap<>();
    
    protected List<ConfigContext> contexts = new ArrayList<>();
    
    protected List<Parameter> parameters = new ArrayList<>();
    /**
     * Lets each ParameterValue find its Parameter by parameterId; for an unknown id, null is
     * passed to ParameterValue.create.
     */
    protected Map<Long, Parameter> parameterIdMap = new HashMap<>();
    
    protected List<ParameterValue> parameterValues = new ArrayList<>();

    /**
     * Current stream position, created by read(InputStream); every other method reads from its
     * current event.
     */
    XMLStreamReader reader;
    
    /**
     * Consumes the whole document, then closes both the reader and the caller's stream, also when
     * reading fails. The flat parameter list is replaced by the hierarchy built from it.
     */
    public ConfigXMLReader read(InputStream input) throws Exception {
        reader = XMLUtilities.Stream.Reader.newStreamReader(input);
        try {
            // Each call consumes one element and returns null once the document is exhausted.
            while (read() != null)
                ;
        } finally {
            // Close reader.
            reader.close();
            input.close();
        }
        // Create the Parameter hierarchy
        parameters = ConfigUtils.createParameterHierarchie(parameters);

        return this;
    }
    
    public List<Parameter> getParameters() {
        return parameters;
    }
    
    public List<ConfigContext> getConfigContexts() {
        return contexts;
    }
    
    public List<ParameterValue> getParameterValues() {
        return parameterValues;
    }
    
    /**
     * Returns the object built from the next start element, or null when none remains. It first
     * steps past the current event so that the same start tag is not dispatched again. For
     * ConfigExport, top-level DimensionValue, DimensionPath and Parameter only the start tag is
     * consumed, so any elements nested inside them are dispatched by later calls as if they were
     * siblings.
     */
    final Object read() throws XMLStreamException, ParseException, ItacConfigException {
        // Pass any insignificant elements.
        if (reader.hasNext()) {
            reader.next();
        }
        while (!reader.isStartElement()) {
            if (reader.hasNext()) {
                reader.next();
            } else {
                return null;
            }
        }
        // Dispatch on the element name.
        String name = reader.getLocalName();
        if (CONFIG_EXPORT.equalsIgnoreCase(name)) {

            // The stamp must match timeStampFormat, otherwise parse throws ParseException; a
            // missing parameterId reads as 0.
            configExport = new ConfigExport(timeStampFormat.parse(getAttributeValue(STAMP_ATTRIB)),
                    getAttributeLong(PARAMETER_ID_ATTRIB));

            return configExport;

        } else if (CONFIG_CONTEXT.equalsIgnoreCase(name)) {
            
            ConfigContext context = new ConfigContext();
            // Read the DimensionValueIds
            String dimSetValuesIdString = getAttributeValue(ID_ATTRIB);
            if (dimSetValuesIdString != null) {
                context.setDimSetValuesId(Long.valueOf(dimSetValuesIdString));
            }
            
            // Read each Value
            reader.nextTag();
            // Loops over the children until nextTag reaches the ConfigContext end tag. Each child
            // must be empty: the tag after its start has to be its end, otherwise ParseException
            // is thrown. Children other than DimensionValue are accepted but ignored.
            while (reader.isStartElement()) {
                // Create the new Value
                if(DIMENSION_VALUE.equalsIgnoreCase(reader.getLocalName())) {
                    context.setValue(new DimensionValue(ConfigDimension.parse(getAttributeValue(DIMENSION_ATTRIB)), getAttributeValue(VALUE_ATTRIB)));
                }

                reader.nextTag();
                // The value element must be closed right away.
                if (!reader.isEndElement()) {
                    throw new ParseException(
                            "DimensionValue malformed!",
                            reader.getLocation().getCharacterOffset());
                }

                // pass the ending because we already know it.
                reader.nextTag();
            } 
            
            contexts.add(context);

            return context;

        } else if (DIMENSION_VALUE.equalsIgnoreCase(name)) {
            DimensionValue dimValue = new DimensionValue(ConfigDimension.parse(getAttributeValue(DIMENSION_ATTRIB)), getAttributeValue(VALUE_ATTRIB));
            // Unlike the values nested in a context, a top-level DimensionValue carries an id,
            // under which it is indexed for Parameter scopes.
            dimValue.setId(getAttributeLong(ID_ATTRIB));
            dimensionValues.add(dimValue);
            dimensionValueMap.put(dimValue.getId(), dimValue);
            
            return dimValue;
        } else if (DIMENSION_PATH.equalsIgnoreCase(name)) {
            long id = getAttributeLong(ID_ATTRIB);
            
            DimensionPath path = new DimensionPath();
            path.setId(id);
            
            String dimSetIds = getAttributeValue(DIMENSION_SET_IDS_ATTRIB);
            if (dimSetIds != null) {
                // dimSetIds="3,7" adds DimensionSet(3) and then DimensionSet(7); a non-numeric
                // entry throws NumberFormatException.
                for (String dimId : dimSetIds.split(",")) {
                    path.addDimensionSet(new DimensionSet(Long.parseLong(dimId)));
                }
            }
            
            dimensionPaths.add(path);
            dimensionPathMap.put(id, path);
            
            return path;
        } else if (PARAMETER.equalsIgnoreCase(name)) {
            Parameter parameter = new Parameter();
            parameter.setId(getAttributeLong(ID_ATTRIB));
            // A missing numeric attribute reads as 0, so a parameter without parentId gets parent
            // id 0, and the scope and path lookups then use key 0.
            parameter.setParentId(getAttributeLong(PARENT_ID_ATTRIB));
            parameter.setScope(dimensionValueMap.get(getAttributeLong(SCOPE_ID_ATTRIB)));
            parameter.setName(getAttributeValue(NAME_ATTRIB));
            parameter.setDisplayName(getAttributeValue(DISPLAY_NAME_ATTRIB));
            parameter.setDimPath(dimensionPathMap.get(getAttributeLong(DIMENSION_PATH_ID_ATTRIB)));
            parameter.setProperties(getAttributeValue(PROPERTIES_ATTRIB));
            parameter.setOptionsId(Integer.parseInt(getAttributeValue(OPTIONS_ATTRIB)));
            parameter.setVisibilityChecker(getAttributeValue(VISIBILITY_CHECKER_ATTRIB));
            parameter.setVisibilityProperties(getAttributeValue(VISIBILITY_PROPERTIES_ATTRIB));
            parameter.setTypeId(getAttributeLong(PARAMETER_TYPE_ID_ATTRIB));
            parameter.setMetaTypeId(getAttributeLong(META_TYPE_ID_ATTRIB));
            // Each resource may come back null when neither the id form nor the str form of the
            // attribute is present.
            parameter.setComment(getConfigResourceAttributeValue(COMMENT_RESOURCE_ATTRIB));
            parameter.setHelp(getConfigResourceAttributeValue(HELP_RESOURCE_ATTRIB));
            parameter.setDescription(getConfigResourceAttributeValue(DESCRIPTION_RESOURCE_ATTRIB));

            parameters.add(parameter);
            parameterIdMap.put(parameter.getId(), parameter);
            return parameter;
        } else if (PARAMETER_VALUE.equalsIgnoreCase(name)) {
            long parameterId = getAttributeLong(PARAMETER_ID_ATTRIB);
            long dimSetId = getAttributeLong(DIMENSION_SET_ID_ATTRIB);
            long contextId = getAttributeLong(CONTEXT_ID_ATTRIB);

            Parameter parameter = parameterIdMap.get(parameterId);

            ParameterValue parameterValue = ParameterValue.create(parameter);
            parameterValue.setDimSet(new DimensionSet(dimSetId));
            parameterValue.setDimSetValuesId(contextId);

            // Collects consecutive ParameterValueText children; the loop stops at the first tag
            // that is not one, normally the ParameterValue end tag. Text without a group attribute
            // is stored under group "-".
            reader.nextTag();
            // Read the value texts per group.
            while (reader.isStartElement() && PARAMETER_VALUE_TEXT.equalsIgnoreCase(reader.getLocalName())) {
                String group = getAttributeValue(GROUP_ATTRIB, "-");
                // getElementText leaves the reader on the text element's end tag, so the following
                // nextTag moves to the next sibling or to the parent's end.
                String valueText = reader.getElementText();
                
                parameterValue.setParamValueText(group, valueText);

                reader.nextTag();
            }

            parameterValues.add(parameterValue);

            return parameterValue;
        }
        // Unknown element.

        throw new ParseException(String.format("Unknown Element in Config XML: %1$S", name), reader.getLocation().getCharacterOffset());
    }

    String getAttributeValue(String name) {
        return getAttributeValue(name, null);
    }

    /**
     * Returns the attribute with its escape sequences decoded, or defaultValue unchanged when the
     * attribute is absent; the null namespace argument matches the name in any namespace.
     */
    String getAttributeValue(String name, String defaultValue) {
        String value = reader.getAttributeValue(null, name);

        if (value != null) {
            value = unescapeWhitespace(value);
        } else {
            value = defaultValue;
        }

        return value;
    }

    /**
     * A missing attribute parses as 0; a value that is present but not numeric throws
     * NumberFormatException.
     */
    long getAttributeLong(String name) {
        return Long.parseLong(getAttributeValue(name, "0"));
    }

    int getAttributeInteger(String name) {
        return Integer.parseInt(getAttributeValue(name, "0"));
    }

    /**
     * Decodes backslash escapes in attribute values: backslash followed by n, r or t becomes
     * newline, carriage return or tab, and a doubled backslash becomes one. For example, the
     * characters a, backslash, t, b become a, tab, b. Any other character after a backslash throws
     * AssertionError.
     */
    static String unescapeWhitespace(String value) {
        final StringBuilder builder = new StringBuilder(value.length());

        for (int i = 0; i < value.length(); i++) {
            if (value.charAt(i) == '\\') {
                switch (value.charAt(i + 1)) {
                case 'n':
                    builder.append('\n');
                    break;
                case 'r':
                    builder.append('\r');
                    break;
                case 't':
                    builder.append('\t');
                    break;
                case '\\':
                    builder.append('\\');
                    break;
                default:
                    throw new AssertionError();
                }
                // Skips the escape letter that the switch has already handled.
                ++i;
            } else {
                builder.append(value.charAt(i));
            }
        }

        return builder.toString();
    }

    /**
     * Looks at name + "id" first, so commentid="12" yields ConfigResource(-12), built from the
     * negated id. Only when that attribute is absent or 0 is name + "str" used as literal text,
     * for example commentstr; with neither present the result is null.
     */
    ConfigResource getConfigResourceAttributeValue(String name) {
        int id = getAttributeInteger(name + "id");

        if (id != 0) {
            return new ConfigResource(-id);
        } else {
            String str = getAttributeValue(name + "str");
            if (str != null) {
                return new ConfigResource(str);
            }
        }

        return null;
    }    
}
