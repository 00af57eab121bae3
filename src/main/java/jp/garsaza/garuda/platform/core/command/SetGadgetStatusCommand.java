/*
 * Reports the status of a closed gadget. The constructor stores the gadget UUID and a status
 * string. execute(Connection) puts exactly those two values into a SetGadgetStatusRequest body and
 * sends it via CoreCommand, which turns network failures into events.
 */
package jp.garsaza.garuda.platform.core.command;

import jp.garsaza.garuda.platform.commons.GadgetConfig;
import jp.garsaza.garuda.platform.commons.exception.NetworkException;
import jp.garsaza.garuda.platform.commons.net.Connection;
import jp.garsaza.garuda.platform.commons.protocol.c2g.SetGadgetStatusRequest;

import org.apache.log4j.Logger;

/**
 * SetGadgetStatusCommand (ガジェットが終了された場合ようコマンド).
 */

public class SetGadgetStatusCommand extends CoreCommand {

	private static final Logger LOG = Logger.getLogger(LoadGadgetCommand.class);

	private GadgetConfig config_ = null;
	private String closedGagdetUUID;
	private String status;

	/**
	 * コンストラクタ.
	 * @param config コンフィグ
	 * @param closedGagdetUUID 終了ガジェットのUUID
	 * @param status 処理ステータス
	 */
	public SetGadgetStatusCommand(GadgetConfig config, String closedGagdetUUID, String status) {
		config_ = config;
		this.closedGagdetUUID = closedGagdetUUID;
		this.status = status;
	}

	/**
	 * (non-Javadoc)
	 * @param connection コネクション
	 * @throws NetworkException ネットワーク例外
	 */
	public void execute(Connection connection) throws NetworkException {

		//　ガジェットステータス設定リクエストの作成
		SetGadgetStatusRequest request = new SetGadgetStatusRequest(true);
		request.body = request.createBody();
		// The UUID and status are sent as given, with no check of their content.
		request.body.gadgetUUID = closedGagdetUUID;
		request.body.gadgetStatus = status;
		LOG.debug("StopGadgetCommand issued...");
		this.execute(connection, request);
	}
}
