package com.peldato.config.client;

import com.peldato.config.domain.AbstractConfiguration;
import com.peldato.config.domain.DimensionValue;
import com.peldato.config.domain.ItacConfigException;

/**
 * Instanz einer AbstractConfiguration Unterklasse. Wird von ClientConfigurations erweitert.
 * Stellt die Verbindung zum ConfigService Server sicher.
 */

public abstract class ClientConfiguration extends AbstractConfiguration
{

    /**
     * Each configuration gets its own client, which also sets the default context on first use if
     * none exists.
     */
    protected ClientConfiguration(DimensionValue dimValue) throws ItacConfigException
    {
      super(new ConfigFrameworkClient(), dimValue);
    }
}
