package com.peldato.config.client;

import com.peldato.config.domain.ItacConfigException;

/**
 * receives exceptions raised by the config service
 */
public interface ConfigServiceExceptionHandler
{
  /**
   * Called with each ItacConfigException a client method catches.
   */
  void handleException(final ItacConfigException configServiceException);
}
