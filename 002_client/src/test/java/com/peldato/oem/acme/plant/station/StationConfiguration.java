/*
 * A customer configuration with one String key, printer. initializeParameters runs only after the
 * super constructor has set the target plant. createDimensionPath gives printer the path pool, app
 * type, station, falling back to pool, app type; every other key gets the inherited path.
 */
package com.peldato.oem.acme.plant.station;

import com.peldato.config.domain.AbstractCustomerConfiguration;
import com.peldato.config.domain.ConfigFrameworkBase;
import com.peldato.config.domain.ConfigValueKey;
import com.peldato.config.domain.DimensionPath;
import com.peldato.config.domain.ItacConfigException;

/**
 * A customer configuration as a customer writes one: customer acme, target plant, app type Station.
 */
public class StationConfiguration extends AbstractCustomerConfiguration
{
  public enum Keys
  {
    @ConfigValueKey( type = String.class )
    printer
  }

  public StationConfiguration( ConfigFrameworkBase configFramework ) throws ItacConfigException
  {
    super( configFramework, "plant" );
    initializeParameters( Keys.values() );
  }

  @Override
  protected DimensionPath createDimensionPath( Enum key, ConfigValueKey definition )
  {
    return key == Keys.printer ? new DimensionPath( POOL_APPTYPE_STATION, POOL_APPTYPE ) : super.createDimensionPath( key, definition );
  }
}
