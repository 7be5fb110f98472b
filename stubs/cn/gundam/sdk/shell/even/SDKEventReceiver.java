// Stand-in for the UC game SDK (cn.gundam.sdk.shell, outside code): a receiver of its events. The SDK calls
// each of the receiver's methods marked @Subscribe with the event's number.
package cn.gundam.sdk.shell.even;

public abstract class SDKEventReceiver {
}
