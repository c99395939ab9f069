/*
 * Declares the admin service published under /config and /admin, which renames a domain or purges
 * a dimension value, each call carrying the caller's session context.
 */
package com.peldato.config.domain;

import com.peldato.artes.ihas.ServiceDescription;
import com.peldato.util.container.ItacSessionContext;

@ServiceDescription(urlContext = "/config", serviceName = "/admin")
public interface ConfigAdminService {

	boolean renameDomain(ItacSessionContext isc, String oldName, String newName) throws ItacConfigException;

	boolean purgeDimensionValue(ItacSessionContext isc, DimensionValue dimValue, String description)
			throws ItacConfigException;
}
