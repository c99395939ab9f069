/*
 * Stores and restores per-component UI settings for the MesSuite application type in the client
 * configuration, keyed by a string the caller chooses. The constructor registers the single key
 * componentPreferences, whose value is one map from string key to ComponentPreferences, and every
 * key resolves through the same dimension path. Loading reads that map and applies a found entry
 * to the component. Saving reads the same map, replaces one entry and writes the whole map back,
 * so the entries of other components are kept.
 */
package com.peldato.config.presentation.model;

import com.peldato.config.client.ClientConfiguration;
import com.peldato.config.domain.ConfigDimension;
import com.peldato.config.domain.ConfigValueKey;
import com.peldato.config.domain.DimensionPath;
import com.peldato.config.domain.DimensionValue;
import com.peldato.config.domain.ItacConfigException;
import com.peldato.config.domain.Parameter;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>Anwendungsspezifischer Client-Konfigurator</p>
 * <p>Speichert spezifische Anwendungsdaten.</p>
 */
public class MesSuitePreferences extends ClientConfiguration {

    /**
     * Config path under which the preferences map is stored; the key annotation below refers to
     * it.
     */
    public static final String KEY_PATH = "preferences";

    public static enum Keys {

        /**
         * The stored value is a whole Map whose entries are ComponentPreferences, so each save
         * writes the full map rather than one entry; NO_HISTORY is passed as the parameter option.
         */
        @ConfigValueKey(path = KEY_PATH,
                type = Map.class, meta = ComponentPreferences.class,
                options = {Parameter.Option.NO_HISTORY})
        componentPreferences,}
    /**
     * One shared path of user-host, host and pool dimensions, in that order, which
     * createDimensionPath returns for every key.
     */
    public static final DimensionPath DIM_PATH = new DimensionPath(
            POOL_USER_HOST, POOL_HOST, POOL);

    public MesSuitePreferences() throws ItacConfigException {
        super(new DimensionValue(ConfigDimension.APPTYPE, "MesSuite"));
        // Registers every Keys constant under the name MesSuite, the same string passed to super
        // as the APPTYPE dimension value.
        initializeParameters("MesSuite", Keys.values());
    }

    /**
     * Alle Schlüssel verwenden denselben Dimensionspfad.
     */
    @Override
    protected DimensionPath createDimensionPath(Enum key,
            ConfigValueKey definition) {
        return DIM_PATH;
    }

    /**
     * Läd die Einstellungen einer Komponente unter dem { @code key } anhand
     * eines Rechnernamens. Der { @code key } ermittelt die für diese Komponente
     * gespeicherten Daten.
     */
    public boolean loadComponentPreferences(String key, Component comp) {
        // A new empty HashMap is given as the default value for the key.
        Map<String, ComponentPreferences> compPrefsMap =
                (Map<String, ComponentPreferences>) loadValue(
                Keys.componentPreferences, new HashMap<String, ComponentPreferences>());
        ComponentPreferences compPrefs = compPrefsMap.get(key);
        if (compPrefs != null) {
            compPrefs.initializeComponent(comp);
        }
        // True only when an entry existed for key and was applied to comp; an unknown key leaves
        // the component untouched.
        return compPrefs != null;
    }

    /**
     * Speichert die Einstellungen einer Komponente unter dem { @code key }
     * anhand eines Rechnernamens. Der { @code key } erlaubt das spezifische
     * auslesen der Daten einer Komponente.
     */
    public void saveComponentPreferences(String key, Component comp) throws ItacConfigException {
        Map<String, ComponentPreferences> compPrefsMap =
                (Map<String, ComponentPreferences>) loadValue(
                Keys.componentPreferences, new HashMap<String, ComponentPreferences>());
        ComponentPreferences configCompPrefs = compPrefsMap.get(key);

        // Captures the component's current settings; equals against the stored entry skips the
        // write when nothing differs, and by the equals contract a missing entry (null) counts as
        // different, so the first save for a key writes.
        ComponentPreferences currentCompPrefs = new ComponentPreferences(comp);
        if (!currentCompPrefs.equals(configCompPrefs)) {
            compPrefsMap.put(key, currentCompPrefs);
            // The whole map, with other keys' entries kept, is set back and then saved for this
            // one configuration key.
            setValue(Keys.componentPreferences, compPrefsMap);
            saveValues(Keys.componentPreferences);
        }
    }
}
