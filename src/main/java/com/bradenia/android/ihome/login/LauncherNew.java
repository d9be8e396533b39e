/*
 * Shows the TV home hub, with five image buttons that open the control, scenario, security video,
 * show and settings screens. onCreate reads a login flag and a gateway id from the launching
 * intent and displays the id. It then wires every button to this activity's click and focus
 * handlers and gives the control button the first focus. Control and scenario open only when the
 * login flag was true; otherwise a short toast appears. A focused button is raised and plays a
 * scale animation, which is cleared when focus leaves.
 */
package com.bradenia.android.ihome.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.scenariotv.ScenarioActivityTV;
import com.bradenia.android.ihome.scenariotv.SecurityActivityTV;
import com.bradenia.android.ihome.scenariotv.ShowBuyActivityTV;
import com.bradenia.android.ihome.settings.SettingsActivityTV;

/**
 * Into the home screen, Is the hub interface
 */
public class LauncherNew extends Activity implements View.OnClickListener, View.OnFocusChangeListener {
    // Functional entry buttons
    private ImageButton btnControl;
    private ImageButton btnScenario;
    private ImageButton btnShow;
    private ImageButton btnVideo;
    private ImageButton btnSettings;

    private TextView textGateWayID;

    private String strGateId;
    /**
     * Set once in onCreate from the "login_succeed" extra, and false when that extra is absent. It
     * gates only the control and scenario buttons.
     */
    private boolean bFlgLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bFlgLogin = getIntent().getBooleanExtra("login_succeed", false);
        strGateId = getIntent().getStringExtra("gate_id");

        setContentView(R.layout.activity_main_tv);

        btnControl = (ImageButton)findViewById(R.id.btn_control);
        btnScenario = (ImageButton)findViewById(R.id.btn_scenario);
        btnShow = (ImageButton)findViewById(R.id.btn_show);
        btnVideo = (ImageButton)findViewById(R.id.btn_video);
        btnSettings = (ImageButton)findViewById(R.id.btn_settings);

        textGateWayID = (TextView)findViewById(R.id.text_gateway_id);
        textGateWayID.setText(strGateId);

        // The views must be looked up first, because initEvent dereferences every button field.
        initEvent();
    }

    private void initEvent() {
        btnControl.setOnClickListener(this);
        btnScenario.setOnClickListener(this);
        btnShow.setOnClickListener(this);
        btnVideo.setOnClickListener(this);
        btnSettings.setOnClickListener(this);

        btnControl.setOnFocusChangeListener(this);
        btnScenario.setOnFocusChangeListener(this);
        btnShow.setOnFocusChangeListener(this);
        btnVideo.setOnFocusChangeListener(this);
        btnSettings.setOnFocusChangeListener(this);

        // Giving the control button focus triggers onFocusChange, so it starts scaled and D-pad
        // navigation starts from it.
        btnControl.requestFocus();
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            // Control
            case R.id.btn_control:
                // Without a successful login, the room control screen is never started and only
                // the toast is shown.
                if (bFlgLogin) {
                    intent = new Intent(LauncherNew.this, RoomControlActivityTV.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(LauncherNew.this, "请重新登录", Toast.LENGTH_SHORT).show();
                }
                break;

            // Scene
            case R.id.btn_scenario:
                if (bFlgLogin) {
                    intent = new Intent(LauncherNew.this, ScenarioActivityTV.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(LauncherNew.this, "请重新登录", Toast.LENGTH_SHORT).show();
                }
                break;
            // Video
            case R.id.btn_video:
                // Video, show and settings open regardless of bFlgLogin.
                intent = new Intent(LauncherNew.this, SecurityActivityTV.class);
                startActivity(intent);
                break;
            // Show
            case R.id.btn_show:
                intent = new Intent(LauncherNew.this, ShowBuyActivityTV.class);
                startActivity(intent);
                break;
            // Settings
            case R.id.btn_settings:
                intent = new Intent(LauncherNew.this, SettingsActivityTV.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // A fresh animation is loaded on every focus change, both gaining and losing, though only
        // the gaining branch uses it.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.image_scale_tv);

        if (hasFocus) {
            // Raising the view makes the enlarged button draw above its neighbours instead of
            // being clipped under them.
            v.bringToFront();

            v.startAnimation(animation);
        } else {
            // Clearing the animation returns the button to its normal size when focus moves to
            // another button.
            v.clearAnimation();
        }
    }
}
