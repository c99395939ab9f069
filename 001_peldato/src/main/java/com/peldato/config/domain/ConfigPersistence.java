/*
 * Holds one lazily built EntityManagerFactory for the persistence unit config, plus the helpers
 * the back end beans call inside transact: finding and creating dimension value rows, a native
 * query over context rows built from column conditions, and running the named value queries. Each
 * helper takes the EntityManager that transact opened, so all work of one service call shares one
 * transaction and one persistence context.
 */
package com.peldato.config.domain;

import com.peldato.config.domain.entity.BdeCfgDimSetValuesDO;
import com.peldato.config.domain.entity.BdeCfgDimValueDO;
import com.peldato.config.domain.entity.BdeCfgParamValueDO;

import org.hibernate.query.NativeQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.persistence.Query;

/**
 * The persistence unit "config" of the back end beans and the queries both share. The JDBC URL is
 * the system property config.db.url, by default a file database in the user's home.
 */
final class ConfigPersistence
{
  static final String URL_PROPERTY = "config.db.url";
  static final String DEFAULT_URL = "jdbc:h2:~/config-backend/config";

  /**
   * Built on first use by factory() and kept for the life of the class; nothing here closes it.
   */
  private static EntityManagerFactory factory;

  interface Work<T, E extends Exception>
  {
    T run( EntityManager em ) throws E;
  }

  private ConfigPersistence()
  {
  }

  /**
   * Synchronized so that concurrent first calls build only one factory; the URL property is read
   * only at that moment, so a later change to it has no effect.
   */
  private static synchronized EntityManagerFactory factory()
  {
    if ( factory == null )
    {
      Map<String, String> properties = new HashMap<>();
      properties.put( "javax.persistence.jdbc.url", System.getProperty( URL_PROPERTY, DEFAULT_URL ) );
      factory = Persistence.createEntityManagerFactory( "config", properties );
    }
    return factory;
  }

  /**
   * Runs work in one transaction; any exception rolls it back.
   */
  static <T, E extends Exception> T transact( Work<T, E> work ) throws E
  {
    EntityManager em = factory().createEntityManager();
    try
    {
      em.getTransaction().begin();
      T result = work.run( em );
      em.getTransaction().commit();
      return result;
    }
    finally
    {
      // Also reached after a successful commit, when the transaction is no longer active; it rolls
      // back only when work or commit threw, and that exception then propagates unchanged.
      if ( em.getTransaction().isActive() )
      {
        em.getTransaction().rollback();
      }
      em.close();
    }
  }

  static BdeCfgDimValueDO findDimValue( EntityManager em, ConfigDimension dim, String value )
  {
    List<BdeCfgDimValueDO> rows = em.createQuery( "select v from BdeCfgDimValueDO v where v.dim = :dim and v.value = :value",
      BdeCfgDimValueDO.class ).setParameter( "dim", dim.ordinal() ).setParameter( "value", value ).getResultList();
    // When several rows share dimension and value, the first one the query returns is used.
    return rows.isEmpty() ? null : rows.get( 0 );
  }

  static BdeCfgDimValueDO findOrCreateDimValue( EntityManager em, DimensionValue dimValue, long userId )
  {
    BdeCfgDimValueDO row = findDimValue( em, dimValue.getDimension(), dimValue.getValue() );
    if ( row == null )
    {
      row = new BdeCfgDimValueDO().setDim( dimValue.getDimension().ordinal() ).setValue( dimValue.getValue() )
        .setCreated( new Date() ).setUserId( userId );
      em.persist( row );
      // The flush writes the new row at once, so getId below returns its id and later queries in
      // the same transaction see it.
      em.flush();
    }
    dimValue.setId( row.getId() );
    return row;
  }

  /**
   * The context rows whose dimension columns hold the given dimension value ids; a null id asks
   * for any set value (non-zero).
   */
  @SuppressWarnings( "unchecked" )
  static List<BdeCfgDimSetValuesDO> contextRows( EntityManager em, Map<ConfigDimension, Long> columns )
  {
    // The always true 1 = 1 lets every condition start with and, and an empty map selects every
    // row. Example: POOL mapped to 7 plus one other dimension mapped to null gives "... where 1 =
    // 1 and <POOL column> = ? and <other column> <> 0 order by ID", with 7 bound to parameter 1.
    StringBuilder sql = new StringBuilder( "select * from BDE.CFG_DIM_SET_VALUES where 1 = 1" );
    List<Long> ids = new ArrayList<>();
    for ( Map.Entry<ConfigDimension, Long> column : columns.entrySet() )
    {
      sql.append( " and " ).append( BdeCfgDimSetValuesDO.getColumnName( column.getKey() ) );
      if ( column.getValue() == null )
      {
        sql.append( " <> 0" );
      }
      else
      {
        ids.add( column.getValue() );
        sql.append( " = ?" );
      }
    }
    Query query = em.createNativeQuery( sql.append( " order by ID" ).toString(), BdeCfgDimSetValuesDO.class );
    // Positional parameters count from 1 in the order the ids were added, which is the order of
    // the ? marks in the text.
    for ( int i = 0; i < ids.size(); i++ )
    {
      query.setParameter( i + 1, ids.get( i ) );
    }
    return query.getResultList();
  }

  /**
   * Runs one of the named native queries of BdeCfgParamValueDO.
   */
  @SuppressWarnings( "unchecked" )
  static List<BdeCfgParamValueDO> valueRows( EntityManager em, String queryName, Object... parameters )
  {
    // Unwrapping to the provider's NativeQuery allows addEntity, which maps the result rows onto
    // BdeCfgParamValueDO.
    NativeQuery<?> query = em.createNamedQuery( queryName ).unwrap( NativeQuery.class );
    query.addEntity( BdeCfgParamValueDO.class );
    for ( int i = 0; i < parameters.length; i++ )
    {
      query.setParameter( i + 1, parameters[i] );
    }
    return (List<BdeCfgParamValueDO>) query.getResultList();
  }
}
