/*
 * Full-screen host for one fragment handed over through a static field. The caller assigns
 * fragment and starts the activity, and onCreate places the fragment in the content view. The
 * field is cleared once used, and again if the activity is destroyed first.
 */
package com.bradenia.android.ihome.plugin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProxyActivity extends FragmentActivity {
    private static final Logger LOGGER   = LoggerFactory.getLogger(ProxyActivity.class);
    public static Fragment      fragment;

    @Override
    public void onCreate(Bundle onSavedInstance) {
        super.onCreate(onSavedInstance);
        // After recreation, the restored fragment is kept. A new one is placed only on first
        // creation or when none was restored.
        if (onSavedInstance == null
                || getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
            initFragment();
        }
    }

    private void initFragment() {
        // With no pending fragment and none restored, it closes itself.
        if (null == fragment) {
            LOGGER.error("Fragment must be non-null!");
            finish();
        } else {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction trans = fm.beginTransaction();
            trans.replace(android.R.id.content, fragment);
            trans.commit();
            // Cleared so the activity holds no static reference and a later launch cannot reuse
            // the same fragment.
            fragment = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fragment != null) {
            fragment = null;
        }
    }
}
