/*
 * Handles a gadget's install request according to the download stage named in its installMessage,
 * and fills an InstallGadgetResponse that is left in response_ for the caller. A started message
 * only answers success and sends a download-started command to the fixed ID
 * ba528141-245c-4358-b1c4-f1713c1e5ca4. A finished message copies the zip named by
 * pathToInstallableZip into the to_install folder. It then installs that copy through
 * ConfigManager, unless the target is one of two fixed IDs, and reports the outcome both in the
 * response result and through Core.gadgetUpdateNotify.
 */
package jp.garsaza.garuda.platform.core.handler;

import java.io.File;
import java.io.IOException;

import jp.garsaza.garuda.platform.commons.Gadget;
import jp.garsaza.garuda.platform.commons.NotificationCode;
import jp.garsaza.garuda.platform.commons.ResponseCode;
import jp.garsaza.garuda.platform.commons.exception.SystemException;
import jp.garsaza.garuda.platform.commons.handler.RequestHandler;
import jp.garsaza.garuda.platform.commons.protocol.g2c.InstallGadgetRequest;
import jp.garsaza.garuda.platform.commons.protocol.g2c.InstallGadgetResponse;
import jp.garsaza.garuda.platform.commons.util.NoConfigFileInZipException;
import jp.garsaza.garuda.platform.core.ConfigManager;
import jp.garsaza.garuda.platform.core.Core;

import org.apache.log4j.Logger;

public class InstallGadgetRequestHandler extends RequestHandler {
	private static final Logger LOG = Logger.getLogger(ActivateGadgetHandler.class);
	private static final String DOWNLOAD_STARTED = "GadgetDownloadStarted";
	private static final String DOWNLOAD_FINISHED = "GadgetDownloadFinished";
	@SuppressWarnings("unused")
	private static final String DOWNLOAD_FAILED = "GadgetDownloadFailed";
 	/**
 	 * Set once by the constructor and read by every method; handle() also clears its
 	 * installMessage.
 	 */
 	private InstallGadgetRequest request_ = null;

	public InstallGadgetRequestHandler(InstallGadgetRequest request) {
		request_ = request;
	}

	public InstallGadgetRequest getRequest() {
		return request_;
	}

	/**
	 * Builds a fresh Gadget from the request's source ID and name on each call.
	 */
	public Gadget getGadget() {
		Gadget gadget_ = new Gadget();
		gadget_.setID(request_.body.sourceGadgetID);
		gadget_.setName(request_.body.sourceGadgetName);
		return gadget_;
	}
	
	@Override
	public void handle() {
		// The body is created before any branch, so a message that matches neither stage still
		// yields a response whose result field stays unset.
		final InstallGadgetResponse response = new InstallGadgetResponse(true);
		response.body = response.createBody();
		final File fileToInstall = new File(request_.body.pathToInstallableZip);

		System.out.println("TO INSTALL GADGET UUID: "+request_.body.toBeInstalledGadgetUUID);
		System.out.println("TO INSTALL GADGET UUID MESSAGE: "+request_.body.installMessage);

		// Compared ignoring case, so "gadgetdownloadstarted" also matches; installMessage must not
		// be null, or equalsIgnoreCase throws a NullPointerException.
		if (request_.body.installMessage.equalsIgnoreCase(DOWNLOAD_STARTED)) {
			response.body.result = ResponseCode.SUCCESS.getReturnCodeAsString();
			response.body.installedGadgetUUID = request_.body.toBeInstalledGadgetUUID;

			Core.getInstance().sendCommandMessageToGadget("ba528141-245c-4358-b1c4-f1713c1e5ca4", "jp.garsaza.garuda.platform.commons.coreToGadgetMessage.gadgetDownloadStarted", NotificationCode.TO_DASHBOARD);
		}
		else if (request_.body.installMessage.equalsIgnoreCase(DOWNLOAD_FINISHED)) {
			response.body.result = ResponseCode.SUCCESS.getReturnCodeAsString();
			response.body.installedGadgetUUID = request_.body.toBeInstalledGadgetUUID;

			Core.getInstance().sendCommandMessageToGadget("ba528141-245c-4358-b1c4-f1713c1e5ca4", "jp.garsaza.garuda.platform.commons.coreToGadgetMessage.gadgetDownloadFinished", NotificationCode.TO_DASHBOARD);
			System.out.println("GADGET DOWN SENT");
			System.out.println("GADGET UNZIP");
			// With the message cleared, a second handle() call on this same handler matches
			// neither branch and returns a response without a result.
			request_.body.installMessage = "";
			try {
				// The install below reads the copy at to_install plus FILE_SEPARATOR plus the
				// zip's file name, so this copy must come first; e.g. /tmp/g.zip is installed from
				// to_install/g.zip.
				ConfigManager.getInstance().copyFileToFolder(fileToInstall, new File("to_install"));
				// For these two fixed IDs no install runs here: the copy stays in to_install and
				// the result is INSTALLATION_POSTPONED with an UpdatePending notice.
				if (request_.body.toBeInstalledGadgetUUID.equals("ba528141-245c-4358-b1c4-f1713c1e5ca4") || request_.body.toBeInstalledGadgetUUID.equals("cad84b2b-1289-4d43-9008-db855f459167")) {
					response.body.result = ResponseCode.INSTALLATION_POSTPONED.getReturnCodeAsString();
					response.body.installedGadgetUUID = request_.body.toBeInstalledGadgetUUID;
					//Send UpdateNotify(UpdatePending, UUID to dashboard)
					Core.getInstance().gadgetUpdateNotify(request_.body.toBeInstalledGadgetUUID, "UpdatePending");
				}
				else {
					// forceInstall is passed through; a false return, without an exception, counts
					// as a postponed install rather than a failure.
					if (ConfigManager.getInstance().installZipGadget(new File("to_install" + ConfigManager.FILE_SEPARATOR +fileToInstall.getName()), request_.body.forceInstall)) {
						response.body.result = ResponseCode.SUCCESS.getReturnCodeAsString();
						response.body.installedGadgetUUID = request_.body.toBeInstalledGadgetUUID;
						// The configuration is reloaded before the UpdateOk notice and the refresh
						// command are sent.
						ConfigManager.getInstance().reloadGadgetsConf();
						Core.getInstance().gadgetUpdateNotify(request_.body.toBeInstalledGadgetUUID, "UpdateOk");
						Core.getInstance().sendCommandMessageToGadget("ba528141-245c-4358-b1c4-f1713c1e5ca4", "jp.garsaza.garuda.platform.commons.coreToGadgetMessage.DashboardRefreshRequest", NotificationCode.TO_DASHBOARD);
					}
					else {
						response.body.result = ResponseCode.INSTALLATION_POSTPONED.getReturnCodeAsString();
						response.body.installedGadgetUUID = request_.body.toBeInstalledGadgetUUID;
						Core.getInstance().gadgetUpdateNotify(request_.body.toBeInstalledGadgetUUID, "UpdatePending");
					}
				}
				// The original zip is deleted only when no exception was thrown, postponed cases
				// included; after any caught failure it stays at its path.
				fileToInstall.delete();
			} 
			catch (IOException e) {
				// Each failure still names the gadget UUID and sends UpdateFailed; only the
				// missing-config case gets its own result code.
				response.body.result = ResponseCode.INTERNAL_ERROR.getReturnCodeAsString();
				response.body.installedGadgetUUID = request_.body.toBeInstalledGadgetUUID;
				Core.getInstance().gadgetUpdateNotify(request_.body.toBeInstalledGadgetUUID, "UpdateFailed");
			} 
			catch (NoConfigFileInZipException e) {
				response.body.result = ResponseCode.NO_CONF_FILE_INSIDE_BUNDLE.getReturnCodeAsString();
				response.body.installedGadgetUUID = request_.body.toBeInstalledGadgetUUID;
				Core.getInstance().gadgetUpdateNotify(request_.body.toBeInstalledGadgetUUID, "UpdateFailed");
			} catch (SystemException e) {
				response.body.result = ResponseCode.INTERNAL_ERROR.getReturnCodeAsString();
				response.body.installedGadgetUUID = request_.body.toBeInstalledGadgetUUID;
				Core.getInstance().gadgetUpdateNotify(request_.body.toBeInstalledGadgetUUID, "UpdateFailed");
				e.printStackTrace();
			}
		}
		
		// Assigned on every path, including a message that matches neither stage.
		response_ = response;
	}
}
