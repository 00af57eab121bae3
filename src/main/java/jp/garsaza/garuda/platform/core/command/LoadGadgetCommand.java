/*
 * Asks the connected side to load a gadget. execute(Connection) fills a LoadGadgetRequest with the
 * gadget's id, name, absolute source path and entry point. It then sends a logging message to the
 * dashboard through the Core singleton and dispatches the request via CoreCommand.
 */
package jp.garsaza.garuda.platform.core.command;

import jp.garsaza.garuda.platform.commons.GadgetConfig;
import jp.garsaza.garuda.platform.commons.exception.NetworkException;
import jp.garsaza.garuda.platform.commons.net.Connection;
import jp.garsaza.garuda.platform.commons.protocol.c2g.LoadGadgetRequest;
import jp.garsaza.garuda.platform.core.Core;

import org.apache.log4j.Logger;

/**
 * LoadGadgetCommand (ガジェットのLoadコマンド).
 */
public class LoadGadgetCommand extends CoreCommand {

	private static final Logger LOG = Logger.getLogger(LoadGadgetCommand.class);

	private GadgetConfig config_ = null;
	/**
	 * Path relative to the gadget's own directory; appended last when the source path is built.
	 */
	private String gadgetPath_ = null;

	/**
	 * コンストラクタ.
	 * @param config コンフィグ
	 * @param gadgetPath ガジェットパス
	 */
	public LoadGadgetCommand(GadgetConfig config, String gadgetPath) {
		config_ = config;
		gadgetPath_ = gadgetPath;
	}

	/**
	 * (non-Javadoc)
	 * @param connection コネクション
	 * @throws NetworkException ネットワーク例外
	 */
	public void execute(Connection connection) throws NetworkException {

		//　ガジェットLoadリクエストの作成
		LoadGadgetRequest request = new LoadGadgetRequest(true);

		//　リクエストのbodyを作成
		request.body = request.createBody();

		//　bodyにガジェットのUUIDを積む
		request.body.loadableGadgetID = config_.getElementId();
		//　bodyにガジェットのNameを積む
		request.body.loadableGadgetName = config_.getName();

		//　ガジェットのファイルパス(ルート)を組み立てる
		String systemFileSeparator = System.getProperty("file.separator");
		// Uses the platform separator. For installation path P, separator "/", element id X and
		// gadgetPath "main.html", the result is P/gadgets/X/main.html; on Windows the separators
		// are backslashes.
		String gadgetSourcePath = Core.CORE_INSTALLATION_PATH
				+ systemFileSeparator + "gadgets" + systemFileSeparator
				+ config_.getElementId() + systemFileSeparator + this.gadgetPath_;

		//　bodyにプロトコルパラメータとしてセットする
		request.body.loadableGadgetSourcePath = gadgetSourcePath;

		//　ダッシュボードで使用するエントリーポイントを設定する
		request.body.loadableGadgetEntryPoint = config_.getEntryPoint();

		//　ロギング用メッセージをダッシュボードに送信する
		Core.getInstance().sendLoggingMessageToDashboard("Core",
				config_.getElementId(),
				"sent a LoadGadget request for gadget " + this.gadgetPath_
						+ " to");

		LOG.debug("LodadGadgetCommand issued...");
		this.execute(connection, request);
	}
}
