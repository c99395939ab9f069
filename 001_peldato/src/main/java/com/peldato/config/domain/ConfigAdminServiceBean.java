/*
 * Administrative changes to stored dimension values, each call in one transaction: renaming a POOL
 * value, and removing a dimension value together with every context that uses it and those
 * contexts' parameter values. Both calls return false and change nothing when the value to act on
 * is not stored.
 */
package com.peldato.config.domain;

import static com.peldato.config.domain.ConfigPersistence.contextRows;
import static com.peldato.config.domain.ConfigPersistence.findDimValue;
import static com.peldato.config.domain.ConfigPersistence.transact;
import static com.peldato.config.domain.ConfigPersistence.valueRows;

import com.peldato.config.domain.entity.BdeCfgDimSetValuesDO;
import com.peldato.config.domain.entity.BdeCfgDimValueDO;
import com.peldato.config.domain.entity.BdeCfgParamValueDO;
import com.peldato.util.container.ItacSessionContext;
import com.peldato.util.logging.LogHandler;

import java.util.Collections;

/**
 * The back end of ConfigAdminService, on the tables of ConfigServiceBean.
 */
public class ConfigAdminServiceBean implements ConfigAdminService
{
  @Override
  public boolean renameDomain( ItacSessionContext isc, String oldName, String newName ) throws ItacConfigException
  {
    return transact( em ->
    {
      BdeCfgDimValueDO row = findDimValue( em, ConfigDimension.POOL, oldName );
      // The rename is refused when newName is already a POOL value, so no two POOL rows share a
      // name; renaming a value to its own name also returns false, because the second lookup then
      // finds the row itself.
      if ( row == null || findDimValue( em, ConfigDimension.POOL, newName ) != null )
      {
        return false;
      }
      row.setValue( newName ).setUserId( isc.getUserId() );
      return true;
    } );
  }

  @Override
  public boolean purgeDimensionValue( ItacSessionContext isc, DimensionValue dimValue, String description ) throws ItacConfigException
  {
    return transact( em ->
    {
      BdeCfgDimValueDO row = findDimValue( em, dimValue.getDimension(), dimValue.getValue() );
      if ( row == null )
      {
        return false;
      }
      LogHandler.info( "purgeDimensionValue " + dimValue + ": " + description );
      // Values go before their context and contexts before the dimension value they point at.
      // Contexts are matched on this dimension's column alone, so contexts that also set other
      // dimensions are removed too.
      for ( BdeCfgDimSetValuesDO context : contextRows( em, Collections.singletonMap( dimValue.getDimension(), row.getId() ) ) )
      {
        for ( BdeCfgParamValueDO value : valueRows( em, BdeCfgParamValueDO.SELECT_BY_DIMSETVALUESID, context.getId() ) )
        {
          em.remove( value );
        }
        em.remove( context );
      }
      em.remove( row );
      return true;
    } );
  }
}
