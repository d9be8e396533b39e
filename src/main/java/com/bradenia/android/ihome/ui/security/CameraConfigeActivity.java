/*
 * Lets the user edit one camera's name and login, link it to a body-infrared device, preview its
 * stream and save the changes. The camera arrives as JSON in the "camera_confige" intent extra and
 * is decoded into oldCameraInfo by initViews. initViews also collects the candidate infrared
 * devices from ArchivesInfo.deviceMap. The aid field is the shared state: the toggle button, the
 * popup list and save() all read or write it, and -1 means no device is linked. Saving sends one
 * updated CameraInfo through a mapping task, whose callback updates the local camera record and
 * closes the screen on success.
 */
package com.bradenia.android.ihome.ui.security;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.ihome.ui.inner.camera.task.SetMappingCameraAndBodyInfraredTask;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.sdk.IhomeContextNoAnimation;
import com.bradenia.android.ihome.ui.security.adapter.BodyinfraredAdapter;
import com.bradenia.android.ihome.ui.security.util.SecurityUtil;
import com.bradenia.ihome.protocol.gateway.data.CameraInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CameraConfigeActivity extends Activity implements View.OnClickListener {

    public static final Logger LOGGER = LoggerFactory.getLogger(CameraConfigeActivity.class);

    private EditText editCameraName;
    private EditText editUserName;
    private EditText editPassword;
    private TextView textUUID;
    private TextView textURL;
    private TextView textBodyinfaredChecked;
    private View triangle;

    /**
     * Its tag holds the link state, 0 for off and 1 for on, and its click handler branches on that
     * tag.
     */
    private Button securityButton;
    /**
     * uuid, mac and url are copied from this object unchanged on save, and test() uses its stored
     * url and credentials, not the edited fields.
     */
    private CameraInfo oldCameraInfo;
    private long aid = -1;// 人体红外设备的ID
    /**
     * Filled once in initViews; the toggle takes its first entry as the default and the popup
     * shows it by position, so list order decides the default device.
     */
    private List<DeviceInfo> bodyinfraredList = new LinkedList<DeviceInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.camera_confige);
        // initViews looks views up by id, so it must run after setContentView has set the layout.
        initViews();
        super.onCreate(savedInstanceState);
    }

    private void initViews() {
        findViewById(R.id.SecuritySetOk).setOnClickListener(this);
        findViewById(R.id.cameraTest).setOnClickListener(this);

        editCameraName = (EditText) CameraConfigeActivity.this.findViewById(R.id.cameraName);
        editUserName = (EditText) CameraConfigeActivity.this.findViewById(R.id.cameraUserName);
        editPassword = (EditText) CameraConfigeActivity.this.findViewById(R.id.cameraPassword);
        textUUID = (TextView) CameraConfigeActivity.this.findViewById(R.id.cameraUUID);
        textURL = (TextView) CameraConfigeActivity.this.findViewById(R.id.cameraURL);
        textBodyinfaredChecked = (TextView) findViewById(R.id.cameraBodyinfrared);
        textBodyinfaredChecked.setOnClickListener(this);
        triangle = findViewById(R.id.cameraTriangle);

        securityButton = (Button) findViewById(R.id.SecurityBodyinfraredSet);

        Intent i = getIntent();
        String cameraInfoStr = i.getStringExtra("camera_confige");
        // Decoding runs only when the extra is not the empty string, and every following line
        // reads oldCameraInfo.
        if (!"".equals(cameraInfoStr)) {
            Gson gson = new Gson();
            oldCameraInfo = gson.fromJson(cameraInfoStr, new TypeToken<CameraInfo>() {
            }.getType());
        }
        editCameraName.setText(oldCameraInfo.getAlias());
        textUUID.setText(oldCameraInfo.getUuid());
        textURL.setText(oldCameraInfo.getUrl());
        editUserName.setText(oldCameraInfo.getUsername());
        editPassword.setText(oldCameraInfo.getPassword());

        // The stored aid decides the starting toggle state below: -1 starts it off, and any other
        // value starts it on.
        aid = oldCameraInfo.getAid();
        // 获取所有人体红外设备到关联列表中
        for (DeviceInfo di : ArchivesInfo.deviceMap.values()) {
            // Only devices whose category equals this constant are offered for linking.
            if (di.getCategory() == 281471050842112L) {
                bodyinfraredList.add(di);
            }
        }
        // 判断aid，初始化人体红外关联界面
        if (aid == -1) {
            securityButton.setText("人体红外关联关闭");
            securityButton.setTag(0);
            setBodyinfraredLayoutVisibility(View.INVISIBLE);
        } else {
            securityButton.setText("人体红外关联打开");
            securityButton.setTag(1);
            setBodyinfraredLayoutVisibility(View.VISIBLE);
            // 老的人体红外已经被删除，在ArchivesInfo中就找不到了，要进行判断
            if (ArchivesInfo.deviceMap != null && ArchivesInfo.deviceMap.get(aid) != null)
                textBodyinfaredChecked.setText(ArchivesInfo.deviceMap.get(aid).getName());
            else
                textBodyinfaredChecked.setText(MyApplication.getStringFromResouse(R.string.old_body_infrared_no_exist));
        }
        securityButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tag 0 means the link is off. Turning it on picks the first listed device; if the
                // list is empty, aid and the label keep their current values.
                if ((Integer) v.getTag() == 0) {
                    setBodyinfraredLayoutVisibility(View.VISIBLE);
                    if (bodyinfraredList != null && bodyinfraredList.size() > 0) {
                        textBodyinfaredChecked.setText(bodyinfraredList.get(0).getName());
                        aid = bodyinfraredList.get(0).getAid();
                    }
                    securityButton.setText("人体红外关联打开");
                    securityButton.setTag(1);
                } else {
                    // Turning the link off resets aid so that save() sends -1.
                    aid = -1;
                    setBodyinfraredLayoutVisibility(View.INVISIBLE);
                    securityButton.setText("人体红外关联关闭");
                    securityButton.setTag(0);
                }

            }
        });
    }

    private void setBodyinfraredLayoutVisibility(int visibility) {
        triangle.setVisibility(visibility);
        textBodyinfaredChecked.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.SecuritySetOk) {
            save();
        } else if (v.getId() == R.id.cameraTest) {
            test();
        } else if (v.getId() == R.id.cameraBodyinfrared) {
            showPopWindow();
        }
    }

    private void showPopWindow() {
        // A new popup is built on each tap, listing bodyinfraredList below the selected-device
        // label.
        final View popView = (getLayoutInflater().inflate(R.layout.wifi_confige_popwindow, null));
        final PopupWindow popwindow = new PopupWindow(popView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ListView listview = (ListView) popView.findViewById(R.id.wifi_pop_listview);

        listview.setAdapter(new BodyinfraredAdapter(this, bodyinfraredList));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes bodyinfraredList directly because the adapter was built on that
                // same list.
                textBodyinfaredChecked.setText(bodyinfraredList.get(position).getName());
                aid = bodyinfraredList.get(position).getAid();
                popwindow.dismiss();
            }
        });
        listview.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Any key on the list closes the popup, and returning false lets the key event go
                // on to other handlers.
                popwindow.dismiss();
                return false;
            }
        });

        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the popup's own view also closes it, and returning false passes the
                // touch on.
                popwindow.dismiss();
                return false;
            }
        });

        // Outside touches close the window, and focus lets it receive key events.
        popwindow.setOutsideTouchable(true);
        popwindow.setFocusable(true);

        popwindow.showAsDropDown(textBodyinfaredChecked);
    }

    private void test() {
        String url = oldCameraInfo.getUrl();
        String username = oldCameraInfo.getUsername();
        String password = oldCameraInfo.getPassword();

        // A null or empty stored url stops the preview with a toast, before any URL rewriting.
        if (url == null || "".equals(url)) {
            Toast.makeText(this, MyApplication.getStringFromResouse(R.string.camera_info_no_implete), Toast.LENGTH_SHORT).show();
            return;
        }
        // Logged before the credentials are put into the URL
        LOGGER.info("+++++url:{}", url);
        if (username != null && !"".equals(username)) {
            url = url.replaceFirst("://", "://" + username + ":" + password + "@");
        }

        Intent i = new Intent();
        // The player gets the final url, with credentials when present, through the "url" extra.
        i.setClass(this, PlayVideoActivity.class);
        i.putExtra("url", url);
        startActivity(i);
    }

    private void save() {
        // 保存就是取出保存设备，需要camera的UUID
        String cameraName = editCameraName.getText().toString();
        String cameraUserName = editUserName.getText().toString();
        String cameraPassword = editPassword.getText().toString();
        // An aid of 0 is sent as -1, the same value used for no link.
        if (aid == 0) {
            aid = -1;
        }
        List<CameraInfo> cameraInfos = new LinkedList<CameraInfo>();

        // Only name, username, password and aid come from the screen; uuid, mac and url are taken
        // from the original record.
        CameraInfo cameraInfo = new CameraInfo(oldCameraInfo.getUuid(), oldCameraInfo.getMac(), oldCameraInfo.getUrl(), aid,
                cameraName, cameraUserName, cameraPassword);
        cameraInfos.add(cameraInfo);
        // The task is given the class name as its channel id and the one-element list to send.
        MySetMappingCameraAndBodyInfraredTask mySetMappingCameraAndBodyInfraredTask = new MySetMappingCameraAndBodyInfraredTask(this,
                IhomeContextNoAnimation.getIhomeContext(), MySetMappingCameraAndBodyInfraredTask.class.getName(), cameraInfos);
        mySetMappingCameraAndBodyInfraredTask.execute();
    }

    private void back() {
        finish();
    }

    /**
     * Keeps its own reference to the list so that postResult can read back the camera it sent.
     */
    class MySetMappingCameraAndBodyInfraredTask extends SetMappingCameraAndBodyInfraredTask {
        List<CameraInfo> cameraInfos;

        public MySetMappingCameraAndBodyInfraredTask(Context context, PluginFragment.IhomeContext ihomeCtx, String channelId,
                List<CameraInfo> cameraInfos) {
            super(context, ihomeCtx, channelId, cameraInfos);
            this.cameraInfos = cameraInfos;
        }

        @Override
        protected void postResult(boolean result) {
            if (result) {
                // get(0) is the only camera save() put in the list. The local record is replaced
                // only after the task reports success, and then the screen closes.
                SecurityUtil.replaceCameraInfo(cameraInfos.get(0));
                CameraConfigeActivity.this.finish();
            } else {
                // On failure the screen stays open with the edited values, so the user can press
                // save again.
                Toast.makeText(CameraConfigeActivity.this, MyApplication.getStringFromResouse(R.string.failed_retry),
                        Toast.LENGTH_SHORT).show();
            }
        };
    }

}
