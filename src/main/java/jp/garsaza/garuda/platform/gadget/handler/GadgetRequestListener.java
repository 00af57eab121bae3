package jp.garsaza.garuda.platform.gadget.handler;

import jp.garsaza.garuda.platform.commons.protocol.c2g.LoadDataRequest;
import jp.garsaza.garuda.platform.commons.protocol.c2g.LoadGadgetRequest;

/**
 * Receives the Core's requests to load data or a hosted gadget; each returns the result string of
 * the response.
 */
public interface GadgetRequestListener extends GadgetListener {

	/**
	 * LoadDataHandler sets the returned string as the result of the LoadDataResponse.
	 */
	String loadData(LoadDataRequest request);

	String loadGadget(LoadGadgetRequest request);
}
