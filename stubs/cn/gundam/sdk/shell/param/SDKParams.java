// Stand-in for the UC game SDK (cn.gundam.sdk.shell, outside code): the named parameters of a call.
package cn.gundam.sdk.shell.param;

import java.util.HashMap;

public class SDKParams extends HashMap<String, Object> {
}
