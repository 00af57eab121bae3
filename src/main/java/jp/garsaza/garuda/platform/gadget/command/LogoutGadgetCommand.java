/*
 * Command that builds a logout request naming the requesting gadget and the target gadget, then
 * hands it, with the connection, to the inherited execute for sending.
 */
package jp.garsaza.garuda.platform.gadget.command;

import jp.garsaza.garuda.platform.commons.exception.NetworkException;
import jp.garsaza.garuda.platform.commons.net.CommandService;
import jp.garsaza.garuda.platform.commons.net.Connection;
import jp.garsaza.garuda.platform.commons.protocol.g2c.LogoutRequest;

/**
 * Forwards a logout from the requesting gadget to the target gadget.
 */
public class LogoutGadgetCommand extends CommandService {

	private final String sourceGadgetID_;
	private final String targetGadgetUUID_;

	public LogoutGadgetCommand(String sourceGadgetID, String targetGadgetUUID) {
		sourceGadgetID_ = sourceGadgetID;
		targetGadgetUUID_ = targetGadgetUUID;
	}

	@Override
	public void execute(Connection connection) throws NetworkException {
		LogoutRequest request = new LogoutRequest(true);
		request.body = request.createBody();
		request.body.sourceGadgetID = sourceGadgetID_;
		// Both ids are set exactly as given at construction, so a null id stays null in the
		// request body.
		request.body.targetGadgetUUID = targetGadgetUUID_;
		execute(connection, request);
	}
}
