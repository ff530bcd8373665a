// Stand-in for Facebook Audience Network (no registry here serves it): an ad.
package com.facebook.ads;

public interface Ad {
}
