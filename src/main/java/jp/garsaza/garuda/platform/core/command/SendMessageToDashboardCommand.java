/*
 * Relays a message through the dashboard. The constructor stores the text, the sender UUID, the
 * receiver UUID and a timestamp. execute(Connection) copies these four values into a
 * SendMessageToDashboardRequest body and sends it via CoreCommand, which reports network failures
 * as events.
 */
package jp.garsaza.garuda.platform.core.command;

import jp.garsaza.garuda.platform.commons.GadgetConfig;
import jp.garsaza.garuda.platform.commons.exception.NetworkException;
import jp.garsaza.garuda.platform.commons.net.Connection;
import jp.garsaza.garuda.platform.commons.protocol.c2g.SendMessageToDashboardRequest;

import org.apache.log4j.Logger;

/**
 * SendMessageToDashboardCommand (ダッシュボードへメッセージを送信するコマンド).
 */

public class SendMessageToDashboardCommand extends CoreCommand {

	private static final Logger LOG = Logger.getLogger(LoadGadgetCommand.class);

	private GadgetConfig config_ = null;
	private String messageToSent;
	private String fromUUID;
	private String toUUID;
	private String timestamp;

	/**
	 * コンストラクタ.
	 * @param config コンフィグ
	 * @param fromUUID 送信元のUUID
	 * @param toUUID 行き先のUUID
	 * @param message メッセージ
	 * @param timeStamp タイムスタンプ
	 */
	public SendMessageToDashboardCommand(GadgetConfig config, String fromUUID,
			String toUUID, String message, String timeStamp) {
		config_ = config;
		this.messageToSent = message;
		this.fromUUID = fromUUID;
		this.toUUID = toUUID;
		this.timestamp = timeStamp;
	}

	/**
	 * (non-Javadoc)
	 * @param connection コネクション
	 * @throws NetworkException ネットワーク例外
	 */
	public void execute(Connection connection) throws NetworkException {
		SendMessageToDashboardRequest request =
							new SendMessageToDashboardRequest(true);
		request.body = request.createBody();
		// Values are copied as given; nothing is checked for null or format here.
		request.body.message = messageToSent;
		request.body.originUUID = fromUUID;
		request.body.targetUUID = toUUID;
		// The timestamp is a string passed through unchanged; no parsing or formatting happens in
		// this class.
		request.body.timeStamp = timestamp;

		this.execute(connection, request);
	}

}
