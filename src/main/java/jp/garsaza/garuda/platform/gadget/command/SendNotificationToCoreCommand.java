/*
 * Sends a notification from a gadget to the core. execute builds a request with the fill flag set,
 * copies in the gadget's ID and name, the message and the command ID as the request type, and
 * passes it to the inherited execute over the given connection.
 */
package jp.garsaza.garuda.platform.gadget.command;

import jp.garsaza.garuda.platform.commons.Gadget;
import jp.garsaza.garuda.platform.commons.exception.NetworkException;
import jp.garsaza.garuda.platform.commons.net.Connection;
import jp.garsaza.garuda.platform.commons.protocol.g2c.SendNotificationToCoreRequest;

public class SendNotificationToCoreCommand extends GadgetCommand {

	private Gadget gadget_ = null;
	private String commandID_;
	private String message_;

    public SendNotificationToCoreCommand(Gadget gg,String message, String id){
        super();
        gadget_ = gg;
        commandID_ = id;
        message_ = message;
    }

    public void execute(Connection con) throws NetworkException {
        SendNotificationToCoreRequest m = new SendNotificationToCoreRequest(true);
        m.body = m.createBody();

        m.body.sourceGadgetID   = gadget_.getID();
        m.body.sourceGadgetName = gadget_.getName();

		m.body.message = message_;

		m.body.type = commandID_;

        execute(con,m);
    }
}
