/*
 * Stand-in: the Gateway gadget (the sign-in service to the online gateway server), which is not in
 * the tree. It connects to the Core as Core.GATEWAY_UUID (registering itself first when the Core
 * does not know it) and answers the login and logout requests that the Core forwards: a login
 * succeeds when the user name and password are the ones given on its command line, a logout always
 * succeeds. It ends when the Core sends TERMINATE or closes the connection.
 *
 * java -cp ... jp.garsaza.garuda.gateway.GatewayStandIn <Core port> <user> <password>
 */
package jp.garsaza.garuda.gateway;

import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;

import jp.garsaza.garuda.platform.commons.FileFormat;
import jp.garsaza.garuda.platform.commons.NotificationCode;
import jp.garsaza.garuda.platform.commons.ResponseCode;
import jp.garsaza.garuda.platform.commons.net.Connection;
import jp.garsaza.garuda.platform.commons.protocol.ProtocolBase;
import jp.garsaza.garuda.platform.commons.protocol.ProtocolResults;
import jp.garsaza.garuda.platform.commons.protocol.c2g.SendNotificationToGadgetRequest;
import jp.garsaza.garuda.platform.commons.protocol.g2c.ActivateGadgetRequest;
import jp.garsaza.garuda.platform.commons.protocol.g2c.ActivateGadgetResponse;
import jp.garsaza.garuda.platform.commons.protocol.g2c.LoginToGatewayRequest;
import jp.garsaza.garuda.platform.commons.protocol.g2c.LoginToGatewayResponse;
import jp.garsaza.garuda.platform.commons.protocol.g2c.LogoutRequest;
import jp.garsaza.garuda.platform.commons.protocol.g2c.LogoutResponse;
import jp.garsaza.garuda.platform.commons.protocol.g2c.RegisterGadgetRequest;
import jp.garsaza.garuda.platform.commons.protocol.g2c.RegisterGadgetResponse;
import jp.garsaza.garuda.platform.commons.util.JsonUtil;
import jp.garsaza.garuda.platform.core.Core;

public class GatewayStandIn {

	public static void main(String[] args) throws Exception {
		String user = args[1];
		String password = args[2];
		Connection core = new Connection(new Socket(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])));
		activate(core);
		String line;
		while ((line = core.readLine()) != null) {
			ProtocolBase message = JsonUtil.decode(line);
			if (message instanceof ActivateGadgetResponse
					&& ResponseCode.ID_MISSMATCH.getReturnCodeAsString().equals(((ActivateGadgetResponse) message).Result())) {
				register(core, String.join(" ", "java", "-cp", "\"" + System.getProperty("java.class.path") + "\"",
						GatewayStandIn.class.getName(), args[0], user, password));
			} else if (message instanceof RegisterGadgetResponse) {
				activate(core);
			} else if (message instanceof LoginToGatewayRequest) {
				LoginToGatewayRequest request = (LoginToGatewayRequest) message;
				LoginToGatewayResponse response = new LoginToGatewayResponse(true);
				response.Result(user.equals(request.body.username) && password.equals(request.body.password)
						? ProtocolResults.LOGIN_SUCCESSFUL : ProtocolResults.LOGIN_FAILED);
				core.println(JsonUtil.encode(response));
			} else if (message instanceof LogoutRequest) {
				LogoutResponse response = new LogoutResponse(true);
				response.Result(ProtocolResults.LOGOUT_SUCCESSFUL);
				response.body.senderGadgetUUID = Core.GATEWAY_UUID;
				response.body.targetGadgetUUID = ((LogoutRequest) message).body.sourceGadgetID;
				core.println(JsonUtil.encode(response));
			} else if (message instanceof SendNotificationToGadgetRequest
					&& NotificationCode.TERMINATE.getReturnCodeAsString().equals(((SendNotificationToGadgetRequest) message).body.type)) {
				break;
			}
		}
		core.close();
	}

	private static void activate(Connection core) {
		ActivateGadgetRequest request = new ActivateGadgetRequest(true);
		request.body = request.createBody();
		request.body.sourceGadgetID = Core.GATEWAY_UUID;
		request.body.sourceGadgetName = "Gateway";
		core.println(JsonUtil.encode(request));
	}

	private static void register(Connection core, String launchCommand) {
		RegisterGadgetRequest request = new RegisterGadgetRequest(true);
		request.body = request.createBody();
		request.body.gadgetID = Core.GATEWAY_UUID;
		request.body.name = "Gateway";
		request.body.launchCommand = launchCommand;
		request.body.provider = "stand-in";
		request.body.description = "Stand-in for the gateway sign-in gadget";
		request.body.categoryList = Collections.singletonList("Gateway");
		request.body.inputFileFormats = new ArrayList<FileFormat>();
		request.body.outputFileFormats = new ArrayList<FileFormat>();
		request.body.screenshots = new ArrayList<String>();
		core.println(JsonUtil.encode(request));
	}
}
