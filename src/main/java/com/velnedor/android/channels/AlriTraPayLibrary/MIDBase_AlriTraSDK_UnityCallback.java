package com.velnedor.android.channels.AlriTraPayLibrary;

/**
 * Receives results that Unity reports back through MIDBase_AlriTraPay_Unity, one method per request
 * type. Strings arrive exactly as Unity sent them, without parsing.
 */
public interface MIDBase_AlriTraSDK_UnityCallback 
{
	public void AlriTraInitCallBack(String callbackStr);
	
	public void AlriTraLoginCallBack(String callbackStr);
	
	public void AlriTraCheckBindCallBack(String callbackStr);
	
	public void AlriTraBindAccountCallBack(String callbackStr);
	
	public void AlriTraGetLocalProductInfoCallBack(String callbackStr);
	
	public void AlriTraPayCallBack(String callbackStr);

    /**
     * The only callback whose value is a boolean instead of a string.
     */
    public void AlriTraIsCertificationEnableCallback(boolean isCertification);

    public void AlriTraCertificationListener(String callbackStr);

    public void AlriTraAutoLogoutCallback(String callbackStr);

    public void AlriTraCertificateCallback(String callbackStr);

    public void AlriTraExitGame(String callbackStr);

}
