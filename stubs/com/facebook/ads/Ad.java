// Stand-in for the Facebook Audience Network SDK (not served): no ad is ever served here.
package com.facebook.ads;

public interface Ad {
    void destroy();
}
