/*
 * Pairs the view and presenter contracts for the firmware update dialog. The presenter starts each
 * component's upgrade from a file name, with a checksum for two of them, and the view receives
 * status and progress per component plus messages and errors. create wires a given view to the
 * PVW4 presenter.
 */
package com.selvovan.gcs.update.task;

import com.selvovan.gcs.base.IPresenter;
import com.selvovan.gcs.update.presenter.PVW4FirmwareUpdateDialogPresenter;

public class FirmwareUpdateDialogTask {

	public interface View {
		void onMsg(String msg);

		void methodError();

		void mcu_AUpgradeStatus(int upgradeStatus, int upgradeProgress);

		void mcu_BUpgradeStatus(int upgradeStatus, int upgradeProgress);

		void dolphinUpdata(int upgradeStatus, int upgradeProgress, String msg);

		void dolphinRemote9342Update(int upgradeStatus, int upgradeProgress);

		void dolphinRemoteDl01UploadState(int upgradeStatus, int upgradeProgress);

	}

	public interface Presenter extends IPresenter {
		void updateRemoteMt03Firmware(String fileName);

		/**
		 * Declares a checked Exception, so every caller must catch or rethrow it.
		 */
		void updateRemoteDl01Firmware(String fileName, String cksum)
				throws Exception;

		void updateRemoteWifi9342Firmware(String type, String fileName,
										  String cksum);

		void updateShipBodyFirmware(String fileName);

        void updateover();
	}

	public static PVW4FirmwareUpdateDialogPresenter create(View view) {
		return new PVW4FirmwareUpdateDialogPresenter(view);
	}

}
