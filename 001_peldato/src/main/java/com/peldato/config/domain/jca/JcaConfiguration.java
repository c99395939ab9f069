/*
 * Base for application-server JCA configurations: each subclass passes its framework up together
 * with an APPTYPE dimension value of "ApplicationServer", and PREFIX_JCA is the common start of
 * the subclass prefixes.
 */
package com.peldato.config.domain.jca;

import com.peldato.config.domain.AbstractConfiguration;
import com.peldato.config.domain.ConfigDimension;
import com.peldato.config.domain.ConfigFramework;
import com.peldato.config.domain.DimensionValue;
import com.peldato.config.domain.ItacConfigException;

/**
 * Abstract base configuration class for JCA (Java connection adapter) parameters.
 */
public abstract class JcaConfiguration extends AbstractConfiguration {

    public static final String PREFIX_JCA = "ApplicationServer.jca";

    public JcaConfiguration(ConfigFramework configFramework)
            throws ItacConfigException {
        super(configFramework, new DimensionValue(ConfigDimension.APPTYPE, "ApplicationServer"));
    }
}
