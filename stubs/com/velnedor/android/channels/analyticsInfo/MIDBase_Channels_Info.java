// Stand-in for the analytics channel's info class, which the SDK's MIDAnalyticsChannelsManage reads by reflection:
// it names the analytics service stand-in beside it.
package com.velnedor.android.channels.analyticsInfo;

public class MIDBase_Channels_Info {

	private static final String PackageName = "com.velnedor.android.channels.analyticsInfo";
	private static final String ClassName = "MIDBase_Analytics_Charging";

	public String getPackageName() {
		return PackageName;
	}

	public String getClassName() {
		return ClassName;
	}
}
