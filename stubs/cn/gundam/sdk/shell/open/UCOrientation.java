// Stand-in for the UC game SDK (cn.gundam.sdk.shell, outside code): the screen orientation of its windows.
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
    LANDSCAPE, PORTRAIT
}
