/*
 * Registers the single map-valued mountPoints parameter under the ApplicationServer.jca.file
 * prefix and places it on one dimension path built from POOL_HOST and POOL.
 */
package com.peldato.config.domain.jca;

import com.peldato.config.domain.ConfigFramework;
import com.peldato.config.domain.ConfigValueKey;
import com.peldato.config.domain.DimensionPath;
import com.peldato.config.domain.ItacConfigException;

import java.util.Map;

public class JcaFileConfiguration extends JcaConfiguration {

    public static final String PREFIX_JCA_FILE = "ApplicationServer.jca.file";

    static DimensionPath DIM_PATH = new DimensionPath(POOL_HOST, POOL);

    /**
     * Enumeration for all parameters that this class reads and writes.
     */
    public enum Keys {

        @ConfigValueKey(type = Map.class, meta = String.class)
        mountPoints;
    }

    public JcaFileConfiguration(ConfigFramework configFramework)
            throws ItacConfigException {
        super(configFramework);
        initializeParameters(PREFIX_JCA_FILE, Keys.values());
    }

    @Override
    protected DimensionPath createDimensionPath(Enum key, ConfigValueKey definition) {
        // Key and definition are ignored; every parameter of this class uses the one static path.
        return DIM_PATH;
    }
}
