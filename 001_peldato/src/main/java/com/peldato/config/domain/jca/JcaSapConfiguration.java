/*
 * Holds the SAP connection settings of the application server under the ApplicationServer.jca.sap
 * prefix, with every key stored on one shared dimension path. The constructor registers the keys
 * and then fills in and saves defaults for two of them. migrateBdeKonfig copies rows of the older
 * BDE configuration into these keys, choosing the target by the row's code and sequence number,
 * and rebuilds list and map values by reading, changing and setting them back.
 */
package com.peldato.config.domain.jca;

import com.peldato.config.domain.ConfigFramework;
import com.peldato.config.domain.ConfigValueKey;
import com.peldato.config.domain.DimensionPath;
import com.peldato.config.domain.ItacConfigException;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Configuration of SAP connections.
 */
public class JcaSapConfiguration extends JcaConfiguration {
    public static final String PREFIX_JCA_SAP = "ApplicationServer.jca.sap";

    /**
     * Built once for the class and returned for every key by createDimensionPath.
     */
    static DimensionPath POOL_HOST_POOL_PATH = new DimensionPath(POOL_HOST, POOL);

    /** Enum defining key types and paths for all parameters. */
    public enum Keys {

        @ConfigValueKey(type = List.class, meta = String.class)
        taskList,
        @ConfigValueKey(type = Map.class, meta = SapConfigurationObject.class)
        connections,
        @ConfigValueKey(path = "xmlCleanup", name = "daysKeepOk", type = Integer.class)
        xmlCleanupDaysKeepOk,
        @ConfigValueKey(path = "xmlCleanup", name = "daysKeepNotOk", type = Integer.class)
        xmlCleanupDaysKeepNotOk,
        @ConfigValueKey(path = "xmlCleanup", name = "period", type = Long.class)
        xmlCleanupPeriod,
        @ConfigValueKey(path = "xmlCleanup", name = "backupPath", type = String.class)
        xmlBackupPath,
        @ConfigValueKey(name = "idocDebugOn", type = Boolean.class)
        idocDebugOn,
        @ConfigValueKey(type = Map.class, meta = String.class)
        idocTypes;
    }

    public JcaSapConfiguration(ConfigFramework configFramework)
            throws ItacConfigException {
        super(configFramework);
        initializeParameters(PREFIX_JCA_SAP, Keys.values());
        // Runs after initializeParameters so the keys it loads and sets are already registered.
        initializeDefaultValues();
    }

    /** Initialize default values for parameters that have no value yet. */
    private void initializeDefaultValues()
            throws ItacConfigException {

        // only these values are loaded to prevent clearing of
        // other initialized values.
        loadValues(Keys.idocDebugOn, Keys.xmlBackupPath);

        // Defaults apply only when no value is present, so a loaded idocDebugOn of false stays
        // false; saveValues is called whether or not a default was set.
        if (getValue(Keys.idocDebugOn) == null) {
            setValue(Keys.idocDebugOn, true);
        }

        if (getValue(Keys.xmlBackupPath) == null) {
            setValue(Keys.xmlBackupPath, "idocs_backup");
        }
        saveValues();

    }

    @Override
    protected DimensionPath createDimensionPath(Enum key, ConfigValueKey definition) {
        return POOL_HOST_POOL_PATH;
    }

    /**
     * Migrates old parameters values from BDE configuration into this configuration object.
     *
     * @param code
     * @param codeLfdNr
     * @param codeBez
     * @param codeNumWert
     * @param codeWert
     */
    @SuppressWarnings("unchecked")
    public void migrateBdeKonfig(Long code, Long codeLfdNr, String codeBez, Long codeNumWert, String codeWert) {
        switch (code.intValue()) {
            case 17012: {
                // Code 17012: each row appends codeWert to the task list, starting from an empty
                // LinkedList when none is stored, so rows accumulate in call order.
                List<String> sapTaskList = getValue(Keys.taskList, new LinkedList<String>());
                sapTaskList.add(codeWert);
                setValue(Keys.taskList, sapTaskList);
                break;
            }
            case 17013:
            case 17014:
            case 17016: {
                // Codes 17013, 17014 and 17016 all fill one connection object keyed by the decimal
                // text of codeNumWert, e.g. codeNumWert 2 selects key "2"; the object is created
                // and put into the map on first use.
                Map<String, SapConfigurationObject> sapConfigurations = getValue(Keys.connections,
                        new HashMap<String, SapConfigurationObject>());
                SapConfigurationObject sapConfig = sapConfigurations.get("" + codeNumWert);
                if (sapConfig == null) {
                    sapConfig = new SapConfigurationObject();
                    sapConfigurations.put("" + codeNumWert, sapConfig);
                }
                // code is a Long, so comparing it with an int literal unboxes it and tests the
                // number.
                if (code == 17016) {
                    // For 17016, the row with codeLfdNr 0 stores "true" or "false" under
                    // jco.server.backup according to whether codeNumWert is non-zero. Row 1 stores
                    // codeWert under jco.server.backuppath; other rows are dropped without saving.
                    if (codeLfdNr == 0) {
                        codeBez = "jco.server.backup";
                        codeWert = Boolean.valueOf(codeNumWert != 0).toString();
                    } else if (codeLfdNr == 1) {
                        codeBez = "jco.server.backuppath";
                    } else {
                        return;
                    }
                }
                // For 17013 and 17014 the row's codeBez and codeWert become property name and
                // value unchanged; the whole map is then set back under connections.
                sapConfig.setProperty(codeBez, codeWert);
                setValue(Keys.connections, sapConfigurations);
                break;
            }
            case 17015: {
                // Code 17015: sequence numbers 0 and 1 set the kept-days counts as Integer, 3 sets
                // the period as Long, and any other number, including 2, is ignored.
                switch (codeLfdNr.intValue()) {
                    case 0:
                        setValue(Keys.xmlCleanupDaysKeepOk, codeNumWert.intValue());
                        return;
                    case 1:
                        setValue(Keys.xmlCleanupDaysKeepNotOk, codeNumWert.intValue());
                        return;
                    case 3:
                        setValue(Keys.xmlCleanupPeriod, codeNumWert);
                        return;
                    default:
                        return;
                }
            }
            case 17017: {
                // Code 17017: maps the text of codeNumWert to codeWert, so a later row with the
                // same number replaces the earlier type; codes not listed in this switch change
                // nothing.
                Map<String, String> sapIdocTypes = getValue(Keys.idocTypes, new HashMap<String, String>());
                sapIdocTypes.put("" + codeNumWert, codeWert);
                setValue(Keys.idocTypes, sapIdocTypes);
                break;
            }
        }
    }
}
