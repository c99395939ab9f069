package com.peldato.config.domain;

import java.util.List;

/**
 * AbstractCustomerConfiguration needs only this base interface.
 */
public interface ConfigFrameworkBase
{

    /**
     * @param parameter 	Parameter to be merged into database
     * @return 				created or updated Parameter
     * @throws ItacConfigException
     */
    Parameter mergeParameter(Parameter parameter) throws ItacConfigException;

    List<Parameter> deleteParameters(List<Parameter> parameters) throws ItacConfigException;

    /**
     * The scope is a single dimension value, such as APPTYPE=ApplicationServer.
     */
    List<Parameter> getScopeParameters(DimensionValue scope) throws ItacConfigException;

    /**
     * @param paramName the parameter name to search
     * @return only the parameters that match the parameter name
     * @throws ItacConfigException
     */
    List<Parameter> getParametersByName(String paramName) throws ItacConfigException;

    /**
     * @param modAllValues true=all values, false=only values with context
     * @throws ItacConfigException
     */
    List<ParameterValue<?>> updateValues(ConfigContext context, List<ParameterValue<?>> values, boolean modAllValues) throws ItacConfigException;

    /**
     * Retrieve values for given parameters in context
     *
     * @param context
     *            Context that determines returned values
     * @param parameters
     *            Parameters to load values for
     * @param exact
     *            true => Retourniert ausschliesslich Zeilen, die der Kontext auch wirklich definiert. Unspezifische Operanden der
     *            Metabeschreibung bleiben Null
     *
     * @return Liste der Values
     *
     * @throws ItacConfigException
     */
    List<ParameterValue<?>> selectValues(ConfigContext context, List<Parameter> parameters, boolean exact) throws ItacConfigException;

   /**
     * Delete all this values from Database
     *
     * @param values
     * 			Values to be deleted
     *
     * @throws ItacConfigException
     */
    void deleteValues(List<ParameterValue<?>> values) throws ItacConfigException;

   /**
    * Get all values of a dimension from database
    *
    * @param dimension <code>ConfigDimension</code> whose values are needed
    * @return the found values for the dimension
    */
   List<String> getDimensionValues(ConfigDimension dimension) throws ItacConfigException;

    /**
     * Creates a default ConfigContext
     */
    ConfigContext createDefaultContext();
}
