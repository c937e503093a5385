/*
 * Builds and sends command packets to the sonar through one shared instance. Each packet has an
 * 11-byte header (0xAA 0x55, six reserved zero bytes, a command byte, then a big-endian 16-bit
 * payload length) followed by the payload. sendCMDToSonar picks the transport by connection type:
 * type 2 goes through SonarManager, and anything else is framed here and written to SonarSocket.
 * connect() registers callbacks so that the open-data-stream command goes out once the link
 * reports success.
 */
package com.selvovan.gcs.config;

import android.util.Log;

import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.usb2.SonarManager;
import com.selvovan.gcs.utils.io.SonarSocket;
import com.selvovan.gcs.utils.io.SonarUdpSocket;
import com.selvovan.opensource.CommonCallBack;

public class SonarSettingCmd {

	static Object lock = new Object();
	private static SonarSettingCmd sonarSettingCmd;
	public final static int sonarPackHeadLenght = 11;
	private SonarSettingCmd(){
	}
	
	/**
	 * All access goes through the static lock, so two threads calling this at the same time still
	 * get the same object.
	 */
	public static SonarSettingCmd getInstance(){
		synchronized (lock) {
            if (sonarSettingCmd == null) {	//保证单例（线程安全）
            	sonarSettingCmd = new SonarSettingCmd();
            }
            return sonarSettingCmd;
        }
	}
	
	/**
	 * The data array must hold at least cmdlength bytes. The result is sized from data.length, so
	 * when cmdlength is smaller, the trailing bytes stay zero while the header still states
	 * cmdlength.
	 */
	public static byte[] packToSend(byte commandType, int cmdlength, byte[] data){
		byte[] packHead05 = {(byte)0xaa,(byte)0x55,
				0x00,0x00,
				0x00,0x00,						//预留的
				0x00,0x00};
		byte[] length = intToBytes(2, cmdlength);
		byte[] result = new byte[data.length + sonarPackHeadLenght];
		System.arraycopy(packHead05, 0, result, 0, 8);
		result[8] = commandType;
		System.arraycopy(length, 0, result, 9, 2);
		System.arraycopy(data, 0, result, sonarPackHeadLenght, cmdlength);
		return result;
	}
	
	/**
	 * The value is split big-endian into four bytes, and the last byteLength of them are kept. For
	 * example, intToBytes(2, 300) gives {0x01, 0x2C}. A byteLength above 4 makes the arraycopy
	 * throw.
	 */
	public static byte[] intToBytes(int byteLength, int value){
		byte[] src = new byte[4];
		for (int i = 0; i < 4; i++) {
			src[i] = (byte) (value >> 32 - (i + 1) * 8);
		}
		byte[] data = new byte[byteLength];
		System.arraycopy(src, 4 - byteLength, data, 0, byteLength);
		return data;
	}
	public static byte[] packageIt(byte cmd, int cmdlength, int value){
		byte[] packHead05 = {(byte)0xaa,(byte)0x55,
				0x00,0x00,
				0x00,0x00,						//预留的
				0x00,0x00,
				cmd};
		byte[] length = new byte[2];
		// A length below 255 goes only in the low byte. Otherwise the high byte gets cmdlength
		// minus 255 and the low byte gets 0xFF, so 300 is written as {45, 0xFF}.
		if(cmdlength < 0xFF){
			length[1] = (byte)transtoInt(cmdlength);
		}else{
			length[0] = (byte)transtoInt(cmdlength - 0xFF);
			length[1] = (byte)transtoInt(0xFF);
		}
		byte[] data = buildData(cmdlength, value);
		byte[] result = new byte[cmdlength + sonarPackHeadLenght];
		System.arraycopy(packHead05, 0, result, 0, 9);
		System.arraycopy(length, 0, result, 9, 2);
		System.arraycopy(data, 0, result, sonarPackHeadLenght, data.length);
		return result;
	}
	/**
	 * Only the last of the length bytes carries value's low 8 bits, and the rest are zero. A
	 * length of 0 throws on the index.
	 */
	public static byte[] buildData(int length, int value){
		byte[] data = new byte[length];
		data[length - 1] = (byte) transtoInt(value);
		return data;
	}
	/**
	 * 获取声纳仪版本
	 */
	public void getMCUSoft(){
		sendCMDToSonar((byte) SonarDataHeadDefault.send_TypeOfGetMCUSoft, null, 0);
	}
	/**
	 * 获得Wifi固件版本
	 */
	public void getWIFISoft(){
		sendCMDToSonar((byte) SonarDataHeadDefault.send_TypeOfGetWIFISoft, null, 0);
	}
	/**
	 * 关闭数据流
	 */
	public void closeDataStreamCMD() {
		sendCMDToSonar((byte) SonarDataHeadDefault.send_TypeOfCloaseDataStream, null, 0);
	}
	/**
	 * 打开数据流
	 */
	public void openDataStreamCMD() {
		Log.w("SonarDebug", "openDataStreamCMD");
		sendCMDToSonar((byte) SonarDataHeadDefault.send_TypeOfOpenDataStream, null, 0);
	}
	
	/**
	 * 获取声纳仪电池电量
	 */
	public void getSonarPowerQuantity(){
		sendCMDToSonar((byte) SonarDataHeadDefault.send_TypeOfGetSonarPowerQuantity, null, 0);
	}
	/**
	 * 获取声纳仪McuState
	 */
	public void getSonarMcuState(){
		Log.w("SonarDebug", "getMcuState");
		sendCMDToSonar((byte) SonarDataHeadDefault.sonar_mcu_state, null, 0);
	}
	
	public void getSonarTem(){
		sendCMDToSonar((byte) SonarDataHeadDefault.send_TypeOfGetSonarTem, null, 0);
	}
	
	public void setSonarLightOpen(){
		byte[] data = {0};
		Log.w("SonarDebug", "发送开灯");
		sendCMDToSonar((byte) SonarDataHeadDefault.send_TypeofCloseLight, data, 1);
	}
	public void setSonarLightClose(){
		byte[] data = {1};
		Log.w("SonarDebug", "发送关灯");
		sendCMDToSonar((byte) SonarDataHeadDefault.send_TypeofCloseLight, data, 1);
	}
	/**
	 * 声纳仪升级通知
	 * @param type 2：MCU，1或3：wifi
	 * @param len
	 * @param md5
	 * @param length
	 */
	public boolean sendSonarUPNotice(int type, int len, String md5, int length){ 				/**上传成功的MD5码*/
		if(len<0)
			return false;
		if(md5==null || md5.length()==0)
			return false;
		if(length<=0)
			return false;

		char cType = 0;
		if(type==2)
			cType = SonarDataHeadDefault.send_TypeOfMCUUpNotice;
		else
			if(type==1 || type==3)
				cType = SonarDataHeadDefault.send_TypeOfWifiUpNotice;
		byte upNoticeType = (byte) cType;
		// Layout is [0] the low byte of len, md5 bytes from 1, and length big-endian in the 4
		// bytes after them. A type other than 1 to 3 sends type code 0.
		byte[] md5Bytes = md5.getBytes();
		byte[] lengthBytes = Int2u_int(length);
		byte[] data = new byte[1 + md5Bytes.length + lengthBytes.length];
		data[0] = (byte)len;
		System.arraycopy(md5Bytes, 0, data, 1, md5Bytes.length);
		System.arraycopy(lengthBytes, 0, data, 1 + md5Bytes.length, lengthBytes.length);
		boolean code = sendDataToSonar(upNoticeType, data, data.length); 			/**发送升级指令:type+len+md5后得到的实际长度域*/
		if(!code)
			return code;
		return true;
	}
	/**
	 * 按当前连接方式发送指令
	 * @param cmdType
	 * @return
	 */
	public boolean sendCMDToSonar(byte cmdType, byte[] data, int length){
		// This method reports true even when the write fails. Only the direct socket path gives a
		// real result, and callers that need it must call sendDataToSonar.
		int deviceType = GCSConnectionManager.ConnectionType.getCurrentType();
		if (deviceType == 2) {
			SonarManager.get().sendDataToSonar(cmdType, data, length);
		} else {
			sendDataToSonar(cmdType, data, length);
		}
		return true;
	}
	
	/**
	 * 有时候回复给声纳仪一个确认
	 * @param confirmedType
	 * @return
	 */
	public boolean sendToSonarConfirm(byte confirmedType){
		boolean code;
		byte[] payload = {confirmedType};
		code = sendDataToSonar((byte) SonarDataHeadDefault.back_TypeOfConfirm, payload, 1);
		if(!code)
			return code;
		return true;
	}
	
	/**
	 * 以类型0发送数据
	 * @param data
	 * @param length
	 * @return
	 */
	public boolean sendDataToSonar(byte[] data, int length){
		sendDataToSonar((byte) 0, data, length);
		return true;
	}
	/**
	 * 拼包头（含包长域）后通过socket发送
	 * @param cmdType
	 * @return
	 */
	public boolean sendDataToSonar(byte cmdType, byte[] data, int length){
		byte packHead05[]={(byte)0xaa,(byte)0x55,
				   0x00,0x00,
				   0x00,0x00,						//预留的
				   0x00,0x00,
				   cmdType,
				   (byte) ((length >> 8 )& 0xFF),
				   (byte) ((length) & 0xFF)};
		byte packageData[] = new byte[SonarDataHeadDefault.packHeadLenght + length];
		System.arraycopy(packHead05, 0, packageData, 0, packHead05.length);	//第一次是头
		// With null data the payload is left as length zero bytes, so callers sending a bare
		// command pass null and 0.
		if(data!= null)
			System.arraycopy(data, 0, packageData, packHead05.length, length);
		return SonarSocket.getInstance().writeData(packageData);
	}

	public static int transtoInt(int content){
		return content & 0XFF;
	}
	
	/**
	 * 这个是将int转化为2进制表示，应用于头部分包长的描述
	 * @param length
	 * @return
	 */
	public byte[] Int2u_16_char(int length){
		byte[] data = new byte[2];
		data[0] = (byte) ((length >> 8) & 0xFF);
		data[1] = (byte) ((length) & 0xFF);
		return data;
	}
	
	/**
	 * 这个是将U_16型的char转化为int表示，应用于头部分包长的描述
	 * @param data
	 * @return
	 */
	public int U_16_char2Int(byte[] data){
		// Only the last two bytes are read, as high and low. For example, {0x01, 0x2C} gives 300.
		// Arrays shorter than 2 return -1.
		if(data.length < 2)
			return -1;
		int low = 0xFF&data[data.length - 1];
		int high = 0xFF&data[data.length - 2];
		return (high << 8) | (low);
	}
	
	/**
	 * Big-endian encoding of all four bytes. sendSonarUPNotice uses it for the file length.
	 */
	public byte[] Int2u_int(int length){
		byte[] data = new byte[4];
		data[0] = (byte) ((length >> 24) & 0xFF);
		data[1] = (byte) ((length >> 16) & 0xFF);
		data[2] = (byte) ((length >> 8) & 0xFF);
		data[3] = (byte) ((length) & 0xFF);
		return data;
	}
	
	public static boolean isGoOnUpSonar;
	/**
	 * 连接上以后发送数据流
	 */
	public void connect(){
		int deviceType = GCSConnectionManager.ConnectionType.getCurrentType();
		// For type 2, any pending send is cancelled first. Both the command-start and data-start
		// callbacks then send open-data-stream, so either signal restarts the stream.
		if (deviceType == 2) {
			SonarManager.get().sendCancel();
			SonarManager.get().setCmdStartCallBack(new SonarManager.OnSendSonarCmdStartCallBack() {
				@Override
				public void onSuccess() {
					Log.w("SonarDebug", "  onSuccess 发开始传输指令");
					SonarSettingCmd.getInstance().openDataStreamCMD();
				}
			});
			SonarManager.get().setDataStartCallBack(new SonarManager.OnSendSonarDataStartCallBack() {
                @Override
                public void onSuccess() {
                	Log.w("SonarDebug", "  onSuccess 发开始传输指令");
                    SonarSettingCmd.getInstance().openDataStreamCMD();
                }
            });
		} else {
			// The callback is registered before startWork(), so it is already in place when the
			// socket starts. On success the command is sent from a new thread after a one-second
			// sleep, which keeps the callback's own thread from blocking; an interrupted sleep is
			// only logged, and the command still goes out.
			SonarSocket.getInstance().setCommonCallBack(new CommonCallBack() {
				
				@Override
				public void timeout(Object... obj) {
					
				}
				
				@Override
				public void success(Object... obj) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							SonarSettingCmd.getInstance().openDataStreamCMD();
						}
					}).start();
				}
				
				@Override
				public void failed(Object... obj) {
					
				}
			});
			SonarSocket.getInstance().startWork();//打开socket
			SonarUdpSocket.getInstance().connect();
		}
	}
	
}
