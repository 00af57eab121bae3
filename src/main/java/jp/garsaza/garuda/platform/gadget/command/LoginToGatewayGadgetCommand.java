/*
 * Command that builds a login request carrying the user name and password given at construction,
 * then sends it over the connection passed to execute.
 */
package jp.garsaza.garuda.platform.gadget.command;

import jp.garsaza.garuda.platform.commons.exception.NetworkException;
import jp.garsaza.garuda.platform.commons.net.CommandService;
import jp.garsaza.garuda.platform.commons.net.Connection;
import jp.garsaza.garuda.platform.commons.protocol.g2c.LoginToGatewayRequest;

/**
 * Forwards a login (user name and password) to the gateway gadget.
 */
public class LoginToGatewayGadgetCommand extends CommandService {

	private final String username_;
	private final String password_;

	public LoginToGatewayGadgetCommand(String username, String password) {
		username_ = username;
		password_ = password;
	}

	@Override
	public void execute(Connection connection) throws NetworkException {
		LoginToGatewayRequest request = new LoginToGatewayRequest(true);
		request.body = request.createBody();
		request.body.username = username_;
		request.body.password = password_;
		// The inherited two-argument execute does the sending; the credentials are held unchanged
		// for the command's life and copied into each request built.
		execute(connection, request);
	}
}
