package com.peldato.config.client;

import com.peldato.artes.ClientParameters;
import com.peldato.artes.ihas.LookupException;
import com.peldato.artes.ihas.ServiceLocator;
import com.peldato.config.domain.ConfigContext;
import com.peldato.config.domain.ConfigDimension;
import com.peldato.config.domain.ConfigFramework;
import com.peldato.config.domain.ConfigService;
import com.peldato.config.domain.ConfigUtils;
import com.peldato.config.domain.DimensionValue;
import com.peldato.config.domain.ItacConfigException;
import com.peldato.config.domain.Parameter;
import com.peldato.config.domain.ParameterValue;
import com.peldato.config.domain.RoleDefinition;
import com.peldato.config.domain.UserGroup;
import com.peldato.util.container.ItacSessionContext;
import com.peldato.util.logging.LogHandler;
import com.peldato.util.system.ApplicationParameters;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This is the implementation of the ConfigFramework Interface to the use outside Apps.
 */
public class ConfigFrameworkClient implements ConfigFramework
{

  /**
   * Looked up in the constructor; every service call goes through this field.
   */
  protected ConfigService configService;
  /**
   * Optional; while unset, caught service exceptions are dropped and methods return their
   * fallback.
   */
  protected ConfigServiceExceptionHandler exceptionHandler;


  public ConfigFrameworkClient()
  {
    try
    {
      configService = (ConfigService) ServiceLocator.getService(ConfigService.class);

      // Only the first client sets the default context; an existing one, from any source, is kept.
      if ( ConfigContext.getDefaultContext() == null )
      {
        ConfigContext.setDefaultContext( createDefaultContext() );
      }
    }
    catch ( LookupException lookupException )
    {
      LogHandler.fatal("ConfigFrameworkClient()", lookupException);
      // Without the service no call can work, so no client is built.
      throw new IllegalStateException(lookupException);
    }
  }

  /**
   * merges the given parameter object *vis-a-vis* with persisted objects.
   *
   * @see ConfigService#mergeParameter
   * @param parameter
   * @return parameter at the end
   *
   */
  public Parameter mergeParameter(final Parameter parameter)
  {
    try
    {
      return configService.mergeParameter(ctx(), parameter);
    }
    catch ( ItacConfigException itacConfigEx )
    {
      // On failure the handler is told and null is returned, as in most methods below.
      handleException(itacConfigEx);
      return null;
    }
  }

  /**
   * Deletes the given parameter.
   * Within the call, all values for the parameter will be deleted too.
   *
   * @see ConfigService#deleteParameters
   * @param parameters list
   * @return
   *
   */
  public List<Parameter> deleteParameters(List<Parameter> parameters)
  {
    try
    {
      return configService.deleteParameters(ctx(), parameters);
    }
    catch ( ItacConfigException itacConfigEx )
    {
      handleException(itacConfigEx);
      // Unlike the other methods, a failure returns the input list unchanged, not null.
      return parameters;
    }
  }


  /**
   * selects list of the Parameter configured for the scope.
   *
   * @param scope - which scope
   * @return List of Parameter
   *
   */
  public List<Parameter> getScopeParameters(final DimensionValue scope)
  {
    try
    {
      return configService.getScopeParameters(ctx(), scope);
    }
    catch ( ItacConfigException itacConfigEx )
    {
      handleException(itacConfigEx);
      return null;
    }
  }

  public List<Parameter> getParametersByName(final String name)
  {
    try
    {
      return configService.getParametersByName(ctx(), name);
    }
    catch ( ItacConfigException itacConfigEx )
    {
      handleException(itacConfigEx);
      return null;
    }
  }

  public List<Parameter> getParametersByOption(final Parameter.Option option)
  {
    try
    {
      return configService.getParametersByOption(ctx(), option);
    }
    catch ( ItacConfigException itacConfigEx )
    {
      handleException(itacConfigEx);
      return null;
    }
  }

  /**
   * selects list of the possible values for the dimension,
   * e.g. "Hosts" or "AppId" or "optionfield for given user"
   *
   * @param dimension - between which dimension
   * @return List of DimensionValue
   *
   */
  public List<DimensionValue> selectDimensionValues(final ConfigDimension dimension)
  {
    try
    {
      return configService.getDimensionValues(ctx(), dimension);
    }
    catch ( ItacConfigException itacConfigEx )
    {
      handleException(itacConfigEx);
      return null;
    }
  }

  /**
   * selects list of the Value strings for the dimension,
   * e.g. "Hosts" or "AppId" or "optionfield for given user"
   *
   * @param dimension - between which dimension
   * @return List of String
   *
   * @see ConfigService#getDimensionValues
   */
  public List<String> getDimensionValues(final ConfigDimension dimension)
  {
    try
    {
      // The results are turned into plain strings; the DimensionValue objects are not returned.
      return ConfigUtils.asStringList(configService.getDimensionValues(ctx(), dimension));
    }
    catch ( ItacConfigException itacConfigEx )
    {
      handleException(itacConfigEx);
      return null;
    }
  }

  /**
   * selects list of the Value strings for the dimension,
   * filtered by the another dimension with one or more values.
   * example: all Jobs filtered by given apps.
   *
   * @param dimension - which dimension to select
   * @param filterDimension - and its filter for values
   * @param filterValues
   * @return List of String
   *
   */
  public List<String> getFilteredDimensionValues(final ConfigDimension dimension, final ConfigDimension filterDimension,
    final String... filterValues)
  {
    try
    {
      return ConfigUtils.asStringList(configService.getFilteredDimensionValues(ctx(), dimension, filterDimension, filterValues));
    }
    catch ( ItacConfigException itacConfigEx )
    {
      handleException(itacConfigEx);
      return null;
    }
  }

  /**
   * selects list of the Value strings for the dimension,
   * which are already used by parameter values
   *
   * @param context - filter for this context
   * @param dimension - from what dimension
   * @param parameter - filter for this parameter
   * @return List of String
   *
   * @see ConfigService#getUsedDimensionValues
   *
   */
  public List<String> getUsedDimensionValues( final ConfigContext context, final ConfigDimension dimension,
    final Parameter parameter )
  {
    try
    {
      return ConfigUtils.asStringList( configService.getUsedDimensionValues( ctx(), context, dimension, parameter ) );
    }
    catch ( ItacConfigException itacConfigEx )
    {
      handleException(itacConfigEx);
      return null;
    }
  }

  /**
   * selects list of the ParameterValue Object for the given Parameter Objects
   *
   * @param context - within this context
   * @param parameters
   * @param validOnly - select only valid values
   * @return List of ParameterValues
   *
   */
  public List<ParameterValue<?>> selectValues(final ConfigContext context, final List<Parameter> parameters,
     final boolean validOnly)
  {
    try
    {
      return configService.selectValues(ctx(), context, parameters, validOnly);
    }
    catch ( ItacConfigException itacConfigEx )
    {
      handleException(itacConfigEx);
      return null;
    }
  }

  /**
   * updates given list of ParameterValue objects
   *
   * @param context
   * @param values
   * @param byContext
   * @return collection of values that are problems
   *
   */
  public List<ParameterValue<?>> updateValues(final ConfigContext context, final List<ParameterValue<?>> values,
    final boolean byContext)
  {
    try
    {
      return configService.updateValues(ctx(), context, values, byContext);
    }
    catch ( ItacConfigException itacConfigEx )
    {
      handleException(itacConfigEx);
      return null;
    }
  }

  /**
   * deletes given list of ParameterValue objects
   *
   * @param values
   *
   */
  public void deleteValues( final List<ParameterValue<?>> values )
  {
    try
    {
      configService.deleteValues( ctx(), values );
    }
    catch ( ItacConfigException itacConfigEx )
    {
      handleException(itacConfigEx);
    }
  }

  /**
   * returns the map of values from other configurations that use the same
   * parameter.
   *
   * @param parameter
   * @return found valueMap
   *
   */
  public Map<ConfigContext, ParameterValue<?>> getSiblings(final Parameter parameter)
  {
    try
    {
      return configService.getSiblings(ctx(), parameter);
    }
    catch ( ItacConfigException itacConfigEx )
    {
      handleException(itacConfigEx);
      return null;
    }
  }

  public int getValueCountForParameter(final Parameter parameter)
  {
    try
    {
      return configService.getValueCountForParameter(ctx(), parameter);
    }
    catch ( ItacConfigException itacConfigEx )
    {
      handleException(itacConfigEx);
    }
    // Reached only after a failure, so 0 also means the count could not be read.
    return 0;
  }

  /**
   * Gives all Values of this dimensionValue - user. The values will be sorted by parameters and column.
   * e.g.: CP-xy (columns DIM1, DIM2) = ValueObjects(key=comibnation of DIM1, DIM2, value = P, V)
   * @param scopeDim
   * @param dimValues dimensionValues, which determine the context for matching values
   * @return
   */
  public Map<ConfigContext, List<ParameterValue<?>>> selectScopeValues(final DimensionValue scopeDim, final DimensionValue... dimValues)
  {
    // Not wrapped in try: whatever the service throws reaches the caller and the handler is not
    // called.
    return configService.selectScopeValues(ctx(), scopeDim, dimValues);
  }

  /**
   * purges (= resets) this user configuration
   * @param scopeDim
   * @param dimSetValuesIdsXmlBackups
   */
  public void purgeValues(final DimensionValue scopeDim, final Map<Long, String> dimSetValuesIdsXmlBackups)
  {
    // Here too there is no exception handling, so the handler never sees a failure of this call.
    configService.purgeValues(ctx(), scopeDim, dimSetValuesIdsXmlBackups);
  }

  @Override
  public Map<ConfigContext, List<ParameterValue<?>>> exportValues(ConfigContext ctx,
    List<Parameter> availableParams, ConfigDimension dimension, List<String> selDimValues)
  {
    try
    {
      // The session context comes first; the caller's ConfigContext, whose parameter shares the
      // name ctx, is passed second.
      return configService.exportValues(ctx(), ctx, availableParams, dimension, selDimValues);
    }
    catch ( ItacConfigException ex )
    {
      handleException(ex);
      return null;
    }
  }

  public DimensionValue insertDimValue(final DimensionValue dimValue)
      throws ItacConfigException
  {
    // Although the method declares it, the ItacConfigException is caught and goes to the handler;
    // callers get null.
    try
    {
      return configService.insertDimValue( ctx(), dimValue );
    }
    catch( ItacConfigException ex )
    {
      handleException( ex );
      return null;
    }
  }

@Override
  public List<UserGroup> getUserGroups(final String appType, final boolean usedOnly)
    throws ItacConfigException
  {
    // As in insertDimValue, the declared exception is caught and null comes back instead.
    try
    {
      return configService.getUserGroups(ctx(), appType, usedOnly);
    }
    catch( ItacConfigException ex )
    {
      handleException(ex);
      return null;
    }
  }

  public List<RoleDefinition> getRoles(final String appType,
      final String user, final boolean usedOnly)
    throws ItacConfigException
  {
    // As in insertDimValue, the declared exception is caught and null comes back instead.
    try
    {
      return configService.getRoles(ctx(), appType, user, usedOnly);
    }
    catch( ItacConfigException ex )
    {
      handleException(ex);
      return null;
    }
  }

  /**
   * Fetched on every call, so each request uses the session context current at that moment.
   */
  private ItacSessionContext ctx()
  {
    return ItacSessionContext.getDefaultConfigSessionContext();
  }

  public void setExceptionHandler(ConfigServiceExceptionHandler exceptionHandler)
  {
    this.exceptionHandler = exceptionHandler;
  }

  /**
   * With no handler set, the exception is dropped without any log entry.
   */
  protected void handleException(ItacConfigException csEx)
  {
    if ( exceptionHandler != null )
    {
      exceptionHandler.handleException(csEx);
    }
  }

  @Override
  public ParameterValue<?> getValue( ConfigContext ctx, Parameter parameter )
  {
    // A null parameter gives null without contacting the service.
    if ( parameter == null )
    {
      return null;
    }

    ParameterValue<?> pv = null;

    List<Parameter> parameters = new ArrayList<>();
    parameters.add(parameter);

    // Only valid values are asked for, and a result is taken only when exactly one matches; none,
    // several or a failed select give null.
    List<ParameterValue<?>> values = selectValues(ctx, parameters, true);

    if ( values != null && values.size() == 1 )
    {
      pv = values.get(0);
    }

    return pv;
  }

  /**
   *
   * @param <T>
   * @param ctx
   * @param parameter
   * @param def - default
   * @return
   * @throws ItacConfigException
   */
  @SuppressWarnings("unchecked")
@Override
  public <T> T getValue( ConfigContext ctx, Parameter parameter, T def )
    throws ItacConfigException
  {
    ParameterValue<?> pv = getValue( ctx, parameter );

    // The default covers both a missing value and a value whose content is null.
    if( pv == null || pv.getValue() == null )
    {
        return def;
    }
    else
    {
        // Unchecked cast: T is erased, so a wrong type surfaces as ClassCastException where the
        // caller uses the result, not here.
        return (T) pv.getValue();
    }
  }


  @Override
  public boolean updateValue( ConfigContext ctx, Parameter parameter, Object value )
    throws ItacConfigException
  {
    ParameterValue pv = ParameterValue.create( parameter, value );
    List<ParameterValue<?>> values = new ArrayList<ParameterValue<?>>();
    values.add(pv);
    // byContext is always true here; success means the call went through and the service reported
    // no failed values.
    List<ParameterValue<?>> updateFailures = updateValues(ctx, values, true);
    return updateFailures != null && updateFailures.size() == 0;
  }

  @Override
  public boolean deleteValue(ParameterValue<?> paramValue)
  {
    List<ParameterValue<?>> paramValues = new ArrayList<ParameterValue<?>>();
    paramValues.add(paramValue);
    try
    {
      configService.deleteValues( ctx(), paramValues );
    }
    catch ( ItacConfigException itacConfigEx )
    {
      handleException(itacConfigEx);
      return false;
    }
    return true;
  }

  @Override
  public ConfigContext createDefaultContext()
  {
    // Identifies this process by cluster, app type, app id and host; these four dimensions form
    // the default context.
    ConfigContext context = new ConfigContext();

    ApplicationParameters parameters = new ClientParameters();
    context.setValue(ConfigDimension.POOL, parameters.getClusterName() );
    context.setValue(ConfigDimension.APPTYPE, parameters.getAppType() );
    context.setValue(ConfigDimension.APPID, parameters.getAppId() );
    context.setValue(ConfigDimension.HOST, parameters.getJavaCanonicalHostName());
    return context;
  }

}
