/*
 * Runs the gateway login screen: it collects a gateway id and password, checks them, and hands
 * them to a background login activity before finishing itself. On create it shows an introduction
 * page on first run and wires the Wi-Fi setup and password reset links. It then either refills the
 * form from saved preferences, possibly logging in at once, or starts a probe task that fills a
 * dropdown with gateway ids found on the network. The dropdown's list and adapter are shared by
 * the popup and the probe callbacks, which run on the main looper. onDestroy writes the form back
 * to preferences, and quitting needs a second back press within two seconds.
 */
package com.bradenia.android.ihome.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.background.EventReportService;
import com.bradenia.android.ihome.channel.util.task.LoginBroadCastTask;
import com.bradenia.android.ihome.password.ResetPswFragment;
import com.bradenia.android.ihome.plugin.detail.util.DetailStaticInfo;
import com.bradenia.android.ihome.ui.common.gateway.GlobalUtil;
import com.bradenia.android.ihome.ui.common.gateway.SetGateWayWifiFragment;
import com.bradenia.android.ihome.ui.sdk.UtilityInfo;

import java.util.ArrayList;
import java.util.List;

public class Launcherold extends FragmentActivity {
    private final static String TAG = "Login";
    /**
     * Always true, so every lifecycle log call below runs.
     */
    private final boolean DBG = true;
    private Context ctx;
    private EditText edtusername, edtpw;
    private Button imgbtnlogin;
    private ImageButton showIDList;
    /**
     * Preferences file "LAUNCHER" holding the remembered account and the two switch flags;
     * setLastRemeberAccount writes it and getLastRemeberAccount reads it.
     */
    SharedPreferences mSharedPrefer;
    private PopupWindow pop;
    private CheckBox chklock, chAutoLogin;
    /**
     * Gateway ids shown in the dropdown. The list is created together with the popup and appended
     * to by ProbeTask, so CreateIdListPopWindows must run before any probe result arrives.
     */
    private List<String> idList;
    private ArrayAdapter<String> arrayAdapter;

    protected static final int KEYBOARD_HIDE = 0;
    protected static final int KEYBOARD_SHOW = 1;
    /**
     * Taken from the "isNormal" extra, true when absent; a remembered auto login fires only while
     * this is true.
     */
    private boolean isNormalLogin;
    /**
     * Loaded from preferences in getLastRemeberAccount and overwritten from the checkbox when the
     * account is saved.
     */
    private boolean isAutoLogin = false;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long mExitTime;
    /**
     * Created only when no account is remembered and null otherwise, which is why login checks it
     * before cancelling.
     */
    ProbeTask probeTask;
    /**
     * Delay in milliseconds between asking the keyboard to hide and toggling the id popup.
     */
    private static final long DELAY_TIME = 100;

    public Launcherold() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        // Runs before the form is built, so on first run the introduction activity is started on
        // top of this screen.
        initIntroduce();

        isNormalLogin = getIntent().getBooleanExtra("isNormal", true);
        ctx = this;
        // ctx must be assigned before this line, and before initControlParam hands it to
        // ProbeTask.
        mSharedPrefer = ctx.getSharedPreferences("LAUNCHER", 0);
        getWindowManager().getDefaultDisplay();
        getIntent().getBooleanExtra("QUIT", false);
        findViewById(R.id.loginLayout);
        initWifiBtn();
        pswReset();

        edtusername = (EditText) findViewById(R.id.edit_login_user);
        // The popup, list and adapter must exist before initControlParam can start the probe that
        // fills them.
        this.CreateIdListPopWindows();
        edtusername.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        edtpw = (EditText) findViewById(R.id.edit_login_password);
        chklock = (CheckBox) findViewById(R.id.checkbox_login_isshowPW);
        chAutoLogin = (CheckBox) findViewById(R.id.checkbox_login_isautologin);
        // Auto login needs a remembered account, so checking it also checks chklock, whose state
        // decides whether setLastRemeberAccount saves the form. Unchecking auto login leaves
        // chklock unchanged.
        chAutoLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chklock.setChecked(isChecked);
                }
            }
        });
        imgbtnlogin = (Button) findViewById(R.id.btn_login_login);

        // To initialize the four arguments of layout.
        initControlParam();

        // The login button is wired only after initControlParam, so a remembered auto login has
        // already run by this point.
        initEven();

        showIDList = (ImageButton) findViewById(R.id.showidListBtn);
        // Stays hidden until ProbeTask reports its first gateway id.
        showIDList.setVisibility(View.GONE);
        showIDList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showIdPopWindow(v);
            }
        });
        hideSofeInPut();

    }

    /**
     * here is the first opening software to display the introduction page
     */
    private void initIntroduce() {
        // Launch counter kept in the "count" preferences, where 0 means first run. It is
        // incremented on every onCreate: a stored 0 shows the intro and stores 1, and a stored 1
        // shows nothing and stores 2.
        SharedPreferences spCount = this.getSharedPreferences("count", MODE_PRIVATE);
        int cont = spCount.getInt("count", 0);
        if (cont == 0) {
            Intent intent = new Intent(this, IntroduceActivity.class);
            startActivity(intent);

        }

        SharedPreferences.Editor edCount = spCount.edit();
        cont++;
        edCount.putInt("count", cont);
        // commit writes synchronously, so the new count is stored before the rest of onCreate
        // continues.
        edCount.commit();
    }

    private void hideSofeInPut() {

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        final int keyboardHidden = newConfig.keyboard;

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (DBG)
            Log.d(TAG, ".onPause()");

    }

    @Override
    public void onStop() {
        super.onStop();

        if (DBG)
            Log.d(TAG, ".onStop()");

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        DetailStaticInfo.hideInputbord(event, this);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // The double-press exit applies only while the wifi_fragment container is hidden. When a
        // setup or reset fragment is visible, the key goes to the superclass, which pops the
        // fragment back stack.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.findViewById(R.id.wifi_fragment).getVisibility() != View.VISIBLE) {

            // For example, a press at time t shows the toast and stores t; a second press before
            // t+2000 ms finishes the activity, while a later one shows the toast again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
                flag = true;
            } else {
                finish();
                UtilityInfo.isActivity = false;
                // On quit, EventReportService is started if background reception is enabled and
                // stopped otherwise.
                if (UtilityInfo.isRecvInBackground(this)) {
                    Intent intent = new Intent();
                    intent.setClass(this, EventReportService.class);
                    startService(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, EventReportService.class);
                    stopService(intent);
                }
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onDestroy() {
        // Because login() calls finish(), a submitted form also reaches this save before the next
        // launch reads it back.
        super.onDestroy();

        /* Save last account. */
        setLastRemeberAccount();
        if (DBG)
            Log.d(TAG, ".onDestroy()");
    }

    private void showIdPopWindow(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // This hides the keyboard of whichever view holds focus, then waits DELAY_TIME before
        // opening or closing the popup.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        Handler mUiHandler = new Handler(Looper.getMainLooper());
        mUiHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Each tap toggles the popup, so tapping the arrow while the list is open closes
                // it.
                if (pop.isShowing()) {
                    pop.dismiss();
                } else {
                    pop.showAsDropDown(edtusername);
                }
            }
        }, DELAY_TIME);

    }

    // Initialization of the four setting the control parameters: user name,
    // password, save password, automatic login;
    private void initControlParam() {
        // The array is ordered {gatewayId, password, username}, so index 1 fills the password and
        // index 2 the username field.
        String[] userinfo = getLastRemeberAccount();
        if (userinfo != null) {
            edtpw.setText(userinfo[1]);
            edtusername.setText(userinfo[2]);
            chklock.setChecked(true);
            // isAutoLogin was set inside getLastRemeberAccount, so the checkbox reflects the saved
            // auto-login switch.
            chAutoLogin.setChecked(isAutoLogin);
            if (isAutoLogin) {
                // Auto login skips the button and runs the same validation and login path as a
                // click.
                if (isNormalLogin) {
                    beforlogin();
                }
            }
        } else { // Scan if there isnot data saved,scan network number.

            // With no remembered account, the network is probed for gateway ids; each one found
            // goes through handleOneGid.
            probeTask = new ProbeTask(ctx);
            probeTask.execute();
        }
    }

    // Click the Login button to initialize the event.
    private void initEven() {

        imgbtnlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beforlogin();
            }
        });

    }

    protected void CreateIdListPopWindows() {
        // Settings of dropdown ListView which used for the shows the Gateway ID.
        if (pop == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View popView = inflater.inflate(R.layout.idpopwindow, null);
            // The width comes from a dimension resource and the height wraps the list content.
            pop = new PopupWindow((int) getResources().getDimension(R.dimen.width280),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background together with outside-touchable lets a touch outside the popup dismiss
            // it.
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.setOutsideTouchable(true);
            pop.setFocusable(true);
            pop.setContentView(popView);
            ListView idListView = (ListView) popView.findViewById(R.id.idlist);
            idList = new ArrayList<String>();
            arrayAdapter = new ArrayAdapter<String>(this, R.layout.simple_list_item_1, idList);
            idListView.setAdapter(arrayAdapter);

            idListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                        long id) {
                    // Each row is a TextView, and its text, the gateway id, replaces whatever the
                    // username field held.
                    TextView edt = (TextView) view;
                    edtusername.setText(edt.getText().toString());
                    pop.dismiss();

                }
            });

        }

    }

    // Checks the gateway id and password, then starts the login.
    private void beforlogin() {
        // The conditions is not met.
        if (!this.inspectionUserInfo()) {
            // Empty fields and ids failing inspectionUserInfo end here without starting a login.
            promptMessage("请完整填写账号信息");
            return;
        }
        // Any exception thrown while starting the login screen is reported with the gateway-format
        // toast.
        try {
            login();
        } catch (Exception e) {
            Toast.makeText(this, "网关号格式不正确", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    public boolean checkNetworkConnection(Context context) {
        boolean flag = false;
        ConnectivityManager conn_mag = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the Wi-Fi network's state is checked, so any other connection type yields false.
        NetworkInfo.State confirm_wifi = conn_mag.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        if (confirm_wifi == NetworkInfo.State.CONNECTED) {
            flag = true;
        }
        return flag;
    }

    /**
     * After a choice of background login or normal login.
     */
    private void login() throws Exception {

        // The typed id and password travel as extras; the login itself happens in
        // LoginBackGroundActivity.
        Intent intent = new Intent(getApplicationContext(), LoginBackGroundActivity.class);
        intent.putExtra("edtusername", edtusername.getText().toString());
        intent.putExtra("edtpw", edtpw.getText().toString());
        startActivity(intent);
        // Stops the probe so it no longer feeds ids into a screen that is about to close.
        if (probeTask != null) {
            probeTask.cancel(true);
        }
        finish();

    }

    // To judge whether the user name of the gateway, empty or non long, or not,
    // with false, contrary true;
    private boolean inspectionUserInfo() {
        String gatewayId = edtusername.getText().toString();
        String password = edtpw.getText().toString();
        boolean flag = false;
        // Both fields must be non-empty. The id must parse as a long no larger than 0x0FFFFFFFF,
        // which is 4294967295.
        if (!(gatewayId.isEmpty()) && !(password.isEmpty())) {
            try {
                long id = Long.valueOf(gatewayId);
                // For example, "123456" passes, while "4294967296" parses but exceeds the bound
                // and leaves flag false.
                if (id <= Long.valueOf(0x0FFFFFFFFl)) {
                    flag = true;
                }
            } catch (Exception e) {
                // Text that is not a number, such as "12ab", throws on parsing and lands here as
                // false.
                flag = false;
            }
        }

        return flag;
    }

    // Judge whether to choose keep account password or automatic login;
    //
    // IF CHOOSE, false, keep this choice,
    //
    // If the opposite choice, on behalf of not keep,
    private void setLastRemeberAccount() {

        // chklock is null only if onCreate never reached its lookup; then only the two switches
        // are cleared.
        if (chklock != null) {
            boolean complete = chklock.isChecked();
            if (chAutoLogin != null) {
                isAutoLogin = chAutoLogin.isChecked();

            }
            // When remembering is off, the three strings stay null, and putting a null string
            // removes that key from the editor's file.
            String username = null, passwd = null, gid = null;
            if (complete) {
                // The gateway id and the username are both taken from the single id field.
                gid = edtusername.getText().toString();
                username = edtusername.getText().toString();
                passwd = edtpw.getText().toString();
            }

            /* Remember user account and passwords. */
            mSharedPrefer
                    .edit()
                    .putString("AutoComplete_AccountKey_passwd", passwd)
                    .putString("AutoComplete_Gateway_id", gid)
                    .putString("AutoComplete_AccountKey_username", username)
                    .putBoolean("AutoComplete_Switcher", complete)

                    .putBoolean("AutoLogin_Switcher", isAutoLogin)
                    .apply();
        } else {
            /* Not remember user account and passwords. */
            mSharedPrefer.edit()
                    .putBoolean("AutoComplete_Switcher", false)
                    .putBoolean("AutoLogin_Switcher", false).apply();

        }

    }

    // Get the last time to keep in the user name and password, and so on;

    private String[] getLastRemeberAccount() {
        String gatewayId = null, username = null, passwd = null;
        SharedPreferences sp = mSharedPrefer;
        String[] sRet = null;
        // Nothing is returned unless the remember switch was saved as true, so an unchecked box
        // leads initControlParam to probe instead.
        boolean remeber = sp.getBoolean("AutoComplete_Switcher", false);
        if (remeber) {
            gatewayId = sp.getString("AutoComplete_Gateway_id", null);
            username = sp.getString("AutoComplete_AccountKey_username", null);
            passwd = sp.getString("AutoComplete_AccountKey_passwd", null);
            isAutoLogin = sp.getBoolean("AutoLogin_Switcher", false);
            // The order must match the indices read in initControlParam.
            sRet = new String[] { gatewayId, passwd, username };
        }

        return sRet;
    }

    // Prompt Toast
    private void promptMessage(final String message) {
        // Posting to the main looper makes the toast safe to request from any thread.
        Handler mUiHandler = new Handler(Looper.getMainLooper());
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Launcherold.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // set up the network, gateway button event and layout
    private void initWifiBtn() {
        findViewById(R.id.wifi_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WifiManager wifiManager;
                wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                boolean flag = checkNetworkConnection(Launcherold.this);
                // The setup fragment needs Wi-Fi enabled and a connected Wi-Fi network.
                if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLED || !flag) {

                    Toast.makeText(Launcherold.this, "请先连接一个正确的网络", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // It also needs an access point named BRADENIA_AP among the scan results;
                    // otherwise a toast asks for AP mode.
                    if (getGateWayname()) {
                        showFragment();
                    } else {
                        Toast.makeText(Launcherold.this, "请先将网关设置为AP模式", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        });

    }

    private boolean getGateWayname() {
        boolean isEastGateExist = false;
        WifiManager wifimanager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        // Scan result SSIDs are compared case-insensitively against BRADENIA_AP, and the loop
        // stops at the first match.
        wifimanager.startScan();
        List<ScanResult> scanResultList = wifimanager.getScanResults();
        for (ScanResult s : scanResultList) {
            if (s.SSID.equalsIgnoreCase("BRADENIA_AP")) {
                isEastGateExist = true;
                break;
            }
        }
        return isEastGateExist;
    }

    private void showFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The fragment goes into the wifi_fragment container and onto the back stack, so back
        // removes it instead of triggering the exit check.
        ft.replace(R.id.wifi_fragment, new SetGateWayWifiFragment());
        ft.addToBackStack(null);
        ft.commit();
    }

    // reset the gateway password button event and layout
    private void pswReset() {
        this.findViewById(R.id.repsw_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WifiManager wifiManager;
                wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo;
                wifiInfo = wifiManager.getConnectionInfo();
                boolean flag = checkNetworkConnection(Launcherold.this);
                String ssid;
                // The connected SSID is normalised by GlobalUtil.formatSSID before being tested
                // for emptiness.
                ssid = GlobalUtil.formatSSID(wifiInfo.getSSID());
                // The reset needs Wi-Fi enabled, a connected Wi-Fi network and a non-empty SSID;
                // failing any of these shows the network toast.
                if (!(wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLED || !flag || "".equals(ssid))) {
                    if ("".equals(edtusername.getText().toString())) {
                        Toast.makeText(Launcherold.this, "网关号不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        // The reset fragment receives the typed gateway id, which the branch above
                        // has required to be non-empty.
                        ft.replace(R.id.wifi_fragment, new ResetPswFragment(edtusername
                                .getText()
                                .toString()));
                        ft.addToBackStack(null);
                        ft.commit();
                    }
                } else {
                    Toast.makeText(Launcherold.this, "请先连接一个正确的网络", Toast.LENGTH_SHORT)
                            .show();
                }

            }
        });
    }

    /**
     * the class used for probe local network gateway number;
     */
    private class ProbeTask extends LoginBroadCastTask {

        public ProbeTask(Context ctx) {
            super(ctx);
        }

        @Override
        public void handlerResult(List<Long> results) {

        }

        @Override
        public void handleOneGid(final long gid) {
            // The UI work is posted to the main looper so idList, the adapter and the views are
            // touched only on the UI thread.
            final Handler mUiHandler = new Handler(Looper.getMainLooper());
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    showIDList.setVisibility(View.VISIBLE);
                    boolean isAdded = false;
                    for (String item : idList) {
                        // Ids are compared as decimal strings, so a repeated gid such as 1001
                        // matches "1001" and is not added twice.
                        if (item.equals("" + gid)) {
                            isAdded = true;
                            break;
                        }
                    }
                    if (!isAdded) {
                        idList.add("" + gid);
                        // Only a new id refreshes the adapter, hides the keyboard and schedules
                        // the popup to open.
                        arrayAdapter.notifyDataSetChanged();

                        // hide keyboards
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Hiding the keyboard first lets the dropdown open below the id field
                        // after DELAY_TIME.
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_IMPLICIT_ONLY);

                        mUiHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                // the probe goes on after login or back has finished the screen: its window is gone
                                if (isFinishing()) {
                                    return;
                                }
                                // An empty id field gets the first id found, while text already
                                // typed is kept.
                                if (edtusername.getText().toString().equals("")) {
                                    edtusername.setText("" + gid);
                                }
                                // The check avoids reopening the popup when several ids arrive in
                                // quick succession.
                                if (!pop.isShowing()) {
                                    pop.showAsDropDown(edtusername);
                                }
                            }
                        }, DELAY_TIME);
                    }

                }
            });

        }
    }
}
