// Stand-in for the banner library's 1.4 API (stubs/): the tap callback of Banner.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
