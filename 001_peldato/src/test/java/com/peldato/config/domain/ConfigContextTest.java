/*
 * Checks how a context chooses, from a path whose sets run from most to least specific, the first
 * set for all of whose dimensions it has values.
 */
package com.peldato.config.domain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Which set of a parameter's path a context stores and reads its value in. */
class ConfigContextTest
{
  @Test
  void findsMostSpecificDefinedSet()
  {
    DimensionSet poolHost = new DimensionSet( ConfigDimension.POOL, ConfigDimension.HOST );
    DimensionSet pool = new DimensionSet( ConfigDimension.POOL );
    DimensionPath path = new DimensionPath( poolHost, pool );

    // A HOST of a single blank does not count as a value, so {POOL,HOST} is not defined and the
    // search falls through to {POOL}.
    ConfigContext context = new ConfigContext().setValue( ConfigDimension.POOL, "p" ).setValue( ConfigDimension.HOST, " " );
    assertFalse( context.definesDimSet( poolHost ) );
    assertEquals( pool, context.findDimSet( path ) );

    context.setValue( ConfigDimension.HOST, "h" );
    assertTrue( context.definesDimSet( poolHost ) );
    assertEquals( poolHost, context.findDimSet( path ) );

    // With only HOST set, no set of the path is complete, so the search returns null rather than a
    // default.
    assertNull( new ConfigContext().setValue( ConfigDimension.HOST, "h" ).findDimSet( path ) );
    // A null set is reported as not defined instead of throwing.
    assertFalse( context.definesDimSet( null ) );
  }
}
