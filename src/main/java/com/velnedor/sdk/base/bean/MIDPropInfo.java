package com.velnedor.sdk.base.bean;

/**
 * One goods item of the game, kept by product id.
 */
public class MIDPropInfo {
}
