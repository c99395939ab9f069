/*
 * Declares the LDAP section of the application server configuration as an enum of keys, each
 * annotated with a group path, a name and a value type, and the constructor registers every key
 * under the ApplicationServer.ldap prefix. Each group (connection, group, user, bindings,
 * mappings, options) starts with a key whose annotation has type Void.class and no path, and the
 * keys after it carry that group as their path. Two overrides change what the base class builds
 * for these keys: the search scopes get a fixed list of allowed values, the credentials get AES
 * password properties, and createDimensionPath returns DIM_PATH_POOL for every constant of this
 * enum.
 */
package com.peldato.config.domain.ldap;

import com.peldato.config.domain.ApplicationServerConfiguration;
import com.peldato.config.domain.ConfigFramework;
import com.peldato.config.domain.ConfigValueKey;
import com.peldato.config.domain.DimensionPath;
import com.peldato.config.domain.ItacConfigException;
import com.peldato.config.domain.Parameter;
import com.peldato.config.domain.ParameterEnumerationProperties;
import com.peldato.config.domain.ParameterPasswordProperties;
import com.peldato.util.text.Password;

import java.util.Map;
import java.util.Properties;

public class LDAPConfiguration extends ApplicationServerConfiguration
{
	public static final String PREFIX_LDAP = "ApplicationServer.ldap";

	/**
	 * Each constant's annotation gives its group path, its name inside the group and the Java type
	 * of its value; the Map-typed keys also give String as meta, and a few also carry a
	 * descriptionResource.
	 */
	public enum Keys
	{
		/**
		 * A key with type Void.class and no path has no value type of its own and opens the group
		 * whose keys follow it.
		 */
		@ConfigValueKey( type = Void.class )
		connection,
		@ConfigValueKey( path = "connection", name = "properties", type = Properties.class )
		connectionProperties,
		@ConfigValueKey( path = "connection", name = "bindName", type = String.class )
		connectionBindName,
		@ConfigValueKey( path = "connection", name = "credentials", type = Password.class )
		connectionCredentials,
		@ConfigValueKey( type = Void.class )
		group,
		@ConfigValueKey( path = "group", name = "baseDN", type = String.class )
		groupBaseDN,
		/**
		 * The annotation types this key as Enum.class, but no Java enum class supplies its values:
		 * createParameter attaches its three allowed texts, which userSearchScope shares.
		 */
		@ConfigValueKey( path = "group", name = "searchScope", type = Enum.class )
		groupSearchScope,
		@ConfigValueKey( path = "group", name = "filter", type = String.class )
		groupFilter,
		@ConfigValueKey( type = Void.class )
		user,
		@ConfigValueKey( path = "user", name = "baseDN", type = String.class )
		userBaseDN,
		@ConfigValueKey( path = "user", name = "searchScope", type = Enum.class )
		userSearchScope,
		@ConfigValueKey( path = "user", name = "filter", type = String.class )
		userFilter,
		@ConfigValueKey( type = Void.class )
		bindings,
		@ConfigValueKey( path = "bindings", name = "groupId", type = String.class )
		bindingsGroupId,
		@ConfigValueKey( path = "bindings", name = "groupMembersId", type = String.class )
		bindingsGroupMembersId,
		@ConfigValueKey( path = "bindings", name = "uniqueId", type = String.class )
		bindingsUniqueId,
		@ConfigValueKey( path = "bindings", name = "userId", type = String.class )
		bindingsUserId,
		@ConfigValueKey( path = "bindings", name = "lastName", type = String.class )
		bindingsLastName,
		@ConfigValueKey( path = "bindings", name = "firstName", type = String.class )
		bindingsFirstName,
		@ConfigValueKey( path = "bindings", name = "costCenter", type = String.class )
		bindingsCostCenter,
		@ConfigValueKey( path = "bindings", name = "team", type = String.class )
		bindingsTeam,
		@ConfigValueKey( path = "bindings", name = "plant", type = String.class )
		bindingsPlant,
		@ConfigValueKey( path = "bindings", name = "company", type = String.class )
		bindingsCompany,
		@ConfigValueKey( path = "bindings", name = "client", type = String.class )
		bindingsClient,
		@ConfigValueKey( path = "bindings", name = "status", type = String.class )
		bindingsStatus,
		@ConfigValueKey( path = "bindings", name = "skill", type = String.class )
		bindingsSkill,
		@ConfigValueKey( path = "bindings", name = "eMail", type = String.class )
		bindingsEMail,
		@ConfigValueKey( path = "bindings", name = "phone", type = String.class )
		bindingsPhone,
		@ConfigValueKey( path = "bindings", name = "mobile", type = String.class )
		bindingsMobile,
		@ConfigValueKey( path = "bindings", name = "fax", type = String.class )
		bindingsFax,
		@ConfigValueKey( path = "bindings", name = "permissionGroup", type = String.class, descriptionResource = 114459 )
		bindingsPermissionGroup,
		@ConfigValueKey( type = Void.class )
		mappings,
		@ConfigValueKey( path = "mappings", name = "costCenterMap", type = Map.class, meta = String.class )
		mappingsCostCenterMap,
		@ConfigValueKey( path = "mappings", name = "teamMap", type = Map.class, meta = String.class )
		mappingsTeamMap,
		@ConfigValueKey( path = "mappings", name = "groupMap", type = Map.class, meta = String.class )
		mappingsGroupMap,
		@ConfigValueKey( path = "mappings", name = "plantMap", type = Map.class, meta = String.class )
		mappingsPlantMap,
		@ConfigValueKey( path = "mappings", name = "companyMap", type = Map.class, meta = String.class )
		mappingsCompanyMap,
		@ConfigValueKey( path = "mappings", name = "clientMap", type = Map.class, meta = String.class )
		mappingsClientMap,
		@ConfigValueKey( path = "mappings", name = "statusMap", type = Map.class, meta = String.class )
		mappingsStatusMap,
		@ConfigValueKey( path = "mappings", name = "skillMap", type = Map.class, meta = String.class )
		mappingsSkillMap,
		@ConfigValueKey( descriptionResource = 114458, path = "mappings", name = "permissionGroupMap", type = Map.class, meta = String.class )
		mappingsPermissionGroupMap,
		@ConfigValueKey( descriptionResource = 114457, path = "mappings", name = "authorizationGroupMap", type = Map.class, meta = String.class )
		mappingsAuthorizationGroupMap,
		@ConfigValueKey( type = Void.class )
		options,
		@ConfigValueKey( path = "options", name = "autoDisableUser", type = Boolean.class )
		optionsAutoDisableUser,
		/**
		 * This key is stored under the options path with the name permissionFilter, but unlike its
		 * neighbours the constant name has no group prefix.
		 */
		@ConfigValueKey( path = "options", name = "permissionFilter", type = Map.class, meta = String.class, descriptionResource = 114460 )
		permissionFilter, ;

		/**
		 * Holds sixteen of the eighteen bindings keys in this order; bindingsGroupId and
		 * bindingsUserId are the two that are left out.
		 */
		public static final Keys[] BINDINGS = { bindingsUniqueId, bindingsLastName, bindingsFirstName, bindingsCostCenter, bindingsTeam, bindingsPlant, bindingsCompany, bindingsClient, bindingsStatus, bindingsSkill,
				bindingsEMail, bindingsPhone, bindingsMobile, bindingsFax, bindingsPermissionGroup, bindingsGroupMembersId };
	}

	public LDAPConfiguration( ConfigFramework configFramework ) throws ItacConfigException
	{
		super( configFramework );
		// Every constant is passed here, including the group entries, and the two overrides below
		// decide the extra properties and the dimension path for these keys.
		initializeParameters( PREFIX_LDAP, Keys.values() );
	}

	/**
	 * The method starts from the parameter the base class builds and adds properties for three
	 * keys only; every other key, and keys of any other enum, come back unchanged.
	 */
	@Override
	protected Parameter createParameter( Enum key, ConfigValueKey definition, String name, String display, Class type )
	{
		Parameter p = super.createParameter( key, definition, name, display, type );
		if( key instanceof Keys )
			switch( ( Keys )key )
			{
				case groupSearchScope:
				case userSearchScope:
					// Builds the list of allowed scope names and stores its text form as the
					// parameter's properties, for both the group search scope and the user search
					// scope.
					String pv = ( new ParameterEnumerationProperties( String.class ) )
						.add( "OBJECT_SCOPE" )
						.add( "ONELEVEL_SCOPE" )
						.add( "SUBTREE_SCOPE" ).toString();
					p.setProperties( pv );
					break;

				case connectionCredentials:
					// Marks the bind credentials as a password parameter with AES encryption.
					p.setProperties( new ParameterPasswordProperties( Password.Encryption.AES ) );
					break;
			}
		return p;
	}

	/**
	 * Every Keys constant gets the shared DIM_PATH_POOL whatever its annotation says, and keys of
	 * other enums fall back to the base class.
	 */
	@Override
	protected DimensionPath createDimensionPath( Enum key, ConfigValueKey definition )
	{
		if( key instanceof Keys )
			return DIM_PATH_POOL;
		else
			return super.createDimensionPath( key, definition );
	}
}
