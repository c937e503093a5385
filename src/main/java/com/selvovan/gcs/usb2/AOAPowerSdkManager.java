/*
 * Singleton that connects the native AOA SDK to the USB link and routes incoming channel messages.
 * On first use it starts a message worker and registers a callback whose onSend frames outgoing
 * packets for GcsUsbManager and whose connect and disconnect events send cancel link commands
 * while toggling static flags. Messages queued through addAPacket are handled on the worker: start
 * marks a channel connected, data goes to SdkDataManager, cancel is answered with a start link
 * command unless a flag holds it back, and failure is reported for BODY. The static flags are the
 * state shared between the callback and the worker.
 */
package com.selvovan.gcs.usb2;

import android.util.Log;

import com.selvovan.natives.JniAOAChannelNative;
import com.selvovan.natives.PVSDK_W4_API;
import com.selvovan.natives.callback.AOACallBack;

public class AOAPowerSdkManager {
	private static AOAPowerSdkManager aoaPowerSdkManager = null;
	private static final char[] HEX_CHAR = { '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	MsgTask<Msg> msgTask = null;

	long debugTime = 0;

	private AOAPowerSdkManager() {
		init();
	}

	/**
	 * Creates the single instance on the first call; the constructor runs init, so the worker
	 * starts and the callback is registered at that point.
	 */
	public static AOAPowerSdkManager get() {
		if (null == aoaPowerSdkManager) {
			aoaPowerSdkManager = new AOAPowerSdkManager();
		}

		return aoaPowerSdkManager;
	}

    /**
     * While true, a cancel received on AP03_UPGRADER_DATA is answered with a start link command;
     * onDisconnect sets it false, and onConnectResult, resetAp03Upgrade and a START_RECEIVE on
     * that channel set it true again.
     */
    public static boolean needAP03_DataSendStart = true;
    /**
     * Inverse sense: while true, a cancel received on AP03_UPGRADER_COMMAND is not answered with a
     * start link command.
     */
    public static boolean need_Dis = false;
    public static boolean needDl01_FtpStart = true;
    //w4body用到
    public static boolean needW4_DataSendStart = true;

    /**
     * Puts both AP03 upgrade flags back so the next cancel on either upgrade link is answered with
     * a start link command.
     */
    public void resetAp03Upgrade() {
        Log.w("lzqup", "resetAp03Upgrade");
        need_Dis = false;
        needAP03_DataSendStart = true;
    }

	AOACallBack aoaCallBack = new AOACallBack() {

		@Override
		public void onSend(int channel, byte[] pack, int size) {
            // Prefixes a header built from the channel and data.length, then hands the framed
            // bytes to the USB manager.
            byte[] data = pack;
            byte[] result = GcsUsbManager.concat(
                    GcsUsbManager.intToByteArray(channel, data.length), data);
            GcsUsbManager.getInstance().send(result);
        }

		@Override
		public void onConnectResult(int channel) {
			// Re-arms the start-reply flag for the matching channel before the cancel below, so
			// the other side's answering cancel can be met with a start.
			if (channel == 10443) {
                needAP03_DataSendStart = true;
                Log.w("lzqup", "开始升级 发送Cancel AP03_UPGRADER_DATA  needAP03_DataSendStart:" + needAP03_DataSendStart);
            } else if (channel == 10667) {
                Log.w("lzqup", "开始升级 发送Cancel BODY_DATA");
                needW4_DataSendStart = true;
            } else if (channel == 10666) {
                Log.w("lzqup", "开始升级 发送Cancel BODY_CONTRL");
			} else if (channel == 10442) {
				Log.w("lzqup", "开始升级 发送Cancel AP03_UPGRADER_COMMAND need_Dis false");
				need_Dis = false;
			} else if (channel == 11020) {
				Log.w("lzqup", "开始升级 发送Cancel DL01_REMOTE_FTP_DATA");
				needDl01_FtpStart = true;
			} else if (channel == 12002) {
                Log.w("lzqw4_body", " 发送Cancel BODY");
            } else if (channel == 10333) {
				com.selvovan.base.utils.Log.w("lzqAp03", " 发送Cancel AP03_BODY");
			}
			// Sent for every reported channel, including channels not matched above.
			GcsUsbManager.sendCancelLinkCommand(channel);
		}

		@Override
		public void onDisconnect(int channel) {
            // For channels 11020, 10667, 10443 and 10442 this flips the matching flag (the start
            // flags go false, need_Dis goes true) and sends a cancel link command; 11222 only
            // logs, and any other channel is ignored.
            if (channel == 11020) {
                needDl01_FtpStart = false;
                Log.w("lzqup", " DL01_REMOTE_FTP_DATA 发Cancel");
                GcsUsbManager.sendCancelLinkCommand(11020);
            } else if (channel == 10667) {
                Log.w("lzqup", "disconnect sendCancelLinkBodyUpgrade sendCancel");
                needW4_DataSendStart = false;
                GcsUsbManager.sendCancelLinkCommand(10667);
            } else if (channel == 10443) {
                needAP03_DataSendStart = false;
                Log.w("lzqup", "disconnect sendCancelLinkAp03Bodydata  needAP03_DataSendStart:" + needAP03_DataSendStart);
                GcsUsbManager.sendCancelLinkCommand(10443);
            } else if (channel == 10442) {
                need_Dis = true;
                Log.w("lzqup", "disconnect AP03_UPGRADER_COMMAND   sendCancelLinkCommand(AP03_UPGRADER_COMMAND); need_Dis:" + need_Dis);
                GcsUsbManager.sendCancelLinkCommand(10442);
            } else if (channel == 11222) {
                Log.w("lzqW4_dl01_g", "onDisconnect channel DL01_GROUND");
            }
        }
	};

	/**
	 * Runs on msgTask's worker and handles messages queued through addAPacket, one branch per
	 * message type.
	 */
	MsgHandle<Msg> msgHandle = new MsgHandle<Msg>() {

		@Override
		public void onInit() {
		}

        @Override
        public void work(Msg msg) {
            // channel connected
            if (msg.type == JniAOAChannelNative.START_RECEIVE) {
                // Reports the link to the native layer with status 0 before setting the
                // per-channel flag that the DATA_RECEIVE branch checks.
                JniAOAChannelNative.onConnect(msg.channel, 0);
                switch (msg.channel) {
                    case JniAOAChannelNative.BODY_CONTRL:
                        JniAOAChannelNative.isFtp_Aconnect.set(true);
                        break;
                    case JniAOAChannelNative.BODY_DATA:
                        JniAOAChannelNative.isFtp_BConnect.set(true);
                        break;
                    case JniAOAChannelNative.NO_FLY_ZONE:
                        JniAOAChannelNative.isNoFlyZoneConnect.set(true);
                        break;
                    case JniAOAChannelNative.DL01_AIR:
                        JniAOAChannelNative.isAirConnect.set(true);
                        break;
                    case JniAOAChannelNative.BODY:
                        JniAOAChannelNative.isBodyConnect.set(true);
                        break;
                    case JniAOAChannelNative.REMOTE:
                        JniAOAChannelNative.isRemoteConnect.set(true);
                        break;
                    case JniAOAChannelNative.CAM_COMMAND:
                        JniAOAChannelNative.isAp03CameraCommandConnect.set(true);
                        break;
                    case JniAOAChannelNative.CAM_STATUS:
                        JniAOAChannelNative.isAp03CameraStatusConnect.set(true);
                        break;
                    case JniAOAChannelNative.AUDIO:
                        Log.w("lzqAudio", "onConnect===");
                        JniAOAChannelNative.isAudioConnect.set(true);
                        break;
                    // Channel 10915 is matched by number; its flag is isAp03ActivationConnect.
                    case 10915:
                        JniAOAChannelNative.isAp03ActivationConnect.set(true);
                        break;
                    case JniAOAChannelNative.AP03_BODY:
                        JniAOAChannelNative.isAp03BodyConnect.set(true);
                        break;
                    case JniAOAChannelNative.DL01_REMOTE_FTP_DATA:
                        Log.w("lzqup", " DL01_REMOTE_FTP_DATA onConnect");
                        JniAOAChannelNative.isDl01_Data_conneect.set(true);
                        break;
                    // The two AP03 upgrade channels set no connected flag; they re-arm their
                    // start-reply flags instead.
                    case JniAOAChannelNative.AP03_UPGRADER_DATA:
                        Log.w("lzqup", "AP03_UPGRADER_DATA onConnect needAP03_DataSendStart:true");
                        needAP03_DataSendStart = true;
                        break;
                    case JniAOAChannelNative.AP03_UPGRADER_COMMAND:
                        Log.w("lzqup", "AP03_UPGRADER_COMMAND onConnect need_Dis:false");
                        need_Dis = false;
                        break;
                    case JniAOAChannelNative.DL01_REMOTE_FTP_CON:
                        Log.w("lzqup", " DL01_REMOTE_FTP_CON onConnect");
                        JniAOAChannelNative.isDl01_Con_conneect.set(true);
                        break;
                    case JniAOAChannelNative.DL01_GROUND:
                        JniAOAChannelNative.isGroundConnect.set(true);
                        break;
                }
            } else if (msg.type == JniAOAChannelNative.DATA_RECEIVE) {
                // received packet, forwarded only while its channel is connected
                switch (msg.channel) {
                    case JniAOAChannelNative.AP03_BODY:
                        if (JniAOAChannelNative.isAp03BodyConnect.get()) {
                            SdkDataManager.get().addApacket(msg);
                        }
                        break;
                    case JniAOAChannelNative.AUDIO:
                        if (JniAOAChannelNative.isAudioConnect.get()) {
                            SdkDataManager.get().addApacket(msg);
                        }
                        break;
                    case JniAOAChannelNative.REMOTE:
                        if (JniAOAChannelNative.isRemoteConnect.get()) {
                            SdkDataManager.get().addApacket(msg);
                        }
                        break;
                    case JniAOAChannelNative.DL01_GROUND:
                        if (JniAOAChannelNative.isGroundConnect.get()) {
                            SdkDataManager.get().addApacket(msg);
                        }
                        break;
                    case JniAOAChannelNative.BODY:
                        if (JniAOAChannelNative.isBodyConnect.get()) {
                            SdkDataManager.get().addApacket(msg);
                        }
                        break;
                    case JniAOAChannelNative.DL01_AIR:
                        if (JniAOAChannelNative.isAirConnect.get()) {
                            SdkDataManager.get().addApacket(msg);
                        }
                        break;
                    case JniAOAChannelNative.CAM_COMMAND:
                        if (JniAOAChannelNative.isAp03CameraCommandConnect.get()) {
                            SdkDataManager.get().addApacket(msg);
                        }
                        break;
                    case JniAOAChannelNative.CAM_STATUS:
                        if (JniAOAChannelNative.isAp03CameraStatusConnect.get()) {
                            SdkDataManager.get().addApacket(msg);
                        }
                        break;
                    case JniAOAChannelNative.NO_FLY_ZONE:
                        if (JniAOAChannelNative.isNoFlyZoneConnect.get()) {
                            SdkDataManager.get().addApacket(msg);
                        }
                        break;
                    // Upgrade, FTP and channel 10915 packets are forwarded without checking a
                    // connection flag; any channel missing from this switch is dropped.
                    case JniAOAChannelNative.AP03_UPGRADER_COMMAND:
                    case JniAOAChannelNative.AP03_UPGRADER_DATA:
                    case JniAOAChannelNative.BODY_CONTRL:
                    case JniAOAChannelNative.BODY_DATA:
                    case 10915:
                    case JniAOAChannelNative.DL01_REMOTE_FTP_DATA:
                    case JniAOAChannelNative.DL01_REMOTE_FTP_CON:
                        SdkDataManager.get().addApacket(msg);
                        break;
                }
            } else if (msg.type == JniAOAChannelNative.CANCEL_RECEIVE) {
                // answer with a start link command
                if (msg.channel == JniAOAChannelNative.BODY_DATA) {
                    // Once onDisconnect has cleared the flag, a cancel on BODY_DATA is left
                    // unanswered, so the link stays down.
                    if (needW4_DataSendStart) {
                        Log.w("lzqup", " BODY_DATA 发Start");
                        GcsUsbManager.sendStartLinkCommand(msg.channel);
                    }
                } else if (msg.channel == JniAOAChannelNative.AP03_UPGRADER_COMMAND) {
                    // need_Dis is set by onDisconnect, so after a disconnect the command link is
                    // not restarted.
                    if (!need_Dis) {
                        Log.w("lzqup", " AP03_UPGRADER_COMMAND REMOTE 发Start");
                        GcsUsbManager.sendStartLinkCommand(msg.channel);
                    }
                } else if (msg.channel == JniAOAChannelNative.AP03_UPGRADER_DATA) {
                    if (needAP03_DataSendStart) {
                        Log.w("lzqup", "AP03_UPGRADER_DATA sendStartLinkCommand ");
                        GcsUsbManager.sendStartLinkCommand(msg.channel);
                    }
                } else {
                    if (msg.channel == JniAOAChannelNative.AUDIO) {
                        Log.w("lzqAudio", " AUDIO 发Start");
                    }

                    // Every other channel is always answered with a start link command.
                    GcsUsbManager.sendStartLinkCommand(msg.channel);
                }
            } else if (msg.type == JniAOAChannelNative.FAILED_RECEIVE) {
                // Only BODY reacts to a failure, which is reported to the native layer with status
                // 1; failures on any other channel are ignored.
                switch (msg.channel) {
                    case JniAOAChannelNative.BODY:
                        JniAOAChannelNative.onConnect(msg.channel, 1);
                        break;
                }
            }
        }

		@Override
		public void free() {
		}

		@Override
		public void notifyTheMaster() {
			// msgTask is null until init has created it, so an early call does nothing.
			if (null != msgTask) {
				msgTask.notifyThis();
			}
		}

		@Override
		public void stopTheMasterInmedratily() {
		}
	};

	/**
	 * The null check keeps a second call from starting another worker; the callback is registered
	 * only in the same pass that starts the worker.
	 */
	private void init() {
		Log.w("lzqmission", "init---------------");
		if (null == msgTask) {
			msgTask = new MsgTask<>();
			msgTask.setConnectHandle(msgHandle);
			msgTask.start();
			PVSDK_W4_API.get().setAoaCallBack(aoaCallBack);
		}
	}

	/**
	 * Two lowercase hex digits per byte, with separator between bytes but not after the last; a null
	 * separator gives none. Example: {0x0A, 0xFF} with ":" gives "0a:ff".
	 */
	public static String asHex(byte buf[], String separator) {
		StringBuilder strbuf = new StringBuilder();
		for (int i = 0; i < buf.length; i++) {
			// Masking with 0xFF turns a negative byte into 0 to 255, so (byte) 0xFF gives "ff"
			// rather than "ffffffff".
			String byteHex = Integer.toHexString(buf[i] & 0xFF);
			// Pads values under 0x10 to two digits, so 0x0A becomes "0a" rather than "a".
			if ((buf[i] & 0xFF) < 0x10)
				strbuf.append('0');
			strbuf.append(byteHex);
			if (separator != null && i < buf.length - 1)
				strbuf.append(separator);
		}
		return strbuf.toString();
	}

	public void addAPacket(Msg apacket) {
		// Entry point for incoming link messages; they are handled later by msgHandle.work on the
		// worker.
		msgHandle.addAWork_queue(apacket);
	}

	public synchronized void connectChannel(int channel) {
	}

	// every byte as two hex digits followed by a space
	public static String bytesToHexFun2(byte[] bytes) {
		// Three chars per byte, so the result ends with a trailing space: {0x0A, (byte) 0xFF}
		// gives "0a ff ".
		char[] buf = new char[bytes.length * 3];
		int index = 0;
		for (byte b : bytes) {
			// The byte is sign-extended to an int, so the 0xf mask is what yields the high nibble:
			// (byte) 0xFF becomes -1, -1 >>> 4 is 0x0FFFFFFF, and the mask gives 15, which is 'f'.
			buf[index++] = HEX_CHAR[b >>> 4 & 0xf];
			buf[index++] = HEX_CHAR[b & 0xf];
			buf[index++] = ' ';
		}
		return new String(buf);
	}
}
