/*
 * Plain holder of one label's code, name and value; all fields start as null.
 */
package com.velnedor.sdk.base.push;

/**
 * One user label reported to the push service.
 */
public class MIDPushUserLabel {

    public String labelCode;
    public String labelName;
    public String labelValue;
}
