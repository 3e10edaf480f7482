/*
 * Forwards the activity's lifecycle to the OpsFrameworkManager singleton: setup on create, each
 * new intent, and teardown on destroy.
 */
package com.md.opsm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.md.opsm.OpsFrameworkManager;

/**
 * The launcher activity; it stands where the game's activity stands.
 */
public class GameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OpsFrameworkManager.getInstance().init(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored before the manager is told, because onNewIntent passes it no intent and getIntent
        // would otherwise still return the launching one.
        setIntent(intent);
        OpsFrameworkManager.getInstance().onNewIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OpsFrameworkManager.getInstance().onDestroy();
    }
}
