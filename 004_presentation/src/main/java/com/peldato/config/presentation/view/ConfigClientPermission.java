package com.peldato.config.presentation.view;

/**
 * Definiert die Befehle, die von der GUI auf die Logik ruft, können ( Freigegeben
 * werden. Dadurch kann nach eigenen Bedingungen gesteuert werden, welche Schaltflächen usw.
 * Freigegeben werden.
 */
public enum ConfigClientPermission {

	/**
	 * Permission to edit parameter values, if not set, values are readonly, this
	 * permission does not include {@link #LOAD_PARAMETERS}
	 */
	EDITABLE,

	/**
	 * Permission to load Parameters
	 *
	 */
	LOAD_PARAMETERS,

	/**
	 * Permission to edit current context
	 */
	EDIT_CONTEXT,

	/**
	 * Permission to save parameters for another context
	 */
	SAVE_VALUES_AS,

	/**
	 * Permission to delete parameter values
	 */
	DELETE_VALUE,

	/**
	 * Permission to edit parameter comment
	 */
	EDIT_COMMENT,

	/**
	 * Permission to change the parameter ordering
	 */
	EDIT_ORDERING,

	/**
	 * Permission to export/import parameters
	 */
	EXPORT_IMPORT,

	/**
	 * Permission for the expert mode
	 */
	EXPERT_MODE,

	/**
	 * Permission to delete configurations
	 */
	DELETE_CONFIG;

	/**
	 * no rights, parameter are not editable
	 */
	public static final ConfigClientPermission[] VIEW = new ConfigClientPermission[] {};

	/**
	 * setable, loadable, contextdialog
	 */
	public static final ConfigClientPermission[] EDIT = new ConfigClientPermission[] {
		EDITABLE,
		LOAD_PARAMETERS,
		EDIT_CONTEXT,
		SAVE_VALUES_AS,
		DELETE_VALUE,
		EDIT_COMMENT,
		EDIT_ORDERING
	};

	/**
	 * all rights
	 */
	public static final ConfigClientPermission[] ADMIN = ConfigClientPermission.values();
}
