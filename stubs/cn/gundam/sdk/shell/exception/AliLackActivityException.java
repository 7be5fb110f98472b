// Stand-in for the UC game SDK (cn.gundam.sdk.shell, outside code): a call was made without an activity.
package cn.gundam.sdk.shell.exception;

public class AliLackActivityException extends Exception {
    public AliLackActivityException() {
        super("the UC game SDK needs an activity");
    }
}
