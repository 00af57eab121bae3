/*
 * Sends data from an origin gadget to a target gadget. The constructor only stores values.
 * execute(Connection) copies them into a LoadDataRequest body and hands the request to
 * CoreCommand's execute, which reports send failures as events.
 */
package jp.garsaza.garuda.platform.core.command;

import jp.garsaza.garuda.platform.commons.GadgetConfig;
import jp.garsaza.garuda.platform.commons.exception.NetworkException;
import jp.garsaza.garuda.platform.commons.net.Connection;
import jp.garsaza.garuda.platform.commons.protocol.c2g.LoadDataRequest;

/**
 * LoadDataCommand (データのLoadコマンド).
 */
public class LoadDataCommand extends CoreCommand {

	/**
	 * Target gadget; its element id and name fill the request's target fields.
	 */
	private GadgetConfig config_ = null;
	
	/**
	 * Origin gadget; its element id and name fill the request's origin fields.
	 */
	private GadgetConfig originGadget_ = null;
	
	private String data_ = null;
	/**
	 * Copied unchanged into the body's isStream flag.
	 */
	private boolean isStream_;
	private String filename_;
	private String extension_;
	private String format_;
	@SuppressWarnings("unused")
	private String sourceDeviceID_;
	@SuppressWarnings("unused")
	private String sourceDeviceName_;
	
	/**
	 * コンストラクタ.
	 * @param config 
	 * @param originGadget
	 * @param data 
	 * @param isStream 
	 * @param filename 
	 * @param extension
	 * @param sourceDeviceID 
	 * @param sourceDeviceName 
	 * @param format
	 */
	public LoadDataCommand(
		GadgetConfig config,
		GadgetConfig originGadget,
		String data,
		boolean isStream,
		String filename,
		String extension,
		String format,
		String sourceDeviceID,
		String sourceDeviceName
	) {
		config_ = config;
		originGadget_ = originGadget;
		data_ = data;
		isStream_ = isStream;
		filename_ = filename;
		extension_ = extension;
		format_ = format;
		sourceDeviceID_ = sourceDeviceID;
		sourceDeviceName_ = sourceDeviceName;
	}

	/**
	 * (non-Javadoc)
	 * @param connection コネクション
	 * @throws NetworkException ネットワーク例外
	 */
	public void execute(Connection connection) throws NetworkException {

		//　データLoadリクエストの作成
		LoadDataRequest request = new LoadDataRequest(true);
		// The body has to exist before any field below is written to it.
		request.body = request.createBody();

		request.body.data = data_;
		request.body.isStream = isStream_;
		// Both GadgetConfig objects are dereferenced here, so a null one throws a
		// NullPointerException before anything is sent.
		request.body.originGadgetID = originGadget_.getElementId();
		request.body.originGadgetName = originGadget_.getName();
		request.body.targetGadgetID = config_.getElementId();
		request.body.targetGadgetName = config_.getName();
		request.body.filename = filename_;
		request.body.extension = extension_;
		request.body.format = format_;
		
		// Delegates to CoreCommand, which turns a NetworkException into a PROTOCOL_ERROR event.
		this.execute(connection, request);		
	}
}
