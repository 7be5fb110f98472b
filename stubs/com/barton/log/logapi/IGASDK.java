// Stand-in for the barton analytics SDK (com.barton.log): the analytics SDK object.
package com.barton.log.logapi;

public interface IGASDK {
    void setUserId(String userId);
}
