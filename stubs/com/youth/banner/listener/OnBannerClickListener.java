/* Stand-in for com.youth.banner's OnBannerClickListener (not served here): positions count from 1. */
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
