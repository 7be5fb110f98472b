// Stand-in for the UC game SDK (cn.gundam.sdk.shell, outside code): marks a receiver method for an event.
// Events: 1 init done, 2 init failed, 4 login done, 5 login failed, 7 order created, 8 pay window closed,
// 13 logout done, 14 logout failed, 15 exit confirmed, 16 exit cancelled.
package cn.gundam.sdk.shell.even;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    int event();
}
