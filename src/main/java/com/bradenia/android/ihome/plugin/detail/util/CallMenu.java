/*
 * Declares what a host offers detail screens: showing the menu or content, toggling slide,
 * registering report listeners by aid and sid, and swapping fragments.
 */
package com.bradenia.android.ihome.plugin.detail.util;

import android.support.v4.app.Fragment;

public interface CallMenu {
    public void call();
    
    public boolean isMenuShown();
    
    public void changeMenuSlideEnable(boolean enable);
    
    public void showContent();
    
    public void registerReportListener(long aid,long sid);
    
    public void hideAndShow(Fragment show,Fragment hide);
    
    public void raplaceFragment(Fragment fragment);
    
    public void removeFragment();
}
