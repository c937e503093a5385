/*
 * Holds the one-byte command codes exchanged with the sonar: "send_" codes go to the device and
 * "back_" codes come back from it, with version, battery, temperature, light, data-stream and
 * upgrade exchanges each having a pair. It also holds an 11-byte header template: 0xAA 0x55, six
 * zero bytes, the command type at index 8, and a two-byte length field at indexes 9 and 10.
 * getSendToSonarCMDPackHead hands out a copy of that template with only the command byte filled
 * in.
 */
package com.selvovan.gcs.config;

public class SonarDataHeadDefault {
	public final static int wholePackHead = 0x1ff;
	/*声纳仪测深模块发送 下来的包头*/
	public final static char send_TypeOfHeardPack = 0x04;
	public final static char send_TypeofOpenLight = 0x08;
	public final static char send_TypeofCloseLight = 0xA8; 
	
	public final static char send_TypeOfMCUUpNotice = 0x30; 
	public final static char send_TypeOfWifiUpNotice = 0x20;
	public final static char send_TypeOfWifiRequestUPPackVerify = 0x25;
	public final static char send_TypeOfWifiUPPack = 0x23;
	public final static char send_TypeOfMCURequestUPPackVerify = 0x35;
	public final static char send_TypeOfMCUUPPack = 0x33;
	
	public final static char back_TypeOfMCUUpNoticeCom = 0x31;	
	public final static char back_TypeOfWifiUpNoticeCom = 0x21;
	public final static char back_TypeOfMCURequestUPPackVerify  = 0x34;
	public final static char back_TypeOfMCUUPPackSuccess  = 0x36;
	public final static char back_TypeOfWifiRequestUPPackVerify = 0x24;
	public final static char back_TypeOfWifiUPPackSuccess  = 0x26;
	public final static char back_TypeOfMCURequestUPPack = 0x32;
	public final static char back_TypeOfWifiRequestUPPack = 0x22;
	
	public final static char send_TypeOfDeviceHardwareInfo = 0xC0;
	public final static char back_TypeOfDeviceHardwareInfo = 0xC1;
	public final static char send_TypeOfGetMCUSoft = 0xC2;
	public final static char back_TypeOfSoftVersion = 0xC3;
	public final static char send_TypeOfGetWIFISoft = 0xC4;
	public final static char back_TypeOfWifiVersion = 0xC5;
	
	public final static char send_TypeOfGetSonarPowerQuantity = 0xB2;
	public final static char back_TypeOfBatteryEnergy = 0xB3;
	public final static char send_TypeOfGetSonarTem = 0xB0;
	public final static char back_TypeOfTem = 0xB1;
	public final static char getSonar_mcu_state = 0xB6;
	public final static char sonar_mcu_state = 0xB5;
	
	
	
	public final static char send_TypeOfOpenDataStream = 0x10;
	public final static char send_TypeOfCloaseDataStream = 0x11;

	
	public final static char back_TypeOfConfirm = 0xff;  //确认包
	public final static char back_TypeOfERR = 0xEE;  //错误包
	public final static char back_TypeOfLight = 0xFD;
	public final static char back_TypeOfImage = 0xB4;


	//将包头做成全局变量，依靠用户拿到这个变量放在发送数据包的指令头
	private final static byte[] packHead = {(byte)0xaa,(byte)0x55,
											0x00,0x00,
											0x00,0x00,						//预留的
											0x00,0x00,0x00,
											0x00,0x00};			//包头只有11个字节
	public final static int packHeadLenght = 11;	//向单片机发送命令的包头的长度就是11个字节

	/**
	 * The template is cloned so that each caller writes its command type into its own array and
	 * the shared template stays all-zero past the marker. The length bytes at 9 and 10 are left as
	 * 0, so the caller must fill them in for a packet that has a payload.
	 */
	public static byte[] getSendToSonarCMDPackHead(byte commandType){
		byte[] data = packHead.clone();
		data[8] = commandType;
		return data;
	}
}
