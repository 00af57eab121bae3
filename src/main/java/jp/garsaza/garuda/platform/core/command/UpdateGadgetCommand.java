/*
 * Sends a gadget's update state. The constructor stores a gadget UUID and a status string.
 * execute(Connection) places both into an UpdateGadgetRequest body and sends it via CoreCommand,
 * which reports network failures as PROTOCOL_ERROR events.
 */
package jp.garsaza.garuda.platform.core.command;

import jp.garsaza.garuda.platform.commons.GadgetConfig;
import jp.garsaza.garuda.platform.commons.exception.NetworkException;
import jp.garsaza.garuda.platform.commons.net.Connection;
import jp.garsaza.garuda.platform.commons.protocol.c2g.UpdateGadgetRequest;

import org.apache.log4j.Logger;

/**
 * UpdateGadgetCommand (ガジェットの更新状態を送信するコマンド).
 */

public class UpdateGadgetCommand extends CoreCommand {

	private static final Logger LOG = Logger.getLogger(LoadGadgetCommand.class);

	private GadgetConfig config_ = null;
	private String updateGadgetUUID;
	private String updateStatus;

	/**
	 * コンストラクタ.
	 * @param config コンフィグ
	 * @param updateGadgetUUID 更新ガジェットのUUID
	 * @param updateStatus 処理ステータス
	 */
	public UpdateGadgetCommand(GadgetConfig config, String updateGadgetUUID, String updateStatus) {
		config_ = config;
		this.updateGadgetUUID = updateGadgetUUID;
		this.updateStatus = updateStatus;
	}

	/**
	 * (non-Javadoc)
	 * @param connection コネクション
	 * @throws NetworkException ネットワーク例外
	 */
	public void execute(Connection connection) throws NetworkException {

		//　ガジェット更新リクエストの作成
		UpdateGadgetRequest request = new UpdateGadgetRequest(true);
		// The body must be created before the two fields below are set on it.
		request.body = request.createBody();
		// Both strings are copied unchanged; null or empty values are not rejected here.
		request.body.updateGadgetUUID = updateGadgetUUID;
		request.body.updateStatus = updateStatus;
		LOG.debug("StopGadgetCommand issued...");
		this.execute(connection, request);
	}
}
