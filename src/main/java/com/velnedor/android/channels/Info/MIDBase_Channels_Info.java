package com.velnedor.android.channels.Info;

/**
 * PackageName and ClassName together name MIDBase_AlriTraPay_Charging in the AlriTraPayLibrary
 * package.
 */
public class MIDBase_Channels_Info {
	/** 渠道版本号 **/
	public static final String CHANNELS_VER = "10590.004";
	/** SDK版本号 **/
	public static final String Other_VER = "v1.0.0";

	/** 接入渠道的 包名【全名】 **/
	private static final String PackageName = "com.velnedor.android.channels.AlriTraPayLibrary";
	/** 接入渠道的 类名 **/
	private static final String ClassName = "MIDBase_AlriTraPay_Charging";

	/** 接入渠道的 包名【全名】 **/
	public String getPackageName() {
		return PackageName;
	}

	/** 接入渠道的 类名 **/
	public String getClassName() {
		return ClassName;
	}

	/** 渠道版本号 **/
	public String getChannelsVer() {
		return CHANNELS_VER;
	}
}
