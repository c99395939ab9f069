/*
 * Implements the configuration service over the BDE tables. Parameters form a tree through parent
 * ids, and each has a scope dimension value and a dimension path, an ordered list of dimension
 * sets. Contexts are rows holding one dimension value id per dimension, or 0 for an unset
 * dimension, and values are rows keyed by parameter and context, split into groups and fragments.
 * Every public method runs in one transact call, looks rows up through stored, dimValueId and
 * contextRows, turns them into transfer objects through toParameter, toContext and toValue, and
 * writes through merge, findOrCreateContext and writeValue. The path map from paths is read once
 * per call and passed down, and findOrCreatePath adds to it, so later parameters in the same call
 * reuse a path written earlier.
 */
package com.peldato.config.domain;

import static com.peldato.config.domain.ConfigPersistence.contextRows;
import static com.peldato.config.domain.ConfigPersistence.findDimValue;
import static com.peldato.config.domain.ConfigPersistence.findOrCreateDimValue;
import static com.peldato.config.domain.ConfigPersistence.transact;
import static com.peldato.config.domain.ConfigPersistence.valueRows;

import com.peldato.config.domain.entity.BdeCfgDimPathDO;
import com.peldato.config.domain.entity.BdeCfgDimSetValuesDO;
import com.peldato.config.domain.entity.BdeCfgDimValueDO;
import com.peldato.config.domain.entity.BdeCfgParamDO;
import com.peldato.config.domain.entity.BdeCfgParamValueDO;
import com.peldato.config.domain.entity.BdeCfgResourceDO;
import com.peldato.util.container.ItacSessionContext;
import com.peldato.util.logging.LogHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;

import javax.persistence.EntityManager;

/**
 * The back end of ConfigService: parameters, contexts and values in the tables of schema BDE,
 * one transaction per call.
 */
public class ConfigServiceBean implements ConfigService
{
  /** Stands for a dimension value that is not stored, so that no row matches it. */
  private static final long NOT_STORED = -1L;
  /**
   * Longest text one value row holds; writeValue splits longer texts into fragments, and toValue
   * joins them again.
   */
  private static final int MAX_TEXT = BdeCfgParamValueDO.COLUMN.A_VALUE.getMaxLength();

  @Override
  public Parameter mergeParameter( ItacSessionContext sessionContext, Parameter parameter ) throws ItacConfigException
  {
    return transact( em ->
    {
      Parameter parent = parameter.getParent();
      // A parent object that has a non-zero id wins over the parameter's own parentId; a parent
      // that is not yet stored (id 0) leaves parameter.getParentId() in use.
      long parentId = parent != null && parent.getId() != 0 ? parent.getId() : parameter.getParentId();
      merge( em, parameter, parentId, paths( em ), sessionContext.getUserId() );
      return parameter;
    } );
  }

  @Override
  public List<Parameter> deleteParameters( ItacSessionContext sessionContext, List<Parameter> parameters ) throws ItacConfigException
  {
    return transact( em ->
    {
      List<Parameter> deleted = new ArrayList<>();
      for ( Parameter parameter : parameters )
      {
        // Null entries and parameters that are not stored are skipped, and they are left out of
        // the returned list.
        BdeCfgParamDO row = parameter == null ? null : stored( em, parameter );
        if ( row != null )
        {
          // These bulk deletes do not go through the persistence context, so values and resources
          // are removed first and the parameter row last; child parameters are not touched.
          em.createQuery( "delete from BdeCfgParamValueDO v where v.paramId = :id" ).setParameter( "id", row.getId() ).executeUpdate();
          em.createQuery( "delete from BdeCfgResourceDO r where r.paramId = :id" ).setParameter( "id", row.getId() ).executeUpdate();
          em.remove( row );
          deleted.add( parameter );
        }
      }
      return deleted;
    } );
  }

  @Override
  public List<Parameter> getScopeParameters( ItacSessionContext sessionContext, DimensionValue configScope ) throws ItacConfigException
  {
    return transact( em ->
    {
      BdeCfgDimValueDO scope = findDimValue( em, configScope.getDimension(), configScope.getValue() );
      if ( scope == null )
      {
        return new ArrayList<Parameter>();
      }
      return toParameters( em, em.createQuery( "select p from BdeCfgParamDO p where p.scopeId = :scope order by p.name",
        BdeCfgParamDO.class ).setParameter( "scope", scope.getId() ).getResultList() );
    } );
  }

  @Override
  public List<Parameter> getParametersByName( ItacSessionContext sessionContext, String nameFilter ) throws ItacConfigException
  {
    // The filter goes to like as given, so the caller supplies any % or _ wildcards.
    return transact( em -> toParameters( em, em.createQuery( "select p from BdeCfgParamDO p where p.name like :name order by p.name",
      BdeCfgParamDO.class ).setParameter( "name", nameFilter ).getResultList() ) );
  }

  @Override
  public List<Parameter> getParametersByOption( ItacSessionContext sessionContext, Parameter.Option option ) throws ItacConfigException
  {
    return transact( em ->
    {
      List<BdeCfgParamDO> rows = new ArrayList<>();
      for ( BdeCfgParamDO row : em.createQuery( "select p from BdeCfgParamDO p order by p.name", BdeCfgParamDO.class ).getResultList() )
      {
        // Options are a bit set in the row; all parameters are read in name order and filtered in
        // memory.
        if ( row.hasOptions( option.getBit() ) )
        {
          rows.add( row );
        }
      }
      return toParameters( em, rows );
    } );
  }

  @Override
  public List<DimensionValue> getDimensionValues( ItacSessionContext sessionContext, ConfigDimension dimension ) throws ItacConfigException
  {
    // Dimensions are stored by enum ordinal, so changing the order of the ConfigDimension
    // constants would change which rows match.
    return transact( em -> toDimValues( em.createQuery( "select v from BdeCfgDimValueDO v where v.dim = :dim order by v.value",
      BdeCfgDimValueDO.class ).setParameter( "dim", dimension.ordinal() ).getResultList() ) );
  }

  @Override
  @SuppressWarnings( "unchecked" )
  public List<DimensionValue> getFilteredDimensionValues( ItacSessionContext sessionContext, ConfigDimension dimension,
    ConfigDimension filterDim, String... filterDimValue ) throws ItacConfigException
  {
    // Without filter values nothing can match, so an empty list is returned without a query.
    if ( filterDimValue == null || filterDimValue.length == 0 )
    {
      return new ArrayList<>();
    }
    // d is the value in dimension's column of each context row and f the value in filterDim's
    // column; d is kept when f's text is one of filterDimValue, and distinct drops the repeats
    // that several contexts give.
    String sql = "select distinct d.* from BDE.CFG_DIM_VALUE d, BDE.CFG_DIM_SET_VALUES s, BDE.CFG_DIM_VALUE f"
      + " where d.ID = s." + BdeCfgDimSetValuesDO.getColumnName( dimension )
      + " and f.ID = s." + BdeCfgDimSetValuesDO.getColumnName( filterDim )
      + " and f.A_VALUE in (:values) order by d.A_VALUE";
    return transact( em -> toDimValues( em.createNativeQuery( sql, BdeCfgDimValueDO.class )
      .setParameter( "values", List.of( filterDimValue ) ).getResultList() ) );
  }

  @Override
  public List<DimensionValue> getUsedDimensionValues( ItacSessionContext sessionContext, ConfigContext context,
    ConfigDimension dimension, Parameter parameter ) throws ItacConfigException
  {
    return transact( em ->
    {
      Map<String, DimensionValue> used = new TreeMap<>();
      BdeCfgParamDO stored = stored( em, parameter );
      if ( stored == null )
      {
        // A parameter that is not stored gives an empty list.
        return new ArrayList<DimensionValue>( used.values() );
      }
      // Collects the parameter and all its descendants level by level: each pass fetches the
      // children of the last level and drops ids already seen, so the loop ends once a level adds
      // nothing new, even if parent ids form a cycle.
      Set<Long> ids = new HashSet<>( List.of( stored.getId() ) );
      for ( List<Long> level = List.of( stored.getId() ); !level.isEmpty(); ids.addAll( level ) )
      {
        level = new ArrayList<>( em.createQuery( "select p.id from BdeCfgParamDO p where p.parentId in :ids", Long.class )
          .setParameter( "ids", level ).getResultList() );
        level.removeAll( ids );
      }
      List<Long> contextIds = em.createQuery( "select distinct v.dimSetValuesId from BdeCfgParamValueDO v where v.paramId in :ids",
        Long.class ).setParameter( "ids", ids ).getResultList();
      Map<ConfigDimension, Long> columns = new EnumMap<>( ConfigDimension.class );
      // The asked dimension must be set (null means <> 0), and each dimension the context sets is
      // pinned to its value's id, or to NOT_STORED when that value is unknown, so nothing matches.
      // If the context sets the asked dimension itself, its id replaces the null.
      columns.put( dimension, null );
      for ( DimensionValue dimValue : context.getDimensionValues() )
      {
        columns.put( dimValue.getDimension(), dimValueId( em, dimValue.getDimension(), dimValue.getValue() ) );
      }
      for ( BdeCfgDimSetValuesDO row : contextRows( em, columns ) )
      {
        // Only contexts holding a value of the parameter or a descendant count; the TreeMap keyed
        // by value text drops repeats and sorts the result.
        if ( contextIds.contains( row.getId() ) )
        {
          // The column is non-zero here, because the query either required it <> 0 or pinned it to
          // a stored id.
          DimensionValue dimValue = toDimValue( em.find( BdeCfgDimValueDO.class, row.getId( dimension ) ) );
          used.put( dimValue.getValue(), dimValue );
        }
      }
      return new ArrayList<DimensionValue>( used.values() );
    } );
  }

  @Override
  public List<ParameterValue<?>> selectValues( ItacSessionContext sessionContext, ConfigContext context,
    List<Parameter> parameters, boolean filterByAllDim ) throws ItacConfigException
  {
    return transact( em ->
    {
      List<ParameterValue<?>> values = new ArrayList<>();
      Map<Long, List<Long>> paths = paths( em );
      for ( Parameter parameter : parameters )
      {
        BdeCfgParamDO stored = parameter == null ? null : stored( em, parameter );
        if ( stored == null )
        {
          continue;
        }
        // before marks where this parameter's values start, so the exact mode can tell whether an
        // earlier set has already given one.
        int before = values.size();
        for ( DimensionSet dimSet : path( paths, stored.getDimPathId() ).getDimensionSets() )
        {
          // exact: the first set that context defines and that holds a value gives it
          if ( filterByAllDim && ( values.size() > before || !context.definesDimSet( dimSet ) ) )
          {
            continue;
          }
          // Every context row matching this set and the context's values adds its own value, so
          // one set can give several. Without filterByAllDim every set of the path adds its values
          // in path order.
          for ( BdeCfgDimSetValuesDO row : contextRows( em, columns( em, context, dimSet ) ) )
          {
            List<BdeCfgParamValueDO> rows = valueRows( em, BdeCfgParamValueDO.SELECT_BY_PARAMETERID_DIMSETVALUESID,
              stored.getId(), row.getId() );
            if ( !rows.isEmpty() )
            {
              values.add( toValue( em, parameter, rows, dimSet ) );
            }
          }
        }
      }
      return values;
    } );
  }

  @Override
  public List<ParameterValue<?>> updateValues( ItacSessionContext sessionContext, ConfigContext context,
    List<ParameterValue<?>> values, boolean modAllValues ) throws ItacConfigException
  {
    return transact( em ->
    {
      List<ParameterValue<?>> failed = new ArrayList<>();
      Map<Long, List<Long>> paths = paths( em );
      for ( ParameterValue<?> value : values )
      {
        BdeCfgParamDO stored = stored( em, value.getParameter() );
        // With modAllValues the set is the one the context picks on the parameter's path;
        // otherwise it is the value's own set. A value whose parameter is not stored, or whose set
        // is missing or not defined by the context, goes into failed and nothing is written for
        // it.
        DimensionSet dimSet = stored == null ? null
          : modAllValues ? context.findDimSet( path( paths, stored.getDimPathId() ) ) : value.getDimSet();
        if ( dimSet == null || !context.definesDimSet( dimSet ) )
        {
          failed.add( value );
          continue;
        }
        long contextId = findOrCreateContext( em, context, dimSet, sessionContext.getUserId() );
        // The old rows of this parameter in this context are removed first, so a list written with
        // fewer items leaves no stale groups behind.
        removeValue( em, stored.getId(), contextId );
        writeValue( em, stored.getId(), contextId, value, sessionContext.getUserId() );
        // The caller's value is updated in place with the set and context it was stored under.
        value.setDimSet( dimSet );
        value.setDimSetValuesId( contextId );
      }
      return failed;
    } );
  }

  @Override
  public Map<ConfigContext, ParameterValue<?>> getSiblings( ItacSessionContext sessionContext, Parameter parameter ) throws ItacConfigException
  {
    return transact( em ->
    {
      Map<ConfigContext, ParameterValue<?>> siblings = new LinkedHashMap<>();
      BdeCfgParamDO stored = stored( em, parameter );
      if ( stored != null )
      {
        // One entry per context that holds a value of the parameter; the LinkedHashMap keeps the
        // order in which the query returns the contexts.
        for ( List<BdeCfgParamValueDO> rows : groupBy( valueRows( em, BdeCfgParamValueDO.SELECT_BY_PARAMETER_ID, stored.getId() ),
          BdeCfgParamValueDO::getDimSetValuesId ) )
        {
          ConfigContext context = toContext( em, rows.get( 0 ).getDimSetValuesId() );
          siblings.put( context, toValue( em, parameter, rows, context.calculateDimSet() ) );
        }
      }
      return siblings;
    } );
  }

  @Override
  public Map<ConfigContext, List<ParameterValue<?>>> selectScopeValues( ItacSessionContext sessionContext,
    DimensionValue downwardBaseScope, DimensionValue... coreDimensionValues )
  {
    return transact( em ->
    {
      Map<ConfigDimension, Long> columns = new EnumMap<>( ConfigDimension.class );
      // An unknown scope or core value becomes NOT_STORED, so no context row matches and the
      // result is empty.
      long scopeId = dimValueId( em, downwardBaseScope.getDimension(), downwardBaseScope.getValue() );
      columns.put( downwardBaseScope.getDimension(), scopeId );
      for ( DimensionValue core : coreDimensionValues )
      {
        columns.put( core.getDimension(), dimValueId( em, core.getDimension(), core.getValue() ) );
      }
      Map<ConfigContext, List<ParameterValue<?>>> result = new LinkedHashMap<>();
      Map<Long, Parameter> parameters = new HashMap<>();
      Map<Long, List<Long>> paths = paths( em );
      for ( BdeCfgDimSetValuesDO row : contextRows( em, columns ) )
      {
        ConfigContext context = toContext( em, row.getId() );
        List<BdeCfgParamValueDO> primaries = new ArrayList<>();
        for ( BdeCfgParamValueDO value : valueRows( em, BdeCfgParamValueDO.SELECT_BY_DIMSETVALUESID, row.getId() ) )
        {
          // only what purgeValues removes: values of the parameters that lie in the scope
          BdeCfgParamDO stored = em.find( BdeCfgParamDO.class, value.getParamId() );
          // Fragment rows (0, 1, ...) are skipped here because toValue reads them itself when it
          // meets a full primary row.
          if ( value.getFragment() == -1 && stored != null && stored.getScopeId() == scopeId )
          {
            primaries.add( value );
          }
        }
        List<ParameterValue<?>> values = new ArrayList<>();
        for ( List<BdeCfgParamValueDO> rows : groupBy( primaries, BdeCfgParamValueDO::getParamId ) )
        {
          // Each parameter is built once per call through the shared map, together with its chain
          // of parents.
          Parameter parameter = withParents( em, rows.get( 0 ).getParamId(), parameters, paths );
          values.add( toValue( em, parameter, rows, context.calculateDimSet() ) );
        }
        result.put( context, values );
      }
      return result;
    } );
  }

  @Override
  public void deleteValues( ItacSessionContext sessionContext, List<ParameterValue<?>> values ) throws ItacConfigException
  {
    transact( em ->
    {
      for ( ParameterValue<?> value : values )
      {
        // A value that was never stored in a context (id 0) is skipped; otherwise every row of its
        // parameter in that context is removed.
        BdeCfgParamDO stored = value.getDimSetValuesId() == 0 ? null : stored( em, value.getParameter() );
        if ( stored != null )
        {
          removeValue( em, stored.getId(), value.getDimSetValuesId() );
        }
      }
      return null;
    } );
  }

  @Override
  public void purgeValues( ItacSessionContext sessionContext, DimensionValue configScope, Map<Long, String> backups )
  {
    transact( em ->
    {
      // An unknown scope gives NOT_STORED, and only values whose parameter has exactly this scope
      // id are removed.
      long scopeId = dimValueId( em, configScope.getDimension(), configScope.getValue() );
      for ( Map.Entry<Long, String> backup : backups.entrySet() )
      {
        // The backup text is only logged before the context's values are removed; nothing else
        // here keeps it.
        LogHandler.info( "purgeValues of context #" + backup.getKey() + ", backup:\n" + backup.getValue() );
        boolean left = false;
        for ( BdeCfgParamValueDO value : valueRows( em, BdeCfgParamValueDO.SELECT_BY_DIMSETVALUESID, backup.getKey() ) )
        {
          BdeCfgParamDO parameter = em.find( BdeCfgParamDO.class, value.getParamId() );
          if ( parameter != null && parameter.getScopeId() == scopeId )
          {
            em.remove( value );
          }
          else
          {
            left = true;
          }
        }
        BdeCfgDimSetValuesDO row = em.find( BdeCfgDimSetValuesDO.class, backup.getKey() );
        // The context row itself goes only when no value of a parameter outside the scope is left
        // in it.
        if ( !left && row != null )
        {
          em.remove( row );
        }
      }
      return null;
    } );
  }

  @Override
  public Map<ConfigContext, List<ParameterValue<?>>> exportValues( ItacSessionContext sessionContext, ConfigContext scopeFilter,
    List<Parameter> parameters, ConfigDimension dimension, List<String> dimValues ) throws ItacConfigException
  {
    return transact( em ->
    {
      Map<ConfigContext, List<ParameterValue<?>>> result = new LinkedHashMap<>();
      for ( Parameter parameter : parameters )
      {
        BdeCfgParamDO stored = parameter == null ? null : stored( em, parameter );
        if ( stored == null )
        {
          continue;
        }
        for ( List<BdeCfgParamValueDO> rows : groupBy( valueRows( em, BdeCfgParamValueDO.SELECT_BY_PARAMETER_ID, stored.getId() ),
          BdeCfgParamValueDO::getDimSetValuesId ) )
        {
          ConfigContext context = toContext( em, rows.get( 0 ).getDimSetValuesId() );
          // A context is exported when every dimension it sets agrees with the filter or, for the
          // given dimension, is one of dimValues; the values of several parameters in one context
          // gather under the same key.
          if ( exported( context, scopeFilter, dimension, dimValues ) )
          {
            result.computeIfAbsent( context, c -> new ArrayList<>() ).add( toValue( em, parameter, rows, context.calculateDimSet() ) );
          }
        }
      }
      return result;
    } );
  }

  @Override
  public int getValueCountForParameter( ItacSessionContext sessionContext, Parameter parameter ) throws ItacConfigException
  {
    return transact( em ->
    {
      BdeCfgParamDO stored = stored( em, parameter );
      // Counts contexts, not rows: a list value of three items in one context counts once.
      return stored == null ? 0 : em.createQuery( "select count(distinct v.dimSetValuesId) from BdeCfgParamValueDO v where v.paramId = :id",
        Long.class ).setParameter( "id", stored.getId() ).getSingleResult().intValue();
    } );
  }

  @Override
  public DimensionValue insertDimValue( ItacSessionContext sessionContext, DimensionValue dimensionValue ) throws ItacConfigException
  {
    return transact( em ->
    {
      findOrCreateDimValue( em, dimensionValue, sessionContext.getUserId() );
      return dimensionValue;
    } );
  }

  /**
   * User groups belong to the MES's user management, which this product does not hold and whose
   * tables are not in this database: there are none to answer.
   */
  @Override
  public List<UserGroup> getUserGroups( ItacSessionContext sessionContext, String subString, boolean includeInactive )
  {
    return new ArrayList<>();
  }

  /**
   * Roles belong to the MES's user management as user groups do: there are none to answer.
   */
  @Override
  public List<RoleDefinition> getRoles( ItacSessionContext sessionContext, String subString, String applicationName,
    boolean includeInactive )
  {
    return new ArrayList<>();
  }

  // ---------- parameters

  private static BdeCfgParamDO stored( EntityManager em, Parameter parameter )
  {
    // Looked up by id when it has one, else by exact name; an id whose row is gone also falls back
    // to the name, and among rows with the same name the first returned is used.
    BdeCfgParamDO row = parameter.getId() != 0 ? em.find( BdeCfgParamDO.class, parameter.getId() ) : null;
    if ( row == null )
    {
      List<BdeCfgParamDO> rows = em.createQuery( "select p from BdeCfgParamDO p where p.name = :name", BdeCfgParamDO.class )
        .setParameter( "name", parameter.getName() ).getResultList();
      row = rows.isEmpty() ? null : rows.get( 0 );
    }
    return row;
  }

  private static void merge( EntityManager em, Parameter parameter, long parentId, Map<Long, List<Long>> paths, long userId )
  {
    BdeCfgParamDO row = stored( em, parameter );
    Date now = new Date();
    if ( row == null )
    {
      // A new row gets its created date only here; the name and every other field are overwritten
      // on each merge.
      row = new BdeCfgParamDO().setCreated( now );
    }
    DimensionValue scope = parameter.getScope();
    row.setName( parameter.getName() ).setDisplayName( parameter.getDisplayName() ).setTypeId( parameter.getTypeId() )
      .setMetaParentId( parameter.getMetaTypeId() ).setParentId( parentId )
      .setScopeId( scope == null ? 0L : findOrCreateDimValue( em, scope, userId ).getId() )
      .setDimPathId( findOrCreatePath( em, parameter.getDimPath(), paths, userId ) ).setOrdering( parameter.getOrdering() )
      .setOptions( parameter.getOptionsId() ).setProperties( parameter.getProperties() )
      .setVisibilityChecker( parameter.getVisibilityChecker() ).setVisibilityProperties( parameter.getVisibilityProperties() )
      .setStamp( now ).setUserId( userId );
    // Persisted before the resources are stored, because storeResource writes row.getId() into
    // each resource row.
    if ( row.getId() == null )
    {
      em.persist( row );
    }
    row.setDescriptionResId( storeResource( em, parameter.getDescription(), row.getDescriptionResId(), row.getId(), userId ) )
      .setHelpResId( storeResource( em, parameter.getHelp(), row.getHelpResId(), row.getId(), userId ) )
      .setCommentResId( storeResource( em, parameter.getComment(), row.getCommentResId(), row.getId(), userId ) );
    parameter.setId( row.getId() ).setParentId( parentId );
    // Children are merged depth first with this row as their parent, so a whole subtree is written
    // in the one transaction; stored children missing from the object are not deleted.
    for ( Parameter child : parameter.getChildren() )
    {
      merge( em, child, row.getId(), paths, userId );
    }
  }

  private static List<Parameter> toParameters( EntityManager em, List<BdeCfgParamDO> rows )
  {
    Map<Long, List<Long>> paths = paths( em );
    List<Parameter> parameters = new ArrayList<>();
    for ( BdeCfgParamDO row : rows )
    {
      parameters.add( toParameter( em, row, paths ) );
    }
    return parameters;
  }

  /** The stored parameter with its parents set up to the root, each made once per call. */
  private static Parameter withParents( EntityManager em, long id, Map<Long, Parameter> made, Map<Long, List<Long>> paths )
  {
    Parameter parameter = made.get( id );
    if ( parameter == null )
    {
      // Stored in made before the parent is resolved, so a parent reached again returns the object
      // already built.
      parameter = toParameter( em, em.find( BdeCfgParamDO.class, id ), paths );
      made.put( id, parameter );
      if ( parameter.getParentId() != 0 )
      {
        parameter.setParent( withParents( em, parameter.getParentId(), made, paths ) );
      }
    }
    return parameter;
  }

  private static Parameter toParameter( EntityManager em, BdeCfgParamDO row, Map<Long, List<Long>> paths )
  {
    Parameter parameter = new Parameter().setId( row.getId() ).setName( row.getName() );
    parameter.setDisplayName( row.getDisplayName() ).setTypeId( row.getTypeId() ).setMetaTypeId( row.getMetaParentId() )
      .setParentId( row.getParentId() ).setDimPath( path( paths, row.getDimPathId() ) ).setOrdering( row.getOrdering() )
      .setOptionsId( row.getOptions() ).setProperties( row.getProperties() ).setVisibilityChecker( row.getVisibilityChecker() )
      .setVisibilityProperties( row.getVisibilityProperties() ).setDescription( resource( em, row.getDescriptionResId() ) )
      .setHelp( resource( em, row.getHelpResId() ) ).setComment( resource( em, row.getCommentResId() ) );
    if ( row.getScopeId() != 0 )
    {
      // Scope id 0 means no scope, which is what merge stores for a null scope.
      parameter.setScope( toDimValue( em.find( BdeCfgDimValueDO.class, row.getScopeId() ) ) );
    }
    return parameter;
  }

  /**
   * A negative id is a resource pool key and stays as it is; a text goes to CFG_RESOURCE, into
   * the parameter's row of that kind when it has one.
   */
  private static long storeResource( EntityManager em, ConfigResource resource, long oldId, long paramId, long userId )
  {
    // Only positive ids point at resource rows; 0 means none and a negative id is a pool key.
    BdeCfgResourceDO row = oldId > 0 ? em.find( BdeCfgResourceDO.class, oldId ) : null;
    // A pool key keeps no text here, so any old row is removed and the key is returned. Example: a
    // resource with id -5 returns -5, and a null resource or an empty text returns 0.
    String text = resource == null || resource.getId() < 0 ? null : resource.getText();
    if ( text == null || text.isEmpty() )
    {
      if ( row != null )
      {
        em.remove( row );
      }
      return resource != null && resource.getId() < 0 ? resource.getId() : 0L;
    }
    // An existing row keeps its id and is updated in place; otherwise a new row for this parameter
    // is made.
    if ( row == null )
    {
      row = new BdeCfgResourceDO().setParamId( paramId ).setCreated( new Date() );
    }
    row.setValue( text ).setStamp( new Date() ).setUserId( userId );
    if ( row.getId() == null )
    {
      em.persist( row );
    }
    resource.setId( row.getId() );
    return row.getId();
  }

  private static ConfigResource resource( EntityManager em, long id )
  {
    if ( id == 0 )
    {
      return null;
    }
    // A negative pool key has no row, so it comes back with an empty text, as does a positive id
    // whose row is gone.
    BdeCfgResourceDO row = id > 0 ? em.find( BdeCfgResourceDO.class, id ) : null;
    return new ConfigResource( id, row == null ? "" : row.getValue() );
  }

  // ---------- dimension paths, values and contexts

  /** Every stored path: its id -> the ids of its sets in POS order. */
  private static Map<Long, List<Long>> paths( EntityManager em )
  {
    // Rows of one path share an ID and are read in POS order, so appending in query order gives
    // each path's set ids by position. Example: rows (ID 4, POS 0, set 10) and (ID 4, POS 1, set
    // 12) give 4 -> [10, 12].
    Map<Long, List<Long>> paths = new HashMap<>();
    for ( BdeCfgDimPathDO row : em.createQuery( "select d from BdeCfgDimPathDO d order by d.id, d.pos", BdeCfgDimPathDO.class ).getResultList() )
    {
      paths.computeIfAbsent( row.getId(), id -> new ArrayList<>() ).add( row.getDimSetId() );
    }
    return paths;
  }

  private static DimensionPath path( Map<Long, List<Long>> paths, long id )
  {
    DimensionPath path = new DimensionPath();
    // An id without rows, such as 0, gives an empty path that still carries that id.
    for ( Long dimSetId : paths.getOrDefault( id, Collections.emptyList() ) )
    {
      path.addDimensionSet( new DimensionSet( dimSetId ) );
    }
    path.setId( id );
    return path;
  }

  /**
   * The id of the stored path with the same ordered sets, a new one when there is none; an empty
   * path has id 0 and no rows.
   */
  private static long findOrCreatePath( EntityManager em, DimensionPath path, Map<Long, List<Long>> paths, long userId )
  {
    List<Long> dimSetIds = new ArrayList<>();
    for ( DimensionSet dimSet : path.getDimensionSets() )
    {
      dimSetIds.add( dimSet.getId() );
    }
    long id = 0;
    // An empty path never matches a stored one, so it keeps id 0; when several stored paths are
    // equal, the last in the map's iteration order wins.
    for ( Map.Entry<Long, List<Long>> stored : paths.entrySet() )
    {
      if ( !dimSetIds.isEmpty() && stored.getValue().equals( dimSetIds ) )
      {
        id = stored.getKey();
      }
    }
    if ( id == 0 && !dimSetIds.isEmpty() )
    {
      // All rows of a path share one ID, which the entity's generated id cannot give.
      id = ( (Number) em.createNativeQuery( "select coalesce(max(ID), 0) + 1 from BDE.CFG_DIM_PATH" ).getSingleResult() ).longValue();
      // POS counts from 0 in the path's order, which is the order paths() reads back.
      for ( int pos = 0; pos < dimSetIds.size(); pos++ )
      {
        em.createNativeQuery( "insert into BDE.CFG_DIM_PATH (ID, POS, DIM_SET_ID, CREATED, USER_ID) values (?, ?, ?, ?, ?)" )
          .setParameter( 1, id ).setParameter( 2, pos ).setParameter( 3, dimSetIds.get( pos ) )
          .setParameter( 4, new Date() ).setParameter( 5, userId ).executeUpdate();
      }
      // Adding the new path to the shared map lets later merges in the same call find it instead
      // of writing it a second time.
      paths.put( id, dimSetIds );
    }
    path.setId( id );
    return id;
  }

  private static long dimValueId( EntityManager em, ConfigDimension dim, String value )
  {
    BdeCfgDimValueDO row = findDimValue( em, dim, value );
    // NOT_STORED lets callers use an unknown value as a condition that no context row meets, where
    // null would mean any set value to contextRows.
    return row == null ? NOT_STORED : row.getId();
  }

  private static DimensionValue toDimValue( BdeCfgDimValueDO row )
  {
    return new DimensionValue( row.getId(), ConfigDimension.get( row.getDim() ), row.getValue() );
  }

  private static List<DimensionValue> toDimValues( List<BdeCfgDimValueDO> rows )
  {
    List<DimensionValue> dimValues = new ArrayList<>();
    for ( BdeCfgDimValueDO row : rows )
    {
      dimValues.add( toDimValue( row ) );
    }
    return dimValues;
  }

  /**
   * Conditions for the context rows that have exactly the dimensions of dimSet and agree with
   * context on those that context sets.
   */
  private static Map<ConfigDimension, Long> columns( EntityManager em, ConfigContext context, DimensionSet dimSet )
  {
    Map<ConfigDimension, Long> columns = new EnumMap<>( ConfigDimension.class );
    for ( ConfigDimension dim : ConfigDimension.values() )
    {
      String value = context.getValue( dim );
      // Each dimension takes one of three conditions: outside dimSet it must be 0, i.e. unset;
      // inside dimSet and set in the context it must equal that value's id, NOT_STORED when
      // unknown; inside dimSet but unset in the context it may be any non-zero value. Example:
      // dimSet holding only POOL and a context with POOL value id 9 give POOL = 9 and 0 for every
      // other column.
      columns.put( dim, !dimSet.contains( dim ) ? Long.valueOf( 0 ) : value == null ? null : dimValueId( em, dim, value ) );
    }
    return columns;
  }

  private static long findOrCreateContext( EntityManager em, ConfigContext context, DimensionSet dimSet, long userId )
  {
    // An existing row with exactly this context's values on dimSet is reused; with several, the
    // one with the lowest ID wins.
    List<BdeCfgDimSetValuesDO> rows = contextRows( em, columns( em, context, dimSet ) );
    if ( !rows.isEmpty() )
    {
      return rows.get( 0 ).getId();
    }
    BdeCfgDimSetValuesDO row = new BdeCfgDimSetValuesDO().setCreated( new Date() ).setUserId( userId );
    for ( ConfigDimension dim : dimSet.getDimensions() )
    {
      // Dimension values that are not yet stored are created first, so the row can hold their ids.
      row.setId( dim, findOrCreateDimValue( em, new DimensionValue( dim, context.getValue( dim ) ), userId ).getId() );
    }
    em.persist( row );
    // The flush gives the row the id that is returned, and writes it so that a native contextRows
    // query later in the same call finds it.
    em.flush();
    return row.getId();
  }

  private static ConfigContext toContext( EntityManager em, long dimSetValuesId )
  {
    BdeCfgDimSetValuesDO row = em.find( BdeCfgDimSetValuesDO.class, dimSetValuesId );
    ConfigContext context = new ConfigContext();
    for ( ConfigDimension dim : ConfigDimension.values() )
    {
      // Column value 0 marks a dimension the context leaves unset.
      if ( row.getId( dim ) != 0 )
      {
        context.setValue( dim, em.find( BdeCfgDimValueDO.class, row.getId( dim ) ).getValue() );
      }
    }
    context.setDimSetValuesId( dimSetValuesId );
    return context;
  }

  /** Each dimension the context sets has filter's value, or is dim with one of values. */
  private static boolean exported( ConfigContext context, ConfigContext filter, ConfigDimension dim, List<String> values )
  {
    for ( DimensionValue dimValue : context.getDimensionValues() )
    {
      // A dimension passes when its value equals the filter's value for it or, for dim, appears in
      // values. Example: a context with POOL p1, checked against a filter without POOL, passes
      // only when dim is POOL and values holds p1; a context that sets no dimension always passes.
      if ( !dimValue.getValue().equals( filter.getValue( dimValue.getDimension() ) )
        && !( dimValue.getDimension() == dim && values != null && values.contains( dimValue.getValue() ) ) )
      {
        return false;
      }
    }
    return true;
  }

  // ---------- values

  /** The rows grouped by key (a context or a parameter id), in the order of their first row. */
  private static Iterable<List<BdeCfgParamValueDO>> groupBy( List<BdeCfgParamValueDO> rows, Function<BdeCfgParamValueDO, Long> key )
  {
    Map<Long, List<BdeCfgParamValueDO>> groups = new LinkedHashMap<>();
    for ( BdeCfgParamValueDO row : rows )
    {
      // Example: rows r1, r2, r3 with keys 5, 3, 5 give the groups [r1, r3] and [r2].
      groups.computeIfAbsent( key.apply( row ), id -> new ArrayList<>() ).add( row );
    }
    return groups.values();
  }

  /**
   * The value of the primary rows (FRAGMENT -1) of one parameter in one context, in GROUP_ID
   * order; a text that fills its column goes on in the fragments 0, 1, ...
   */
  private static ParameterValue<?> toValue( EntityManager em, Parameter parameter, List<BdeCfgParamValueDO> rows, DimensionSet dimSet )
  {
    ParameterValue<?> value = ParameterValue.create( parameter );
    for ( BdeCfgParamValueDO row : rows )
    {
      StringBuilder text = row.getValue() == null ? null : new StringBuilder( row.getValue() );
      // A text shorter than MAX_TEXT is complete, so only a full one looks for fragments, which
      // are appended in fragment order. Example: with MAX_TEXT 4, the rows abcd, efgh and ij read
      // back as abcdefghij.
      if ( text != null && text.length() >= MAX_TEXT )
      {
        for ( BdeCfgParamValueDO fragment : em.createQuery( "select v from BdeCfgParamValueDO v where v.paramId = :param"
          + " and v.dimSetValuesId = :context and v.groupId = :group and v.fragment >= 0 order by v.fragment", BdeCfgParamValueDO.class )
          .setParameter( "param", row.getParamId() ).setParameter( "context", row.getDimSetValuesId() )
          .setParameter( "group", row.getGroupId() ).getResultList() )
        {
          text.append( fragment.getValueNonNull() );
        }
      }
      // Each primary row sets one item keyed by its group value; a plain value was written with a
      // null group value.
      value.setParamValueText( row.getGroupValue(), text == null ? null : text.toString() );
    }
    value.setDimSet( dimSet );
    // All rows share one context, so the first row's id stands for the whole value.
    value.setDimSetValuesId( rows.get( 0 ).getDimSetValuesId() );
    return value;
  }

  private static void removeValue( EntityManager em, long paramId, long dimSetValuesId )
  {
    for ( BdeCfgParamValueDO row : em.createQuery( "select v from BdeCfgParamValueDO v where v.paramId = :param"
      + " and v.dimSetValuesId = :context", BdeCfgParamValueDO.class ).setParameter( "param", paramId )
      .setParameter( "context", dimSetValuesId ).getResultList() )
    {
      em.remove( row );
    }
    // The flush sends the removals to the database before new rows for the same parameter and
    // context are inserted.
    em.flush();
  }

  /**
   * One row per item (GROUP_ID its index, GROUP_VALUE its group), an empty list or map as one row
   * of group GROUP_ID_EMPTY with an empty text, which an export writes like any other; a null
   * text writes nothing.
   */
  private static void writeValue( EntityManager em, long paramId, long dimSetValuesId, ParameterValue<?> value, long userId )
  {
    Map<String, String> texts = new LinkedHashMap<>();
    if ( value instanceof ParameterMetaValue )
    {
      Map<String, String> items = ( (ParameterMetaValue<?>) value ).getParamValueTexts();
      if ( items == null )
      {
        return;
      }
      texts.putAll( items.isEmpty() ? Collections.singletonMap( ParameterMetaValue.GROUP_ID_EMPTY, "" ) : items );
    }
    else if ( value.getParamValueText() == null )
    {
      return;
    }
    else
    {
      texts.put( null, value.getParamValueText() );
    }
    Date now = new Date();
    // group numbers the items from 0 in map order and is stored as GROUP_ID; fragment starts at -1
    // for each item's primary row.
    int group = 0;
    for ( Map.Entry<String, String> item : texts.entrySet() )
    {
      String text = item.getValue();
      int fragment = -1;
      int start = 0;
      // The do loop writes at least one row per item, even for a null or empty text, and then one
      // more for each further MAX_TEXT characters. Example: with MAX_TEXT 4, text abcdefghij
      // writes fragments -1, 0 and 1 holding abcd, efgh and ij, while a text of exactly 4
      // characters writes only fragment -1.
      do
      {
        em.persist( new BdeCfgParamValueDO().setParamId( paramId ).setDimSetValuesId( dimSetValuesId ).setFragment( fragment++ )
          .setGroupId( group ).setGroupValue( item.getKey() )
          .setValue( text == null ? null : text.substring( start, Math.min( text.length(), start + MAX_TEXT ) ) )
          .setCreated( now ).setStamp( now ).setUserId( userId ) );
        start += MAX_TEXT;
      }
      while ( text != null && start < text.length() );
      group++;
    }
  }
}
