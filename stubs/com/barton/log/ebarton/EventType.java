// Stand-in for the barton analytics SDK (com.barton.log): the kind of an analytics event.
package com.barton.log.ebarton;

public enum EventType {
    SDK, LOGIN, PAY
}
