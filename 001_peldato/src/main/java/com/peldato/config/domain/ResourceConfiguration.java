/*
 * Manages locale and translation settings for the "MesSuite" application type. The constructor
 * binds the configuration to that app type, registers the Keys, writes pool-level defaults and
 * then copies the supported locales to the app-type level. At runtime, loadLanguageAndResources
 * reloads the values, chooses a supported locale for a language and sets it as the
 * ResourcePoolFactory default. It then merges that language's Properties into the shared
 * ResourcePool. createDimensionPath chooses, for each key, which dimension sets a value is looked
 * up in.
 */
package com.peldato.config.domain;

import com.peldato.resource.ResourcePool;
import com.peldato.resource.ResourcePoolFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public class ResourceConfiguration extends AbstractConfiguration {

    /**
     * Each constant is a configuration parameter; its ConfigValueKey gives the value type, the
     * element type for collections, the path and the ordering.
     */
    public static enum Keys {

        /**
         * A map from language code to Properties, which mergeResources reads with keys such as
         * "de".
         */
        @ConfigValueKey(type = Map.class, meta = Properties.class, path = "workplace", ordering = "0004")
        resources,
        @ConfigValueKey(type = String.class, path = "easyworksConf", ordering = "0005")
        defaultLocale,
        @ConfigValueKey(type = List.class, meta = String.class, path = "easyworksConf", description = "easyworks_Localisation_supportedLocales", ordering = "0006")
        supportedLocales,
        @ConfigValueKey(type = List.class, meta = String.class, path = "i18n")
        dataLocales,
        @ConfigValueKey(type = Integer.class, path = "i18n", description = "0 = off")
        translationCacheSize;

    }

    /**
     * Parameters are initialized for all Keys first. Pool defaults are written next, so
     * createMesSuiteValues can read a non-empty supportedLocales list.
     */
    public ResourceConfiguration(ConfigFramework configFramework) throws ItacConfigException {
        super(configFramework, new DimensionValue(ConfigDimension.APPTYPE, "MesSuite"));
        initializeParameters("MesSuite", Keys.values());
        createDefaultValues();
        createMesSuiteValues();
    }

    /**
     * Entries such as "de_DE" become Locale("de","DE"). An entry without an underscore, such as
     * "de", is skipped, and "de_DE_x" keeps only the first two parts.
     */
    public List<Locale> getSupportedLocales() {
        List<Locale> supportedLocales = new ArrayList();
        for (String localeString : getValue(Keys.supportedLocales, new ArrayList<String>())) {
            String[] localeStringParts = localeString.split("_");
            if (localeStringParts.length >= 2) {
                Locale locale = new Locale(localeStringParts[0], localeStringParts[1]);
                supportedLocales.add(locale);

            }
        }

        return supportedLocales;
    }

    /**
     * Example: "de" has no underscore, so index becomes 2 and the text becomes "de_DE", giving
     * Locale("de","DE"). "en_US" gives Locale("en","US"), which is also the default when nothing
     * is configured.
     */
    public Locale getDefaultLocale() {
        String configuredLocale = getValue(Keys.defaultLocale, "en_US");
        int index = configuredLocale.indexOf('_');
        if (index == -1) {
            index = configuredLocale.length();
            configuredLocale = configuredLocale + "_" + configuredLocale.toUpperCase();
        }
        return new Locale(configuredLocale.substring(0, index), configuredLocale.substring(index + 1));
    }

    /**
     * Values are loaded first, so the supported locales and resources used below are current.
     */
    public void loadLanguageAndResources(String language) {
        loadValues();
        // load resources
        Locale locale = loadLanguage(language);
        mergeResources(locale.getLanguage());
    }

    /**
     * Only the language part is matched, and the first supported locale with that language wins.
     * If none matches, ResourcePoolFactory.DEFAULT_LOCALE is used. Customer resources are cleared
     * so a later merge starts from an empty set.
     */
    public Locale loadLanguage(String language) {
        Locale locale = ResourcePoolFactory.DEFAULT_LOCALE;
        for (Locale supportedLocale : getSupportedLocales()) {
            if (supportedLocale.getLanguage().equals(language)) {
                locale = supportedLocale;
                break;
            }
        }

        ResourcePool.getInstance().clearCustomerResources();

        // A configured defaultLocale string is used as given, for example "en_US". Only when none
        // is configured does the chosen locale's language apply.
        ResourcePoolFactory.setDefaultLanguage(getValue(Keys.defaultLocale, locale.getLanguage()));
        ResourcePoolFactory.setDefaultLocale(locale);
        return locale;
    }

    public void mergeResources(String language) {
        // A null language, or one with no entry in the resources map, leaves the pool unchanged.
        if (language != null) {
            Map<String, Properties> resources = getValue(Keys.resources);
            if (resources != null && resources.containsKey(language)) {
                ResourcePool.getInstance().mergeResources(resources.get(language));
            }
        }
    }

    /**
     * Runs inside a pushed POOL context, so the defaults are saved at pool level. If
     * supportedLocales is empty it is seeded with three locales, and an empty dataLocales list
     * takes the same list.
     */
    final void createDefaultValues() throws ItacConfigException {
        pushContext(new ConfigContext(ConfigDimension.POOL));
        loadValues(Keys.values());
        // Hard coded default values for first initialisation
        ArrayList<String> supportedLocales = getValue(Keys.supportedLocales, new ArrayList<String>());
        if (supportedLocales.isEmpty()) {
            supportedLocales.add("de_DE");
            supportedLocales.add("en_EN");
            supportedLocales.add("fr_FR");
            setValue(Keys.supportedLocales, supportedLocales);
        }
        ArrayList<String> activeLocales = getValue(Keys.dataLocales, new ArrayList<String>());
        if (activeLocales.isEmpty()) {
            // data locales default to the supported locales
            setValue(Keys.dataLocales, supportedLocales);
        }
        saveValues();
        popContext();
    }

    final void createMesSuiteValues() throws ItacConfigException {
        // This copies the pool value of supportedLocales to the MesSuite app-type level. It runs
        // only in that app type, and only when the value does not already come from POOL_APPTYPE.
        if ("MesSuite".equals(getContext().getValue(ConfigDimension.APPTYPE))
                && !POOL_APPTYPE.equals(getDimSet(Keys.supportedLocales))) {
            setValue(Keys.supportedLocales, getValue(Keys.supportedLocales));
            saveValues();
        }
    }

    @Override
    protected DimensionPath createDimensionPath(Enum key, ConfigValueKey definition) {
        if (key instanceof ResourceConfiguration.Keys) {
            switch ((ResourceConfiguration.Keys) key) {
                case resources:
                    return new DimensionPath(POOL);
                case dataLocales:
                    return new DimensionPath(POOL_USER, POOL);
                case translationCacheSize:
                    return new DimensionPath(POOL_USER_HOST, POOL_HOST, POOL_USER, POOL);
            }
        }
        return new DimensionPath(POOL_APPTYPE, POOL);

    }

}
