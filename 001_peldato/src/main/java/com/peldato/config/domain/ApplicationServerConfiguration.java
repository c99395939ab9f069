/*
 * Reads and writes the settings of apptype ApplicationServer: user-id case sensitivity,
 * authentication order, logging configuration and array size, license hostname suffix, session
 * timeout and a REST session check. The constructor first migrates a legacy logging parameter,
 * then registers every Keys entry under the "ApplicationServer" prefix. createParameter and
 * createDimensionPath are overrides that decide, per key, which enumeration is offered and which
 * dimension sets may hold a value. The per-application getters push a copy of the current context,
 * set APPTYPE and APPID, load the value and pop the copy again.
 */
package com.peldato.config.domain;

import com.peldato.config.domain.log.LogConfigObject;
import com.peldato.util.container.Value2StringPair;
import com.peldato.util.logging.LogHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

public class ApplicationServerConfiguration extends AbstractConfiguration {

	public enum Keys {

		@ConfigValueKey(name = "userIdIsCaseSensitive", type = Boolean.class)
		userIdIsCaseSensitive,

		@ConfigValueKey(name = "authentificationOrder", type = Enum.class)
		authentificationOrder,

		@ConfigValueKey(path = "logging", name = "configuration", type = LogConfigObject.class)
		loggingConfiguration,

		@ConfigValueKey(path = "logging", name = "maxArraySize", type = Integer.class)
		loggingMaxArraySize,

		@ConfigValueKey(path = "license", name = "hostnameSuffix", type = String.class)
		licenseHostnameSuffix,
		
		@ConfigValueKey(name = "sessionTimeout", type = Integer.class, descriptionResource = 113900)
		sessionTimeout,

		@ConfigValueKey(name = "imsApiRestSessionCheck", type = Boolean.class, descriptionResource = 114616)
		imsApiRestSessionCheck,
	}

	public enum AuthentificationType {
		iTAC,
		LDAP;

		/**
		 * Decodes from the lowest nibble upward and inserts each type at the front, so the highest
		 * nibble ends up first. For 33 (0x21), the low nibble 1 gives iTAC and then 2 gives LDAP,
		 * so the result is [LDAP, iTAC]. A value of 0 or less yields an empty list.
		 */
		public static List<AuthentificationType> getTypes(long value) {
			List<AuthentificationType> types = new ArrayList<>();
			while (value > 0) {
				types.add(0 ,values()[((int) value & 0xF) - 1]);
				value >>= 4;
			}
			return types;
		}
		
		/**
		 * Each type is stored as ordinal+1 in one 4-bit nibble. The last argument is encoded first
		 * and shifted up, so types[0] lands in the lowest nibble: getValue(iTAC, LDAP) gives 2,
		 * then (2<<4)+1 = 33.
		 */
		public static long getValue(AuthentificationType... types) {
			long value = 0;
			for (int i = types.length -1; i >= 0; i--) {
				value = (value <<4) + types[i].ordinal() + 1;
			}
			return value;
		}
	}
	
	/**
	 * Builds the same nibble value as AuthentificationType.getValue, plus a comma-joined label in
	 * reverse argument order. So (iTAC, LDAP) becomes 33 labelled "LDAP,iTAC", which is the order
	 * getTypes(33) returns; substring(1) cuts off the leading comma.
	 */
	public static class AuthentificationOrder extends Value2StringPair<Long> {
		
		public AuthentificationOrder(AuthentificationType... types) {
			super(0L, "");
			long value = 0;
			StringBuffer buf = new StringBuffer();
			for (int i = types.length -1; i >= 0; i--) {
				value = (value <<4) + types[i].ordinal() + 1;
				buf.append("," + types[i].name());
			}
			setValue(value);
			setString(buf.toString().substring(1));
		}
	}
	
	public final static DimensionPath DIM_PATH_POOL = new DimensionPath(POOL);
	public final static DimensionPath DIM_PATH_SITE = new DimensionPath(POOL_SITE, POOL);
	/**
	 * Offered as the choices for authentificationOrder in createParameter; the static block fills
	 * in 1 "iTAC", 2 "LDAP", 33 "LDAP,iTAC" and 18 "iTAC,LDAP".
	 */
	public final static List<AuthentificationOrder> AUTHENTIFICATION_ORDERS = new ArrayList<>();

	static {
		AUTHENTIFICATION_ORDERS.add(new AuthentificationOrder(AuthentificationType.iTAC));
		AUTHENTIFICATION_ORDERS.add(new AuthentificationOrder(AuthentificationType.LDAP));
		AUTHENTIFICATION_ORDERS.add(new AuthentificationOrder(AuthentificationType.iTAC, AuthentificationType.LDAP));
		AUTHENTIFICATION_ORDERS.add(new AuthentificationOrder(AuthentificationType.LDAP, AuthentificationType.iTAC));
	}

	/**
	 * Full name that is checked for in the scope parameters and given to the legacy
	 * "logging.server" parameter when it is migrated.
	 */
	public final static String LOGGING_CONFIGURATION_NAME = "ApplicationServer.logging.configuration";
	
	public ApplicationServerConfiguration(ConfigFramework configFramework) throws ItacConfigException {
		super(configFramework, new DimensionValue(ConfigDimension.APPTYPE, "ApplicationServer"));
		// Runs before initializeParameters, so any renamed parameter is already merged when the
		// keys are registered.
		migrateLoggingConfiguration();
		initializeParameters("ApplicationServer", Keys.values());
	}

	// Renames a legacy "logging.server" parameter to the current logging configuration name if the latter is missing.
	final void migrateLoggingConfiguration() throws ItacConfigException {
		if (!parametersFromScope.containsKey(LOGGING_CONFIGURATION_NAME)) {
			List<Parameter> found = getConfigFramework().getParametersByName("logging.server");
			// Only the first parameter returned for "logging.server" is moved; it receives this
			// configuration's scope and is merged back through the framework.
			if (!found.isEmpty()) {
				found.get(0).setName(LOGGING_CONFIGURATION_NAME);
				found.get(0).setScope(getScope());
				getConfigFramework().mergeParameter(found.get(0));
			}
		}
	}

	public LogConfigObject getLoggingConfiguration(String appType, String appId, Properties aDefaultConfiguration) throws ItacConfigException {

		// -- Set up Context
		pushContext(new ConfigContext(getContext()));
		// Works on the pushed copy, so setting APPTYPE and APPID leaves the caller's context as it
		// was once popContext runs; a null or blank id removes that dimension instead.
		getContext().setValue(ConfigDimension.APPTYPE, appType);
		getContext().setValue(ConfigDimension.APPID, appId);

		// -- Defaults
		LogConfigObject defaultMetaProperties = new LogConfigObject();
		// The caller's defaults serve both as the first saved configuration and as the source for
		// keys missing from a stored one.
		defaultMetaProperties.importProperties(aDefaultConfiguration);

		// -- Retrieve Config
		LogConfigObject loggingConfiguration = loadValue(Keys.loggingConfiguration);

		// -- Save Config
		if (loggingConfiguration == null) {
			// No Config found
			LogHandler.info("ApplicationServerConfiguration.getLoggingConfiguration({0}, {1}, ...): No Config-Entry found. Saving given default LogConfig", appType, appId);
			// With nothing stored for this APPTYPE/APPID context, the defaults are both returned
			// and saved.
			loggingConfiguration = defaultMetaProperties;
			setValue(Keys.loggingConfiguration, loggingConfiguration);
			saveValues(Keys.loggingConfiguration);
		} else {
			// Config found, check for changes of properties
			boolean somethingAdded = false;
			Collection<String> propertyMetaNames = defaultMetaProperties.stringPropertyNames();
			// Stored values win; only keys absent from the stored configuration are copied from
			// the defaults, and the configuration is saved again only when at least one was added.
			for (String propertyMetaName : propertyMetaNames) {
				if (!loggingConfiguration.containsKey(propertyMetaName)) {
					loggingConfiguration.setProperty(propertyMetaName, defaultMetaProperties.getProperty(propertyMetaName));
					somethingAdded = true;
					LogHandler.debug("LogConfig.loadProperties: Adding new Property " + propertyMetaName);
				}
			}
			if (somethingAdded) {
				LogHandler.info("LogConfig.loadProperties: Saving changed LogConfig for " + Keys.loggingConfiguration);
				setValue(Keys.loggingConfiguration, loggingConfiguration);
				saveValues(Keys.loggingConfiguration);
			}
		}

		// Restores the caller's context before returning.
		popContext();
		return loggingConfiguration;
	}

	public LogConfigObject getLoggingConfiguration(String appType, String appId) throws ItacConfigException {

		// Same context handling as above, but returns whatever is stored, null included, without
		// writing defaults.
		pushContext(new ConfigContext(getContext()));
		getContext().setValue(ConfigDimension.APPTYPE, appType);
		getContext().setValue(ConfigDimension.APPID, appId);
		LogConfigObject loggingConfiguration = loadValue(Keys.loggingConfiguration);
		popContext();
		return loggingConfiguration;
	}

	/**
	 * @return configured maximum array size for logging in the given application context
	 */
	public Integer getMaxArraySize(String appType, String appId) {
		// Pushes a copy with APPTYPE and APPID set, because createDimensionPath keeps
		// loggingMaxArraySize on POOL_APPTYPE_APPID only.
		pushContext(new ConfigContext(getContext()));
		getContext().setValue(ConfigDimension.APPTYPE, appType);
		getContext().setValue(ConfigDimension.APPID, appId);
		Integer maxArraySize = loadValue(Keys.loggingMaxArraySize);
		popContext();
		return maxArraySize;
	}

	@SuppressWarnings("boxing")
	public List<AuthentificationType> getAuthentificationTypes() {
		// Falls back to getValue(iTAC) = 1, so with nothing configured the result is [iTAC].
		return AuthentificationType.getTypes(getValue(Keys.authentificationOrder, AuthentificationType.getValue(AuthentificationType.iTAC)));
	}

	@Override
	protected Parameter createParameter(Enum key, ConfigValueKey definition, String fullName, String fullDisplayName, Class valueType) {
		Parameter parameter = super.createParameter(key, definition, fullName, fullDisplayName, valueType);
		// Only authentificationOrder gets extra properties: the AUTHENTIFICATION_ORDERS entries as
		// value/label pairs.
		if (key instanceof Keys)
			switch ((Keys) key) {
				case authentificationOrder:
					ParameterEnumerationProperties<Long> properties = new ParameterEnumerationProperties<>(Long.class);
					for (AuthentificationOrder authentificationOrder : AUTHENTIFICATION_ORDERS) {
						properties.add(authentificationOrder.getValue(), authentificationOrder.getString());
					}
					parameter.setProperties(properties.toString());
					break;
			}
		return parameter;
	}
	
	@SuppressWarnings("boxing")
	@Override
	protected DimensionPath createDimensionPath(Enum key, ConfigValueKey definition) {
		// The authentication order uses DIM_PATH_SITE (POOL_SITE, then POOL). The logging keys use
		// only POOL_APPTYPE_APPID, and the session keys use POOL_SITE then POOL. Every other key,
		// including keys that are not Keys, gets DIM_PATH_POOL.
		if (key instanceof Keys)
			switch ((Keys) key) {
				case authentificationOrder:
					return DIM_PATH_SITE;

				case loggingConfiguration:
				case loggingMaxArraySize:
					return new DimensionPath(POOL_APPTYPE_APPID);

				case sessionTimeout:
				case imsApiRestSessionCheck:
					return new DimensionPath(POOL_SITE, POOL);
			}
			return DIM_PATH_POOL;
	}
}
