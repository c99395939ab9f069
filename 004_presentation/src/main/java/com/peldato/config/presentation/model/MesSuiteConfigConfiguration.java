/*
 * Configuration for the "MesSuite" app type. It registers the version, wizards and bundle keys,
 * and adds the wizards declared as services to the stored wizard list when it is built. Bundles
 * are stored per app type as jars, language Properties and a checksum.
 * initializeBundleClassLoaders builds one BundleClassLoader for each app-type scope it finds among
 * the parameters, then loads classes for object-typed parameters. verifyBundleClassLoaders
 * compares each loader's checksum with the stored one and reloads any that differ. The bundle
 * loaders push a context with APPTYPE set to the bundle name, load, and pop it, so the getValue
 * calls that follow read the bundle just loaded.
 */
package com.peldato.config.presentation.model;

import com.peldato.config.client.ClientConfiguration;
import com.peldato.config.domain.AbstractConfiguration;
import com.peldato.config.domain.ConfigContext;
import com.peldato.config.domain.ConfigDimension;
import com.peldato.config.domain.ConfigUtils;
import com.peldato.config.domain.ConfigValueKey;
import com.peldato.config.domain.DimensionPath;
import com.peldato.config.domain.DimensionValue;
import com.peldato.config.domain.ItacConfigException;
import com.peldato.config.domain.Parameter;
import com.peldato.config.domain.ParameterObjectProperties;
import com.peldato.config.domain.ParameterType;
import com.peldato.config.domain.bundle.BundleClassLoader;
import com.peldato.config.presentation.wizard.ConfigWizard;
import com.peldato.config.presentation.wizard.ConfigWizardObject;
import com.peldato.resource.ResourcePool;
import com.peldato.util.logging.LogHandler;
import com.peldato.util.system.MetaInfServices;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class MesSuiteConfigConfiguration extends ClientConfiguration {
	public static final String CONFIG_PREFIX = "MesSuite.config";

	public enum Keys {
		@ConfigValueKey(type = List.class, meta = ConfigWizardObject.class) version,
		@ConfigValueKey(type = List.class, meta = ConfigWizardObject.class) wizards,
		@ConfigValueKey(path = "bundle", name = "jars", type = Map.class, meta = byte[].class) bundleJars,
		@ConfigValueKey(path = "bundle", name = "resources", type = Map.class, meta = Properties.class) bundleResources,
		@ConfigValueKey(path = "bundle", name = "checkSum", type = String.class) bundleCheckSum
	}

	/**
	 * DIM_PATH serves the version and wizard keys, and BUNDLE_PATH serves the three bundle keys
	 * (see createDimensionPath).
	 */
	public static final DimensionPath DIM_PATH = new DimensionPath(POOL_APPTYPE, POOL_USER, POOL);
	public static final DimensionPath BUNDLE_PATH = new DimensionPath(POOL_APPTYPE);

	public MesSuiteConfigConfiguration() throws ItacConfigException {
		super(new DimensionValue(ConfigDimension.APPTYPE, "MesSuite"));
		// Both key sets must be registered before migrateDefaultWizards loads and saves the
		// wizards list.
		super.initializeParameters("MesSuite", VERSION_KEY);
		super.initializeParameters(CONFIG_PREFIX, MesSuiteConfigConfiguration.Keys.values());
		migrateDefaultWizards();
	}

	public void initializeBundleClassLoaders(List<Parameter> parameters) {
		// Seeded with the loaders that already exist, so each bundle is loaded at most once and
		// existing loaders are not rebuilt here.
		Set<String> loadedBundleClassLoaders = new HashSet<String>(BundleClassLoader.getBundleNames());
		for (Parameter parameter : ConfigUtils.createParameterList(parameters)) {
			String bundle = null;
			// Classes of received parameters are overwritten, because of
			// different
			// class loaders!
			DimensionValue scope = parameter.getScope();
			// Only a scope on the APPTYPE dimension names a bundle. For example, a parameter
			// scoped to APPTYPE "X" triggers loading bundle "X" first.
			if (scope != null && scope.getDimension().equals(ConfigDimension.APPTYPE)) {
				bundle = scope.getValue();
				if (!loadedBundleClassLoaders.contains(bundle)) {
					loadBundleClassLoader(bundle);
					loadedBundleClassLoaders.add(bundle);
				}
			}
			// Parameters whose type and meta type are both non-object have no classes to resolve.
			if (parameter.getTypeId() != ParameterType.OBJECT_TYPE && parameter.getMetaTypeId() != ParameterType.OBJECT_TYPE) {
				// Nothing to do!
				continue;
			}
			ParameterObjectProperties properties = new ParameterObjectProperties(parameter);
			try {
				// A failure is logged and the loop moves on, so one bad parameter does not stop
				// the rest.
				properties.initializeClasses();
			}
			catch (Exception e) {
				LogHandler.error("unable to load properties for parameter " + parameter.getName(), e);
			}
		}
	}

	BundleClassLoader loadBundleClassLoader(String bundle) {
		// The bundle loader delegates to the loader that loaded this class.
		ClassLoader parentClassLoader = getClass().getClassLoader();
		BundleClassLoader classLoader = BundleClassLoader.createBundleClassLoader(parentClassLoader, bundle);
		try {
			// Loads the jars, resources and checksum for this bundle. The checksum is "" when none
			// is stored.
			String checkSum = loadBundle(bundle);
			Map<String, byte[]> bundleJars = (Map<String, byte[]>) getValue(Keys.bundleJars);
			Map<String, Properties> bundleResources = (Map<String, Properties>) getValue(Keys.bundleResources);
			if (bundleJars != null) {
				// Only the jar bytes are used; the map keys are ignored.
				for (byte[] jarBytes : bundleJars.values()) {
					classLoader.addJar(new ByteArrayInputStream(jarBytes));
				}
			}
			// Set only once every jar is read, so a loader that missed one is loaded again.
			classLoader.setCheckSum(checkSum);
			if (bundleResources != null) {
				// Every language goes into the loader. The language matching the ResourcePool's
				// current locale, for example "de", is also merged into the pool itself.
				for (String language : bundleResources.keySet()) {
					classLoader.addResources(language, bundleResources.get(language));
					if (language.equals(ResourcePool.getInstance().getLocale().getLanguage())) {
						ResourcePool.getInstance().mergeResources(bundleResources.get(language));
					}
				}
			}
		} catch (IOException e) {
			LogHandler.error("unable to load bundle " + bundle, e);
		}

		// The loader is returned even when loading failed partway.
		return classLoader;
	}

	public boolean verifyBundleClassLoaders() {
		boolean result = false;
		for (String bundle : BundleClassLoader.getBundleNames()) {
			BundleClassLoader bundleClassLoader = BundleClassLoader.getBundleClassLoader(bundle);
			String checkSum = loadBundleCheckSum(bundle);
			// A bundle with no stored checksum compares as "", so a loader holding any other
			// checksum is reloaded. The result is true when at least one bundle was reloaded.
			if (!checkSum.equals(bundleClassLoader.getCheckSum())) {
				loadBundleClassLoader(bundle);
				result = true;
			}
		}
		return result;
	}

	/**
	 * Collects one Properties object per bundle for the language. Bundles without that language
	 * are skipped, so the list may be empty.
	 */
	public List<Properties> getBundleResources(String language) {
		List<Properties> resources = new ArrayList<Properties>();
		for (String bundle : BundleClassLoader.getBundleNames()) {
			BundleClassLoader bundleClassLoader = BundleClassLoader.getBundleClassLoader(bundle);
			Properties properties = bundleClassLoader.getLanguage(language);
			if (properties != null) {
				resources.add(properties);
			}
		}
		return resources;
	}

	private void migrateDefaultWizards() throws ItacConfigException {
		// The wizards are loaded and saved at POOL level, and the context is popped again
		// afterwards.
		pushContext(new ConfigContext(ConfigDimension.POOL));
		List<ConfigWizardObject> wizards = (List<ConfigWizardObject>) loadValue(Keys.wizards, new ArrayList<ConfigWizardObject>());
		// Each service line becomes a ConfigWizardObject. Only wizards not already in the list are
		// added, so later starts do not duplicate entries. saveValues runs even when nothing was
		// added.
		for (String metaInfServiceLine : MetaInfServices.lines(ConfigWizard.class)) {
			ConfigWizardObject configWizardObject = new ConfigWizardObject(metaInfServiceLine);
			if (!wizards.contains(configWizardObject)) {
				wizards.add(configWizardObject);
				setValue(Keys.wizards, wizards);
			}
		}
		saveValues();
		popContext();
	}

	private String loadBundleCheckSum(String bundle) {
		// Copies the current context and overrides only APPTYPE. Just the checksum is loaded,
		// which is lighter than loadBundle.
		pushContext(new ConfigContext(getContext()));
		getContext().setValue(ConfigDimension.APPTYPE, bundle);
		loadValues(Keys.bundleCheckSum);
		popContext();
		return getValue(Keys.bundleCheckSum, "");
	}

	private String loadBundle(String bundle) {
		pushContext(new ConfigContext(getContext()));
		getContext().setValue(ConfigDimension.APPTYPE, bundle);
		loadValues(Keys.bundleJars, Keys.bundleResources, Keys.bundleCheckSum);
		popContext();
		return getValue(Keys.bundleCheckSum, "");
	}

	@Override
	protected void migrateParameter(Set<AbstractConfiguration.MigrationReason> reasons, Parameter oldParameter, Parameter newParameter) {
		super.migrateParameter(reasons, oldParameter, newParameter);
	}

	protected DimensionPath createDimensionPath(Enum key, ConfigValueKey definition) {
		// The key must be a Keys constant for the cast. The bundle keys use BUNDLE_PATH and
		// everything else uses DIM_PATH.
		switch ((Keys) key) {
		case bundleJars:
		case bundleResources:
		case bundleCheckSum:
			return BUNDLE_PATH;
		default:
			return DIM_PATH;
		}
	}
}
