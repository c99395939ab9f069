/*
 * Declares the configuration store's operations: merging and deleting parameters, listing and
 * inserting dimension values, and reading, updating, exporting, deleting and purging parameter
 * values per ConfigContext. It also lists user groups and roles. Every method takes the caller's
 * ItacSessionContext first. All but selectScopeValues and purgeValues declare ItacConfigException,
 * which callers must handle because it is checked. The interface holds no state and fixes no call
 * order.
 */
package com.peldato.config.domain;

import com.peldato.artes.ihas.ServiceDescription;
import com.peldato.util.container.ItacSessionContext;

import java.util.List;
import java.util.Map;

@ServiceDescription( urlContext = "/config" )
public interface ConfigService
{
  Parameter mergeParameter( ItacSessionContext sessionContext, Parameter parameter ) throws ItacConfigException;


  List<Parameter> deleteParameters( ItacSessionContext sessionContext, List<Parameter> parameters ) throws ItacConfigException;


  List<Parameter> getScopeParameters( ItacSessionContext sessionContext, DimensionValue configScope ) throws ItacConfigException;


  List<Parameter> getParametersByName( ItacSessionContext sessionContext, String nameFilter ) throws ItacConfigException;


  List<Parameter> getParametersByOption( ItacSessionContext sessionContext, Parameter.Option option ) throws ItacConfigException;


  List<DimensionValue> getDimensionValues( ItacSessionContext sessionContext, ConfigDimension dimension ) throws ItacConfigException;


  /**
   * filterDimValue is varargs, so callers may pass no strings, one, several, or an array; an
   * implementation receives a String array, which is empty when none is given.
   */
  List<DimensionValue> getFilteredDimensionValues( ItacSessionContext sessionContext,
                                                   ConfigDimension dimension,
                                                   ConfigDimension filterDim,
                                                   String... filterDimValue ) throws ItacConfigException;


  List<DimensionValue> getUsedDimensionValues( ItacSessionContext sessionContext,
                                               ConfigContext context,
                                               ConfigDimension dimension,
                                               Parameter parameter ) throws ItacConfigException;


  /**
   * The wildcard ParameterValue<?> lets one list mix values of different value types, so callers
   * must check or cast each element's type themselves.
   */
  List<ParameterValue<?>> selectValues( ItacSessionContext sessionContext,
                                        ConfigContext context,
                                        List<Parameter> parameters,
                                        boolean filterByAllDim )
      throws ItacConfigException;


  List<ParameterValue<?>> updateValues( ItacSessionContext sessionContext,
                                        ConfigContext context,
                                        List<ParameterValue<?>> values,
                                        boolean modAllValues ) throws ItacConfigException;


  /**
   * Because the result is keyed by ConfigContext, it holds at most one ParameterValue per context,
   * and equal contexts collapse into one entry.
   */
  Map<ConfigContext, ParameterValue<?>> getSiblings( ItacSessionContext sessionContext,
                                                     Parameter parameter )
      throws ItacConfigException;


  /**
   * coreDimensionValues is varargs and may be empty. This method and purgeValues declare no
   * checked exception, so their failures can reach callers only as unchecked exceptions.
   */
  Map<ConfigContext, List<ParameterValue<?>>> selectScopeValues( ItacSessionContext sessionContext,
                                                                 DimensionValue downwardBaseScope,
                                                                 DimensionValue... coreDimensionValues );


  void deleteValues( ItacSessionContext sessionContext,
                     List<ParameterValue<?>> values ) throws ItacConfigException;


  void purgeValues( ItacSessionContext sessionContext,
                    DimensionValue configScope,
                    Map<Long, String> backups );


  /**
   * dimValues is a list of plain strings, not an enum, so its entries are not checked
   * at compile time.
   */
  Map<ConfigContext, List<ParameterValue<?>>> exportValues( ItacSessionContext sessionContext,
                                                            ConfigContext scopeFilter,
                                                            List<Parameter> parameters,
                                                            ConfigDimension dimension,
                                                            List<String> dimValues )
      throws ItacConfigException;


  int getValueCountForParameter( ItacSessionContext sessionContext, Parameter parameter ) throws ItacConfigException;


  DimensionValue insertDimValue( ItacSessionContext sessionContext, DimensionValue dimensionValue ) throws ItacConfigException;


  List<UserGroup> getUserGroups( ItacSessionContext sessionContext,
                                 String subString,
                                 boolean includeInactive ) throws ItacConfigException;


  List<RoleDefinition> getRoles( ItacSessionContext sessionContext,
                                 String subString,
                                 String applicationName,
                                 boolean includeInactive )
      throws ItacConfigException;
}
