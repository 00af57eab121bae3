package jp.garsaza.garuda.client.backend;

import jp.garsaza.garuda.platform.gadget.ExtendedCoreClientAPI;

/**
 * Extended core client backend provide more advanced API than core client
 * backend.
 * 
 */

public class ExtendedCoreClientBackend extends GarudaClientBackend {

  public ExtendedCoreClientBackend(String gadgetId, String gadgetName) {
    super(gadgetId, gadgetName);
  }

  /**
   * Throws IllegalStateException until the api is initialized; each call wraps it in a new
   * ExtendedCoreClientAPI.
   */
  public ExtendedCoreClientAPI getExtendedAPI() {
    if (!api.isInitialized()) {
      throw new IllegalStateException("Backend is not initialized yet.");
    }
    return new ExtendedCoreClientAPI(api);
  }
}
