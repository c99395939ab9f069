/*
 * Gives typed access to client settings kept under the "clients" group: locales, title, logo,
 * login data, login mode, and GUI preferences for components and tables. Values are read and
 * written through the inherited getValue and setValue, keyed by ClientKeys. putValue turns raw
 * loaded forms, such as locale strings and Properties maps, into Locale and TablePreferences
 * objects before they are stored. That is why the getters can cast straight to those types.
 * createDimensionPath picks the chain of dimensions each key is stored along.
 */
package com.peldato.config.presentation.model;

import com.peldato.config.domain.AbstractCustomerConfiguration;
import com.peldato.config.domain.ConfigFrameworkBase;
import com.peldato.config.domain.ConfigValueKey;
import com.peldato.config.domain.DimensionPath;
import com.peldato.config.domain.ItacConfigException;
import com.peldato.config.domain.Parameter;
import com.peldato.config.domain.ParameterEnumerationProperties;
import com.peldato.config.domain.mapper.ParameterLocaleMapper;
import com.peldato.util.text.Password;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public abstract class CustomerClientConfiguration extends AbstractCustomerConfiguration {
	/**
	 * Each annotation gives the stored type and, where set, a path, a name and the element type
	 * (meta). The two "gui" maps carry the NO_HISTORY option.
	 */
	public enum ClientKeys {
		@ConfigValueKey(type = List.class, meta = String.class) supportedLocales,
		@ConfigValueKey(type = String.class) locale, 
		@ConfigValueKey(type = String.class) title, 
		@ConfigValueKey(type = BufferedImage.class) logo, 
		@ConfigValueKey(path = "login", name = "user", type = String.class) loginUser,
		@ConfigValueKey(path = "login", name = "password", type = Password.class) loginPassword, 
		@ConfigValueKey(path = "login", name = "mandator", type = String.class) loginMandator,
		@ConfigValueKey(path = "login", name = "mode", type = Enum.class) loginMode,
		@ConfigValueKey(path = "gui", type = Map.class, meta = ComponentPreferences.class, options = Parameter.Option.NO_HISTORY) componentPreferences,
		@ConfigValueKey(path = "gui", type = Map.class, meta = Properties.class, options = Parameter.Option.NO_HISTORY) tablePreferences}

	public enum LoginMode {
		SYSTEM, CONFIG
	}

	ParameterLocaleMapper localeMapper;

	protected CustomerClientConfiguration(ConfigFrameworkBase configFramework) throws ItacConfigException {
		super(configFramework, "clients");
		this.localeMapper = new ParameterLocaleMapper();
	}

	public List<Locale> getSupportedLocales() {
		// An unset key yields the empty default list. Whenever the list comes back empty, the
		// single fallback Locale("EN", "en") is added, so callers always get at least one entry.
		List<Locale> supportedLocales = (List<Locale>) getValue(ClientKeys.supportedLocales, new ArrayList<Locale>());
		if (supportedLocales.isEmpty()) {
			supportedLocales.add(new Locale("EN", "en"));
		}
		return supportedLocales;
	}

	public Locale getLocale() {
		// The cast holds because putValue has already turned the stored locale text into a Locale.
		return (Locale) this.getValue(ClientKeys.locale);
	}

	public void setLocale(Locale locale) {
		// The locale is stored as the mapper's text form, and putValue converts it back into a
		// Locale when it is loaded.
		setValue(ClientKeys.locale, this.localeMapper.convertToText(locale));
	}

	public String getTitle() {
		return (String) getValue(ClientKeys.title);
	}

	public BufferedImage getLogo() {
		return (BufferedImage) getValue(ClientKeys.logo);
	}

	public String getLoginUser() {
		return (String) getValue(ClientKeys.loginUser);
	}

	public Password getLoginPassword() {
		return (Password) getValue(ClientKeys.loginPassword);
	}

	public String getLoginMandator() {
		return (String) getValue(ClientKeys.loginMandator);
	}

	public LoginMode getLoginMode() {
		return (LoginMode) getValue(ClientKeys.loginMode);
	}

	public ComponentPreferences getComponentPreferences(String identifier) {
		Map<String, ComponentPreferences> componentPreferencesMap = (Map<String, ComponentPreferences>) getValue(ClientKeys.componentPreferences);
		// Gives null both when no preference map is stored and when the identifier has no entry.
		return componentPreferencesMap == null ? null : componentPreferencesMap.get(identifier);
	}

	public void setComponentPreferences(String identifier, ComponentPreferences componentPreferences) {
		// Reads the map (or starts a new empty one), adds the entry and writes the whole map back.
		// An existing entry for the same identifier is replaced.
		Map<String, ComponentPreferences> componentPreferencesMap = (Map<String, ComponentPreferences>) getValue(
				ClientKeys.componentPreferences, new HashMap<String, ComponentPreferences>());
		componentPreferencesMap.put(identifier, componentPreferences);
		setValue(ClientKeys.componentPreferences, componentPreferencesMap);
	}

	public TablePreferences getTablePreferences(String tableName) {
		Map<String, TablePreferences> tablePreferencesMap = (Map<String, TablePreferences>) getValue(ClientKeys.tablePreferences);
		return tablePreferencesMap == null ? null : tablePreferencesMap.get(tableName);
	}

	public void setTablePreferences(TablePreferences tablePreferences) {
		Map<String, TablePreferences> tablePreferencesMap = (Map<String, TablePreferences>) getValue(
				ClientKeys.tablePreferences, new HashMap<String, TablePreferences>());
		// Entries are keyed by the preferences' own table name, which is the key
		// getTablePreferences looks up.
		String tableName = tablePreferences.getTableName();
		tablePreferencesMap.put(tableName, tablePreferences);
		setValue(ClientKeys.tablePreferences, tablePreferencesMap);
	}

	@Override
	protected void putValue(Enum key, Object value) {
		// Each stored locale string is mapped one by one into a Locale, keeping the list order.
		if (key == ClientKeys.supportedLocales) {
			List<Locale> supportedLocales = new ArrayList<Locale>();
			for (String supportedLocaleString : (List<String>) value) {
				supportedLocales.add(localeMapper.convertToType(supportedLocaleString));
			}
			value = supportedLocales;
		} else if (key == ClientKeys.locale) {
			value = localeMapper.convertToType(((String) value));
		} else if (key == ClientKeys.tablePreferences) {
			// Each Properties value is wrapped in a TablePreferences under the same key. Only
			// existing keys are overwritten, so the key set does not change while it is iterated.
			Map<String, Properties> tablePreferencesMap = (Map<String, Properties>) value;
			for (String tableName : tablePreferencesMap.keySet()) {
				tablePreferencesMap.put(tableName, new TablePreferences(tablePreferencesMap.get(tableName)));
			}
		}
		super.putValue(key, value);
	}

	@Override
	protected Parameter createParameter(Enum key, ConfigValueKey definition, String name, String display, Class type) {
		Parameter parameter = super.createParameter(key, definition, name, display, type);
		// The loginMode parameter gets enumeration properties built from LoginMode, so its allowed
		// values are SYSTEM and CONFIG.
		if (key == ClientKeys.loginMode) {
			ParameterEnumerationProperties<LoginMode> parameterProperties = new ParameterEnumerationProperties<LoginMode>(
					LoginMode.class);
			parameter.setProperties(parameterProperties.toString());
		}
		return parameter;
	}

	@Override
	protected void initializeParentParameters() throws ItacConfigException {
		super.initializeParentParameters();
		// The client parameters are registered under "Customer.client" only when supportedLocales
		// is not found yet, so they are never registered twice.
		if (findParameter(ClientKeys.supportedLocales) == null) {
			initializeParentParameters("Customer.client", ClientKeys.values());
		}
	}

	/**
	 * locale has the longest chain, with five entries, while logo uses POOL alone. loginMode and
	 * tablePreferences fall to the default case and get null. Keys that are not ClientKeys get the
	 * POOL_APPTYPE_APPID, POOL_APPTYPE chain.
	 */
	protected DimensionPath createDimensionPath(Enum key, ConfigValueKey definition) {
		if (key instanceof ClientKeys) {
			switch ((ClientKeys) key) {
			case supportedLocales:
				return new DimensionPath(POOL_APPTYPE, POOL);
			case locale:
				return new DimensionPath(POOL_APPTYPE_USER, POOL_APPTYPE_STATION, POOL_USER, POOL_STATION, POOL);
			case title:
				return new DimensionPath(POOL_APPTYPE);
			case logo:
				return new DimensionPath(POOL);
			case loginUser:
			case loginPassword:
			case loginMandator:
				return new DimensionPath(POOL_APPTYPE_STATION, POOL_APPTYPE_APPID);
			case componentPreferences:
				return new DimensionPath(POOL_APPTYPE_HOST, POOL_APPTYPE);
			default:
				return null;
			}
		}
		return new DimensionPath(POOL_APPTYPE_APPID, POOL_APPTYPE);
	}
}
