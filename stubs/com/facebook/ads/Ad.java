// Stand-in for Facebook Audience Network (no ad server here): any ad.
package com.facebook.ads;

public interface Ad {
    void destroy();
}
