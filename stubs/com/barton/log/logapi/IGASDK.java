// Stand-in for the barton analytics SDK (com.barton.log): the analytics SDK object.
package com.barton.log.logapi;

import com.barton.log.builder.ParamsBuilder;
import com.barton.log.ebarton.EventType;

public interface IGASDK {
    void setUserId(String userId);

    void track(EventType type, String event, ParamsBuilder params);
}
