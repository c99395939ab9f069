package com.peldato.config.domain;

import java.io.Serializable;

/**
 * This class is a generic parameter value object holding the text value and its converted real value.
 */
public class ParameterValue<Type> implements Serializable {

    /** contains the key for the dimensions-values */
    protected long dimSetValuesId;

    /** which parameter-value is valid in this dimension set */
    protected Parameter parameter;

    /** dimension set of this value */
    protected DimensionSet dimSet;

    /**
     * the value, the user set in system. This is stored in the database.<br/>
     * This value should be mapped to {@link #realValue}.
     */
    protected String textValue;

    /**
     * This data field enhances the parameter class by a real object for the parameter value.<br/>
     */
    protected transient Type realValue;

    protected ParameterValue() {
        super();
    }

    public static ParameterValue create() {
        return new ParameterValue();
    }

    /**
     * The type id selects the subclass, and list and map values get the parameter's meta type id.
     * The parameter must not be null.
     */
    public static ParameterValue create(Parameter parameter) {
        ParameterValue result = null;
        if (parameter.getTypeId() == ParameterType.LIST_TYPE) {
            result = new ParameterListValue(parameter.getMetaTypeId());
        } else if (parameter.getTypeId() == ParameterType.MAP_TYPE) {
            result = new ParameterMapValue(parameter.getMetaTypeId());
        } else if (parameter.getTypeId() == ParameterType.OBJECT_TYPE) {
            result = new ParameterObjectValue();
        } else {
            result = new ParameterValue();
        }
        result.setParameter(parameter);
        return result;
    }

    /**
     * The parameter has to be set before setValue, because the mapper is looked up by its type id.
     */
    public static <Type> ParameterValue<Type> create(Parameter parameter, Type value) throws ItacConfigException {
        ParameterValue result = create(parameter);
        result.setValue(value);
        return result;
    }

    public static <Type> ParameterValue<Type> create(Parameter parameter, DimensionSet dimSet, Type value) throws ItacConfigException {
        ParameterValue result = create(parameter, value);
        result.setDimSet(dimSet);
        return result;
    }

    public Parameter getParameter() {
        return parameter;
    }

    public void setParameter(Parameter parameter) {
        this.parameter = parameter;
    }

    public DimensionSet getDimSet() {
        return dimSet;
    }

    public void setDimSet(DimensionSet dimSet) {
        this.dimSet = dimSet;
    }

    /**
     * The converted value is cached. Once it is non-null, text set later through setParamValueText
     * is not reread. With no text the result is null. Throws NullPointerException if no mapper is
     * cached for the type id.
     */
    public Type getValue() throws ItacConfigException {
        if (realValue != null) {
            return realValue;
        }
        if (textValue != null) {
            ParameterTypeMapper<Type> mapper = ParameterType.getTypeMapper(parameter.getTypeId());
            realValue = mapper.convertToType(textValue);
        }
        return realValue;
    }

    /**
     * Keeps text and real value in step; null clears both.
     */
    public void setValue(Type value) throws ItacConfigException {
        realValue = value;
        if (value == null) {
            textValue = null;
        } else {
            ParameterTypeMapper<Type> mapper = ParameterType.getTypeMapper(parameter.getTypeId());
            textValue = mapper.convertToText(value);
        }
    }

    public void setDimSetValuesId(long dimSetValuesId) {
        this.dimSetValuesId = dimSetValuesId;
    }

    public long getDimSetValuesId() {
        return dimSetValuesId;
    }

    /**
     * Exact class-name match, so a subclass or superclass of the type does not count.
     */
    public boolean isOfType(Class<?> typeClass) {
        return parameter.getType().getTypeClassName().equals(typeClass.getName());
    }

    /**
     * returns the java type class of the parameter value
     */
    public Class<?> getTypeClass() {
        try {
            return Class.forName(parameter.getType().getTypeClassName());
        } catch (ClassNotFoundException cnfEx) {
            return null;
        }
    }

    /**
     * Generic method to get the value as specific object.<br>
     * This method can be overridden by the ParameterValue implementation.
     */
    public <T> T getValue(Class<T> expectedTypeClass) throws ItacConfigException {
        // Null both for a type mismatch and for an unset value.
        if (isOfType(expectedTypeClass)) {
            return (T) getValue();
        }
        return null;
    }

    /**
     * Sets the text value of the database.
     *
     * This method can be overridden to provide a special implementation with
     * constraints or logic that is based on the entities value.
     */
    public void setParamValueText(String group, String text) {
        // The group is ignored here, and a cached real value is not reset.
        this.textValue = text;
    }

    /**
     * return the text value of the database directly without parsing to any object.
     */
    public String getParamValueText() {
        return this.textValue;
    }

    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();
        str.append("[parameter=");
        str.append((parameter == null) ? "null" : parameter.toString());
        str.append(",value=");
        str.append((textValue == null) ? "null" : textValue);
        str.append("]");
        return str.toString();
    }

}
