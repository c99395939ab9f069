/*
 * Streams a configuration export as indented XML: a ConfigExport root holding context, dimension
 * value, dimension path, parameter and parameter value elements. Each write overload emits what
 * its item refers to before the item itself, so a parameter value first writes its parameter, and
 * a parameter first writes its parent, scope and dimension path. Four sets shared by all overloads
 * remember the ids or names already emitted, so an item referenced again is written once per
 * writer. Calls go in the order constructor, writeRoot, any write calls, then closeAll or finish,
 * which end the document and close the still-open root element.
 */
package com.peldato.config.domain.io;

import com.peldato.config.domain.ConfigContext;
import com.peldato.config.domain.ConfigResource;
import com.peldato.config.domain.DimensionPath;
import com.peldato.config.domain.DimensionSet;
import com.peldato.config.domain.DimensionValue;
import com.peldato.config.domain.Parameter;
import com.peldato.config.domain.ParameterMetaValue;
import com.peldato.config.domain.ParameterValue;
import com.peldato.util.xml.XMLUtilities;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Based on {@link XMLStreamWriter} writes configuration to XML.
 */
public class ConfigXMLWriter implements ConfigXMLConstants {

    /**
     * Each level of nesting adds one INDENT, and indents and line breaks are written by hand as
     * character data before and after elements.
     */
    protected static final String INDENT = "  ";
    protected static final String NEWLINE = "\n";
    /**
     * CDATA_ESCAPE splits a CDATA section at a terminator: it keeps "]]", closes the section,
     * opens a new one and resumes with ">", so a reader joins the parts back into "]]>".
     */
    protected static final String CDATA_END = "]]>";
    protected static final String CDATA_ESCAPE = "]]]]><![CDATA[>";

    /**
     * Per-writer record of what is already in the document: values, paths and contexts are keyed
     * by numeric id, parameters by name. Nothing here clears these sets, so they last for the
     * writer's lifetime.
     */
    protected HashSet<Long> dimensionValuesWritten = new HashSet<Long>();
    protected HashSet<Long> dimensionPathsWritten = new HashSet<Long>();
    protected HashSet<String> parametersWritten = new HashSet<String>();
    protected HashSet<Long> contextsWritten = new HashSet<Long>();

    protected XMLStreamWriter writer;
    protected OutputStream output;

    /**
     * Writes the XML declaration and a newline at once, so writeRoot must be the next call for
     * later elements to sit under the root.
     */
    public ConfigXMLWriter(OutputStream output)
            throws XMLStreamException {

        this.output = output;
        writer = XMLUtilities.Stream.Writer.newStreamWriter(output);
        writer.writeStartDocument();
        writer.writeCharacters(NEWLINE);
    }

    /**
     * Writes beginning part of config XML document.
     *
     * After finishing to write all necessary data, call {@link #closeAll()}.
     *
     * @param stamp
     * @param paramId
     * @return this object
     * @throws XMLStreamException
     */
    public ConfigXMLWriter writeRoot(Date stamp, long paramId)
            throws XMLStreamException {
        // The root start tag is left open; writeEndDocument in closeAll or finish closes it.
        // timeStampFormat is not declared here and comes from the implemented constants interface.
        writer.writeStartElement("ConfigExport");
        writeAttribute("stamp", timeStampFormat.format(stamp));
        writeAttribute("parameterId", String.valueOf(paramId));
        writer.writeCharacters(NEWLINE);
        return this;
    }

    /**
     * Finished writing the document. The method closes root tag, ends document and frees all
     * resources.
     *
     * @throws XMLStreamException
     * @throws IOException
     */
    public void closeAll()
            throws XMLStreamException, IOException {
        // writeEndDocument closes every start element still open, including ConfigExport; unlike
        // finish, this also closes the underlying stream.
        writer.writeEndDocument();
        writer.close();
        output.close();
    }

    /**
     * Finish writing xml but does NOT close output stream.
     *
     * @throws XMLStreamException
     * @throws IOException
     */
    public void finish()
            throws XMLStreamException, IOException {
        // The output stream stays open, so the caller can keep using it and must close it.
        writer.writeEndDocument();
        writer.close();
    }

    /**
     * Writes context tag (with dimension values)
     *
     * @param context
     * @return
     * @throws XMLStreamException
     */
    public ConfigXMLWriter write(ConfigContext context)
            throws XMLStreamException {
        // Only positive ids are ever added to contextsWritten, so a context with id 0 or a
        // negative id is never found here and is written again on every call.
        if (contextsWritten.contains(context.getDimSetValuesId())) {
            return this;
        }
        writer.writeCharacters(INDENT);
        writer.writeStartElement("ConfigContext");
        // An id of 0 omits the attribute.
        if (context.getDimSetValuesId() != 0) {
            writeAttribute("id", String.valueOf(context.getDimSetValuesId()));
        }
        writer.writeCharacters(NEWLINE);

        // The extra INDENT here plus the one added by write(DimensionValue) nests each value one
        // level inside the context. Each value is written without its id, so a value already
        // written in this document is not dropped from the context.
        for (DimensionValue dimensionValue : context.getDimensionValues()) {
            writer.writeCharacters(INDENT);
            write(new DimensionValue(dimensionValue.getDimension(), dimensionValue.getValue()));
        }
        // The closing tag gets a single INDENT so it lines up with the opening tag.
        writer.writeCharacters(INDENT);
        writer.writeEndElement();
        writer.writeCharacters(NEWLINE);
        if (context.getDimSetValuesId() > 0) {
            contextsWritten.add(context.getDimSetValuesId());
        }

        return this;
    }

    /**
     * Write dimension value - simple tag.
     *
     * @param value
     * @return
     * @throws XMLStreamException
     */
    public ConfigXMLWriter write(DimensionValue value)
            throws XMLStreamException {
        // A value with id 0 is written on every call; a non-zero id is written only the first
        // time. Adding 0 to the set below has no effect on later calls because the id test comes
        // first.
        if ((value.getId() == 0) || (!dimensionValuesWritten.contains(value.getId()))) {
            writer.writeCharacters(INDENT);
            writer.writeEmptyElement("DimensionValue");
            if (value.getId() != 0) {
                writeAttribute("id", String.valueOf(value.getId()));
            }
            // dim uses the dimension's toString form; a null value text leaves the value attribute
            // out through writeAttribute.
            writeAttribute("dim", value.getDimension().toString());
            writeAttribute("value", value.getValue());
            writer.writeCharacters(NEWLINE);
            dimensionValuesWritten.add(value.getId());
        }
        return this;
    }

    public ConfigXMLWriter write(DimensionPath path)
            throws XMLStreamException {
        if (dimensionPathsWritten.contains(path.getId())) {
            return this;
        }
        // check if the path has any dim sets.
        boolean empty = true;
        for (DimensionSet dimSet : path.getDimensionSets()) {
            empty = false;
        }

        writer.writeCharacters(INDENT);
        writer.writeEmptyElement("DimensionPath");
        writeAttribute("id", String.valueOf(path.getId()));
        if (!empty) {

            // Joins set ids with commas in iteration order, e.g. sets 3, 7 and 9 give
            // dimSetIds="3,7,9".
            boolean first = true;
            StringBuilder pathBuilder = new StringBuilder();
            for (DimensionSet dimSet : path.getDimensionSets()) {
                if (!first) {
                    pathBuilder.append(",");
                }
                pathBuilder.append(String.valueOf(dimSet.getId()));
                first = false;
            }
            writeAttribute("dimSetIds", pathBuilder.toString());
        }
        writer.writeCharacters(NEWLINE);
        dimensionPathsWritten.add(path.getId());

        return this;
    }

    /**
     * write parameter and parent parameters (include parent dimpath and dimset values)
     *
     * @param parameter
     * @return
     * @throws XMLStreamException
     */
    public ConfigXMLWriter write(Parameter parameter)
            throws XMLStreamException {

        // Parameters are deduplicated by name, not id, and the name is recorded only after the
        // element has been written.
        if (parametersWritten.contains(parameter.getName())) {
            return this;
        }

        // The recursion writes the whole ancestor chain first, topmost ancestor on top, so a
        // parentId refers to a Parameter element written earlier.
        if (parameter.getParent() != null) {
            write(parameter.getParent());
        }

        if (null != parameter.getScope() && !dimensionValuesWritten.contains(parameter.getScope().getId())) {
            write(parameter.getScope());
        }

        if (!dimensionPathsWritten.contains(parameter.getDimPath().getId())) {
            write(parameter.getDimPath());
        }

        writer.writeCharacters(INDENT);
        writer.writeEmptyElement("Parameter");
        writeAttribute("id", String.valueOf(parameter.getId()));
        // String attributes such as properties or visibilityChecker are dropped when null, while
        // the numeric ids are always present.
        writeAttribute("parentId", String.valueOf(parameter.getParentId()));
        if (null != parameter.getScope()) {
            writeAttribute("scopeId", String.valueOf(parameter.getScope().getId()));
        }
        writeAttribute("name", parameter.getName());
        writeAttribute("displayName", parameter.getDisplayName());
        writeAttribute("dimPathId", String.valueOf(parameter.getDimPath().getId()));
        writeAttribute("properties", parameter.getProperties());
        writeAttribute("options", String.valueOf(parameter.getOptionsId()));
        writeAttribute("visibilityChecker", parameter.getVisibilityChecker());
        writeAttribute("visibilityProperties", parameter.getVisibilityProperties());

        writeAttribute("parameterTypeId", String.valueOf(parameter.getTypeId()));
        writeAttribute("metaTypeId", String.valueOf(parameter.getMetaTypeId()));

        // Each resource becomes either a name+"id" or a name+"str" attribute, as chosen in
        // writeConfigResourceAttribute.
        writeConfigResourceAttribute("comment", parameter.getComment());
        writeConfigResourceAttribute("help", parameter.getHelp());
        writeConfigResourceAttribute("description", parameter.getDescription());

        writer.writeCharacters(NEWLINE);
        parametersWritten.add(parameter.getName());
        return this;
    }

    /**
     * write parameter value and referenced parameter and dimpath and dimvalues (also parent)
     *
     * @param value
     * @return
     * @throws XMLStreamException
     */
    public ConfigXMLWriter write(ParameterValue value)
            throws XMLStreamException {

        // The parameter and its dependencies are written even when the value has no dimension set,
        // in which case no ParameterValue element follows.
        write(value.getParameter());

        if (value.getDimSet() == null) {
            return this;
        }

        writer.writeCharacters(INDENT);
        writer.writeStartElement("ParameterValue");
        writeAttribute("parameterId", String.valueOf(value.getParameter().getId()));
        writeAttribute("dimSetId", String.valueOf(value.getDimSet().getId()));
        // contextId matches a ConfigContext id and is left out when the value's context id is 0.
        if (value.getDimSetValuesId() != 0) {
            writeAttribute("contextId", String.valueOf(value.getDimSetValuesId()));
        }
        writer.writeCharacters(NEWLINE);

        // A meta value writes one ParameterValueText per group, in the map's iteration order, each
        // tagged with its group key; a plain value writes at most one text without a group, and a
        // null text leaves the ParameterValue element empty.
        if (value instanceof ParameterMetaValue) {
            ParameterMetaValue metaValue = (ParameterMetaValue) value;
            Map<String, String> values = metaValue.getParamValueTexts();
            for (String group : values.keySet()) {
                writer.writeCharacters(INDENT);
                writer.writeCharacters(INDENT);
                writeParameterValueText(group, values.get(group));
                writer.writeCharacters(NEWLINE);
            }
        } else {

            String valueText = value.getParamValueText();

            if (valueText != null) {
                writer.writeCharacters(INDENT);
                writer.writeCharacters(INDENT);
                writeParameterValueText(null, valueText);
                writer.writeCharacters(NEWLINE);
            }
        }

        writer.writeCharacters(INDENT);
        writer.writeEndElement();
        writer.writeCharacters(NEWLINE);
        return this;
    }

    private void writeParameterValueText(String key, String valueText)
            throws XMLStreamException {
        writer.writeStartElement("ParameterValueText");
        if (key != null) {
            writeAttribute("group", key);
        }
        // Escapes any "]]>" inside the text so the CDATA section is not ended early, e.g. "a]]>b"
        // is written as <![CDATA[a]]]]><![CDATA[>b]]>, which reads back as "a]]>b".
        writer.writeCData(valueText.replace(CDATA_END, CDATA_ESCAPE));
        writer.writeEndElement();

    }

    protected void writeAttribute(String name, String value)
            throws XMLStreamException {
        // A null value omits the attribute entirely rather than writing an empty one, and keeps
        // escapeWhitespace from receiving null.
        if (value == null) {
            return;
        }
        writer.writeAttribute(name, escapeWhitespace(value));
    }

    /**
     * Turns newlines, carriage returns and tabs into two-character backslash sequences so they
     * survive XML attribute value normalization; backslash itself is doubled to keep the result
     * unambiguous, e.g. a real newline becomes \n while a literal backslash followed by n becomes
     * \\n. The extra 100 of capacity is headroom for the added characters.
     */
    protected static String escapeWhitespace(String value) {
        StringBuilder builder = new StringBuilder(value.length() + 100);
        for (int i = 0; i < value.length(); i++) {
            switch (value.charAt(i)) {
                case '\n':
                    builder.append("\\n");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                case '\t':
                    builder.append("\\t");
                    break;
                case '\\':
                    builder.append("\\\\");
                    break;
                default:
                    builder.append(value.charAt(i));
                    break;
            }
        }
        return builder.toString();
    }

    /**
     * Writes attribute for a config resource. Either the config resource id is written or the
     * configresource text.
     */
    private void writeConfigResourceAttribute(String name, ConfigResource resource)
            throws XMLStreamException {
        if (resource == null) {
            return;
        }

        // A negative id stores a reference, e.g. a help resource with id -5 gives helpid="-5";
        // zero or positive ids write the text instead as helpstr, and a null text omits the
        // attribute.
        if (resource.getId() < 0) // Do not disolve ressource with id explicitly -->
        {
            // write "xyid" attribute
            writeAttribute(name + "id", String.valueOf(resource.getId()));
        } else {
            // write "xystr" attribute
            writeAttribute(name + "str", resource.getText());
        }
    }

}
