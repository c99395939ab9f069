/*
 * Names the elements and attributes of the configuration XML format and the timestamp pattern it
 * uses; implementing classes refer to them without qualification.
 */
package com.peldato.config.domain.io;

import java.text.SimpleDateFormat;

public interface ConfigXMLConstants {
    /**
     * Pattern for the ConfigExport stamp attribute: 24-hour time to the second, with no time zone,
     * so the text is read in the JVM's default zone.
     */
    static final SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    static final String SEPARATOR = ",";
    
    /**
     * Header element; its stamp and parameterId attributes become a ConfigExport.
     */
    static final String CONFIG_EXPORT = "ConfigExport";
    
    static final String STAMP_ATTRIB = "stamp";
    static final String PARAMETER_ID_ATTRIB = "parameterId";
    
    /**
     * Context element, whose id attribute and nested DimensionValue children describe one context.
     */
    static final String CONFIG_CONTEXT = "ConfigContext";
    static final String CLUSTER_ATTRIB = "cluster";
    static final String APPTYPE_ATTRIB = "apptype";
    static final String APPID_ATTRIB = "appid";

    static final String DIMENSION_VALUE = "DimensionValue";
    static final String ID_ATTRIB = "id";
    static final String DIMENSION_ATTRIB = "dim";
    static final String VALUE_ATTRIB = "value";
    
    static final String DIMENSION_SET = "DimensionSet";
    static final String DIMENSIONS_ATTRIB = "dimensions";
    
    static final String DIMENSION_PATH = "DimensionPath";
    /**
     * Holds comma-separated dimension set ids; for example, "3,7" gives two sets.
     */
    static final String DIMENSION_SET_IDS_ATTRIB = "dimSetIds";
    
    static final String PARAMETER = "Parameter";
    static final String PARENT_ID_ATTRIB = "parentId";
    static final String SCOPE_ID_ATTRIB = "scopeId";
    static final String NAME_ATTRIB = "name";
    static final String DISPLAY_NAME_ATTRIB = "displayName";
    static final String DIMENSION_PATH_ID_ATTRIB = "dimPathId";
    static final String PROPERTIES_ATTRIB = "properties";
    static final String OPTIONS_ATTRIB = "options";
    static final String VISIBILITY_CHECKER_ATTRIB = "visibilityChecker";
    static final String VISIBILITY_PROPERTIES_ATTRIB = "visibilityProperties";
    static final String PARAMETER_TYPE_ID_ATTRIB = "parameterTypeId";
    static final String META_TYPE_ID_ATTRIB = "metaTypeId";
    /**
     * These three are prefixes: the reader appends id for a numeric resource id or str for literal
     * text, giving for example commentid and commentstr.
     */
    static final String COMMENT_RESOURCE_ATTRIB = "comment";
    static final String HELP_RESOURCE_ATTRIB = "help";
    static final String DESCRIPTION_RESOURCE_ATTRIB = "description";
    
    static final String PARAMETER_VALUE = "ParameterValue";
    static final String DIMENSION_SET_ID_ATTRIB = "dimSetId";
    static final String CONTEXT_ID_ATTRIB = "contextId";
    
    /**
     * Child of ParameterValue; its group attribute names the group that the element's text belongs
     * to.
     */
    static final String PARAMETER_VALUE_TEXT = "ParameterValueText";
    static final String GROUP_ATTRIB = "group";
}
