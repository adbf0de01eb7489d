// Stand-in for youth banner 1.4 (not served by Maven Central): only the members this app calls.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
