/*
 * Sends a notification to one gadget. The constructor stores the target config, message text and
 * NotificationCode. execute(Connection) fills a SendNotificationToGadgetRequest with the target's
 * id and name, the message and the code as a string, then sends it via CoreCommand.
 */
package jp.garsaza.garuda.platform.core.command;

import jp.garsaza.garuda.platform.commons.GadgetConfig;
import jp.garsaza.garuda.platform.commons.NotificationCode;
import jp.garsaza.garuda.platform.commons.exception.NetworkException;
import jp.garsaza.garuda.platform.commons.net.Connection;
import jp.garsaza.garuda.platform.commons.protocol.c2g.SendNotificationToGadgetRequest;

import org.apache.log4j.Logger;

/**
 * SendMessageToGadgetCommand (Gadgetへメッセージ・通知を送信するコマンド).
 */

public class SendMessageToGadgetCommand extends CoreCommand {

	private static final Logger LOG = Logger.getLogger(SendMessageToGadgetCommand.class);

	private GadgetConfig config_ = null;
	private String messageToSent;
	private NotificationCode code;

	/**
	 * コンストラクタ.
	 * @param config コンフィグ
	 * @param message メッセージ
	 * @param code ステータスコード
	 */
	public SendMessageToGadgetCommand(GadgetConfig config, String message, NotificationCode code) {
		config_ = config;
		this.code = code;
		this.messageToSent = message;
	}

	/**
	 * (non-Javadoc)
	 * @param connection コネクション
	 * @throws NetworkException ネットワーク例外
	 */
	public void execute(Connection connection) throws NetworkException {
		//　ガジェットへの通知リクエストの作成
		SendNotificationToGadgetRequest request = new SendNotificationToGadgetRequest(true);
		request.body = request.createBody();
		// The target is identified by both the config's element id and its name.
		request.body.targetGadgetID = config_.getElementId();
		request.body.targetGadgetName = config_.getName();
		request.body.message = messageToSent;
		// The code is sent in string form, so it must be non-null or a NullPointerException occurs
		// before sending.
		request.body.type = code.getReturnCodeAsString();

		this.execute(connection, request);
	}

}
