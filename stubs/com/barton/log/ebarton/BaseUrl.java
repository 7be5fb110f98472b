// Stand-in for the barton analytics SDK (com.barton.log): which analytics endpoint the SDK reports to.
package com.barton.log.ebarton;

public enum BaseUrl {
    INTERNATIONAL, INTERNAL
}
