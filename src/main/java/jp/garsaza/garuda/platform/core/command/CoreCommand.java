/*
 * Base for commands the Core sends. Each subclass builds a Request in its own execute(Connection)
 * and passes it to execute(Connection, Request). That method delegates to CommandService and turns
 * a NetworkException into a PROTOCOL_ERROR platform event instead of letting it propagate.
 */
package jp.garsaza.garuda.platform.core.command;

import jp.garsaza.garuda.platform.commons.exception.NetworkException;
import jp.garsaza.garuda.platform.commons.net.CommandService;
import jp.garsaza.garuda.platform.commons.net.Connection;
import jp.garsaza.garuda.platform.commons.protocol.Request;
import jp.garsaza.garuda.platform.event.PlatformEvent;
import jp.garsaza.garuda.platform.event.PlatformEventManager;
import jp.garsaza.garuda.platform.event.PlatformEventType;

import org.apache.log4j.Logger;

/**
 * Coreで使用される各種Commandの親クラス
 *
 */
public abstract class CoreCommand extends CommandService {
	
	private static final Logger LOG = Logger.getLogger(CoreCommand.class);

	public static final String WAIT_INTERVAL_KEY = "gadget.startup.wait.interval";
	public static final String WAIT_TRY_NUM_KEY = "gadget.startup.wait.try.num";
	

	/**
	 * (non-Javadoc)
	 * @param connection コネクション
	 * @param request リクエストプロトコル
	 */
	protected void execute(Connection connection, Request request) {
		// On failure the caller sees no exception. The error shows only as a stack trace and an
		// event whose source is this command and whose text is the exception message.
		try {
			super.execute(connection, request);
		} catch(NetworkException e) {
			e.printStackTrace();
			
			PlatformEventManager pem = PlatformEventManager.getInstance();
			pem.fireEvent(
				new PlatformEvent(
						PlatformEventType.PROTOCOL_ERROR,
						this, e.getMessage()
				)
			);
		}
	}

}
