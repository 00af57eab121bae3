/*
 * Brings the dashboard to the front by sending a ShowDashboardRequest through CoreCommand.
 */
package jp.garsaza.garuda.platform.core.command;

import jp.garsaza.garuda.platform.commons.GadgetConfig;
import jp.garsaza.garuda.platform.commons.exception.NetworkException;
import jp.garsaza.garuda.platform.commons.net.Connection;
import jp.garsaza.garuda.platform.commons.protocol.c2g.ShowDashboardRequest;

import org.apache.log4j.Logger;

/**
 * ShowDashboardCommand (ダッシュボードを前面に表示するコマンド).
 */

public class ShowDashboardCommand extends CoreCommand {

	private static final Logger LOG = Logger.getLogger(LoadGadgetCommand.class);

	private GadgetConfig config_ = null;
	
	/**
	 * コンストラクタ.
	 * @param config コンフィグ
	 */
	public ShowDashboardCommand(GadgetConfig config) {
		config_ = config;
	}

	/**
	 * (non-Javadoc)
	 * @param connection コネクション
	 * @throws NetworkException ネットワーク例外
	 */
	public void execute(Connection connection) throws NetworkException {

		//　ダッシュボード表示リクエストの作成
		ShowDashboardRequest request = new ShowDashboardRequest(true);
		LOG.debug("StopGadgetCommand issued...");
		this.execute(connection, request);
	}
}
