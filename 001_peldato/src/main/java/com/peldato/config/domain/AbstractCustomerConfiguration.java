package com.peldato.config.domain;

import com.peldato.util.system.ConfigAppType;

import java.util.Properties;

/**
 * Wraps access to app-specific CustomerData. <br />
 * <br />
 * Sequence for CustomerData retrieval: <br />
 * 1. Customer specific <br />
 * 2. Application specific <br />
 * 3. Pool default
 * <p>
 * The adaptation to the user specific pathways in the configuration (Customer.XXX.YYY.ZZZ) is carried out by calling
 * the super class in initializeParameters()
 * </p>
 */

public abstract class AbstractCustomerConfiguration extends AbstractConfiguration {

	public enum CommonKeys {
		@ConfigValueKey(type = Properties.class)
		logging
	}

	String customer;
	String target;
	String apptype;

	protected AbstractCustomerConfiguration(ConfigFrameworkBase configFramework, String target) throws ItacConfigException {

		// must delegate because ALL member variables must be set before initializing the parameters
		this(target);

		// This runs only after the delegated constructor has set customer, target and apptype.
		setConfigFramework(configFramework);
	}

	/**
	 * @param target
	 *            Target system to be looked up in the ConfigDB. Must match the fifth part of the package name.
	 * @throws ItacConfigException
	 */
	public AbstractCustomerConfiguration(String target) throws ItacConfigException {

		// The package name must have the form com.peldato.oem.<customer>.<target>[.<apptype>], and
		// its fifth part must equal the target argument; otherwise error 85655 is thrown with the
		// package name.
		String packageName = getClass().getPackage().getName();
		String[] packageParts = packageName.split("\\.");
		if (packageParts.length < 5 || !packageParts[0].equals("com") || !packageParts[1].equals("peldato") || !packageParts[2].equals("oem") || !packageParts[4].equals(target)) {
			throw new ItacConfigException(85655, packageName);
		}
		// For example, com.peldato.oem.c1.t1.station gives customer "c1", target "t1" and apptype
		// "Station".
		customer = packageParts[3];
		this.target = packageParts[4];
		if (getClass().isAnnotationPresent(ConfigAppType.class)) {
			// The ConfigAppType annotation overrides the apptype taken from the package, so the
			// package then needs only five parts.
			apptype = getClass().getAnnotation(ConfigAppType.class).value();
		} else {
			// Without the annotation, a sixth package part is required; its first letter is
			// upper-cased, so "station" becomes "Station".
			apptype = packageParts[5].substring(0, 1).toUpperCase() + packageParts[5].substring(1);
		}
	}

	/**
	 * Accesses the general field 'logging'
	 * 
	 * @return properties stored in field 'logging'
	 */
	public Properties getLogProperties() {
		return getValue(CommonKeys.logging);
	}

	/**
	 * Sets the general field 'logging'
	 * 
	 * @param properties
	 *            properties to be stored in field 'logging'
	 */
	public void setLogProperties(Properties properties) {
		setValue(CommonKeys.logging, properties);
	}

	/**
	 * @return default LogProperties
	 */
	public Properties createLogProperties(String loggerName) {
		Properties props = new Properties();

		props.setProperty("com.peldato.logger.handler.CONSOLE", "java.util.logging.ConsoleHandler");
		props.setProperty("com.peldato.logger.handler.CONSOLE.handlerlevel", "ALL");
		props.setProperty("com.peldato.logger.handler.CONSOLE.encoding", "UTF-8");
		props.setProperty("com.peldato.logger.handler.CONSOLE.formatter", "com.peldato.util.logging.sun.PatternFormatter");
		// %t = Threadname
		// %p = Loglevel
		// %c = Classname
		// %m = Message
		// %d{DATEFORMAT} = Timestamp
		// %n = newline
		props.setProperty("com.peldato.logger.handler.CONSOLE.messagepattern", "[%d{dd.MM. HH:mm:ss,S}][%p][%t][%c] >%m<%n");

		/*
		 * Sets the FileHandler-configuration
		 * %h = homedir
		 * %g = Generation-Counter
		 * count = max files to be held
		 * limit = max file size in bytes
		 * formatter = formatter for formatting output to the filehandler
		 */
		props.setProperty("com.peldato.logger.handler.LOGFILE", "java.util.logging.FileHandler");
		props.setProperty("com.peldato.logger.handler.LOGFILE.handlerlevel", "ALL");
		props.setProperty("com.peldato.logger.handler.LOGFILE.encoding", "UTF-8");
		// The file name follows the apptype, e.g. "%h/Station_0.log"; %g counts the rotated
		// generations.
		props.setProperty("com.peldato.logger.handler.LOGFILE.pattern", "%h/" + apptype + "_%g.log");
		props.setProperty("com.peldato.logger.handler.LOGFILE.formatter", "com.peldato.util.logging.sun.PatternFormatter");
		// %t = Threadname
		// %p = Loglevel
		// %c = Classname
		// %m = Message
		// %d{DATEFORMAT} = Timestamp
		// %n = newline
		props.setProperty("com.peldato.logger.handler.LOGFILE.messagepattern", "[%d{dd.MM. HH:mm:ss,S}][%p][%t][%c] >%m<%n");
		props.setProperty("com.peldato.logger.handler.LOGFILE.count", "10");
		// Each file holds at most 1,000,000,000 bytes, so 10 files keep at most about 10 GB per
		// apptype.
		props.setProperty("com.peldato.logger.handler.LOGFILE.limit", "1000000000"); // 1GB
		props.setProperty("com.peldato.logger.handler.LOGFILE.append", "true"); // Shall it append onto the existing logfile
																				// or always create a new one?

		// sets the properties of the given logger
		props.setProperty(loggerName + ".level", "DEBUG");
		props.setProperty(loggerName + ".namedhandlers", "LOGFILE, CONSOLE");
		props.setProperty(loggerName + ".useparenthandlers", "false"); // do NOT log to anything upwards

		return props;
	}

	@Override
	protected void putValue(Enum key, Object value) {
		super.putValue(key, value);
	}

	protected void initializeParentParameters(String prefix, Enum... fields) throws ItacConfigException {
		// Common keys are read under the apptype "Customer" and the prefix "Customer.common", not
		// under the application's own apptype.
		setScope(new DimensionValue(ConfigDimension.APPTYPE, "Customer"));
		super.initializeParameters(prefix, fields);
	}

	protected void initializeParentParameters() throws ItacConfigException {
		// Skips loading once the logging parameter is already found, so repeated
		// initializeParameters calls load the common block only once.
		if (findParameter(CommonKeys.logging) == null)
			initializeParentParameters("Customer.common", CommonKeys.values());
	}

	@Override
	protected void initializeParameters(Enum... fields) throws ItacConfigException {

		// The parent block sets its own scope, so the application scope must be set again after it
		// and before the customer-specific parameters are read.
		initializeParentParameters();

		setScope(new DimensionValue(ConfigDimension.APPTYPE, apptype));
		// The resulting prefix is, e.g., "Customer.c1.t1.Station".
		super.initializeParameters("Customer." + customer + "." + target + "." + apptype, fields);
	}

	@Override
	protected void initializeParameters(String prefix, Enum... keys) throws ItacConfigException {
		initializeParentParameters();

		setScope(new DimensionValue(ConfigDimension.APPTYPE, apptype));
		super.initializeParameters("Customer." + customer + "." + target + "." + apptype + "." + prefix, keys);
	}

	@Override
	protected DimensionPath createDimensionPath(Enum key, ConfigValueKey definition) {
		if (key instanceof CommonKeys)
			switch ((CommonKeys) key) {
				case logging:
					// Logging is looked up per appType and appId first, then per appType, then per
					// pool; any other key returns null.
					return new DimensionPath(POOL_APPTYPE_APPID, POOL_APPTYPE, POOL);
			}
		return null;
	}
}
