package com.peldato.config.domain;

import java.util.List;
import java.util.Map;

/**
 * Adds dimension, export, user group and role queries to the base operations;
 * ApplicationServerConfiguration requires this full interface.
 */
public interface ConfigFramework extends ConfigFrameworkBase
{

    List<Parameter> getParametersByOption(Parameter.Option option) throws ItacConfigException;

    List<DimensionValue> selectDimensionValues(ConfigDimension dimension) throws ItacConfigException;

   /**
    * filterValues may be given as zero or more values.
    */
   List<String> getFilteredDimensionValues(ConfigDimension dimension, ConfigDimension filterDimension, String... filterValues) throws ItacConfigException;

   List<String> getUsedDimensionValues(ConfigContext ctx, ConfigDimension dim, Parameter parameter) throws ItacConfigException;

    Map<ConfigContext, ParameterValue<?>> getSiblings(Parameter parameter) throws ItacConfigException;

    int getValueCountForParameter(Parameter param) throws ItacConfigException;

    /**
     * Tries to insert new DimValue in the given dimension
     *
     * @param dimValue
     * 				the value that shall be used
     * @return
     * 				The newly added dimension
     * @throws ItacConfigException
     *
     */
    DimensionValue insertDimValue(final DimensionValue dimValue) throws ItacConfigException;

    /**
     * Unlike most methods here, this one and purgeValues declare no ItacConfigException.
     */
    Map<ConfigContext, List<ParameterValue<?>>> selectScopeValues(DimensionValue scope, DimensionValue ... params);

    void purgeValues(DimensionValue dimValue, Map<Long, String> map);


    /**
     * Returns all needed Config-Data for the following Export Parameters
     *
     * @return			Returns Tree structure of ConfigContexts and ParameterValues
     *
     * @throws ItacConfigException
     */
    Map<ConfigContext, List<ParameterValue<?>>> exportValues(ConfigContext scope, List<Parameter> params, ConfigDimension dim, List<String> dimValues) throws ItacConfigException;

    List<UserGroup> getUserGroups(String group, boolean bValidTime) throws ItacConfigException;

    ParameterValue<?> getValue(ConfigContext ctx, Parameter parameter);

    <T> T getValue(ConfigContext ctx, Parameter parameter, T def) throws ItacConfigException;

    boolean updateValue(ConfigContext ctx, Parameter parameter, Object value) throws ItacConfigException;

    boolean deleteValue(ParameterValue<?> paramValue);

    /**
     * get all roles that match the given criterias
     */
    List<RoleDefinition> getRoles(String role, String product, boolean validTime) throws ItacConfigException;
}
