/*
 * Shows the security screen: a grid of IP cameras that have an alias, buttons that open the alarm
 * message lists and the monitoring history, a settings popup, and a switch that arms or disarms
 * the selected body infrared sensors. Camera and deployment data come from background tasks whose
 * postResult overrides store results in static fields of SecurityUtil, which other tasks in this
 * class read later, and then refresh the views. Toggling the switch builds one change task per
 * selected sensor and runs them one at a time. Each task reports to the Handler, which starts the
 * next task or, after the last one or a failure, updates the switch and the stored deployment
 * state, and on success also the server record. The switch tag marks changes made by code so that
 * the listener does not start a new run for them.
 */
package com.bradenia.android.ihome.ui.security;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.plugin.PluginFragment;
import com.bradenia.android.ihome.plugin.detail.util.CallMenu;
import com.bradenia.android.ihome.plugin.detail.util.view.SlipButton;
import com.bradenia.android.ihome.ui.inner.camera.task.GetCameraInfosTask;
import com.bradenia.android.ihome.ui.inner.camera.task.ReadCameraInfoTask;
import com.bradenia.android.ihome.ui.inner.deployment.task.AddDeploymentInfosTask;
import com.bradenia.android.ihome.ui.inner.deployment.task.GetDeploymentInfosTask;
import com.bradenia.android.ihome.ui.inner.deployment.task.UpdateDeploymentInfosTask;
import com.bradenia.android.ihome.ui.plugin.inner.common.task.BodyInductorModelChangeTask;
import com.bradenia.android.ihome.ui.sdk.ArchivesInfo;
import com.bradenia.android.ihome.ui.sdk.IhomeContextNoAnimation;
import com.bradenia.android.ihome.ui.security.adapter.IPCamaraGridViewAdapter;
import com.bradenia.android.ihome.ui.security.util.SecurityUtil;
import com.bradenia.ihome.protocol.gateway.data.CameraInfo;
import com.bradenia.ihome.protocol.gateway.data.Deployment;
import com.bradenia.ihome.protocol.gateway.data.SecurityAccountInfo;
import com.bradenia.ihome.protocol.plc.payload.Section;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SecurityFragment extends PluginFragment {
    public static final Logger LOGGER = LoggerFactory.getLogger(SecurityFragment.class);

    /**
     * Static, so it is shared by every instance; onResume rebuilds the sensor lists only while it
     * is true.
     */
    private static boolean initFlag = true;
    private Button monitoringHistoryBtn;
    private ImageView settingTv, menuIv;
    private Button intrusionAlarmBtn, smokeAlarmBtn;
    private View root;
    private Context context;

    /**
     * Sent as the "type" extra to MsgListActivity by the intrusion button; the smoke button sends
     * SMOKE_FALG instead, so the activity can tell the two lists apart.
     */
    private static final int   INTRUSION_FALG         = 2;
    private static final int   SMOKE_FALG             = 1;
    private String             testAddress            = "";
    private int                testCount              = 0;
    private GridView           ipCamaraGridView, deploymentGridView;
    /**
     * Filtered copy of SecurityUtil.cameraInfos holding only cameras with a non-empty alias; grid
     * positions index into this list, not into the unfiltered one.
     */
    private List<CameraInfo>   cameraInfos            = null;
    private SlipButton         deploymentSwitchSb;
    /**
     * Last armed state known to this screen, set from the server in MyGetDeploymentTask and from
     * the outcome of each switch run in the handler.
     */
    private boolean            deploymentState        = false;
    /**
     * Tasks of the current arm or disarm run, in start order; a task's position in this list
     * equals the index it reports back in Message.arg1, which the handler uses to find the next
     * task.
     */
    private List<MyBodyInductorModelChangeTask> changeTasks=null;
    //布防/撤防任务
    private static final int SWITCH_DEPLOYMENT          = 0;
    /**
     * The same value is used as Message.what and as the model handed to each
     * BodyInductorModelChangeTask, so the handler knows which direction the run took.
     */
    private static final int SWITCH_UN_DEPLOYMENT       = 1;
    
    //布防/撤防操作结果
    private static final int SWITCH_DEPLOYMENT_SUCCESS  = 0;
    /**
     * Carried in Message.arg2; any value other than SWITCH_DEPLOYMENT_SUCCESS takes the handler's
     * failure branch.
     */
    private static final int SWITCH_DEPLOYMENT_FAILED   = 1;
    
    /**
     * Created in initView on the thread that runs it, so results posted by the tasks are handled
     * there one after another.
     */
    private Handler            handler;
    private CallMenu callmenu;
    
    @Override
    public String getSectionType(Section section) {
        return null;
    };

    public SecurityFragment() {}

    /**
     * The menu button and onViewCreated use this callback; with the no-argument constructor it
     * stays null and both skip it.
     */
    public SecurityFragment(CallMenu callmenu) {
        this.callmenu = callmenu;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root; root must be set before initView, which looks up every view in it.
        root = inflater.inflate(R.layout.security, null);
        initView();
        context = getActivity();
        return root;
    }

    /**
     * Binds the views and listeners, creates the result handler, then starts the camera fetch; the
     * handler must exist before any switch change can start a task that posts to it.
     */
    private void initView() {
        LOGGER.debug("+++++++initView++++++++=");
        settingTv = (ImageView) root.findViewById(R.id.title_Setting);
        menuIv = (ImageView) root.findViewById(R.id.title_menu);
        ipCamaraGridView = (GridView) root.findViewById(R.id.ip_camara_gridview);
        intrusionAlarmBtn = (Button) root.findViewById(R.id.intrusion_alarm_btn);
        smokeAlarmBtn = (Button) root.findViewById(R.id.smoke_alarm_btn);
        monitoringHistoryBtn = (Button) root.findViewById(R.id.monitoring_history_btn);
        menuIv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (callmenu != null) {
                    SecurityFragment.this.callmenu.call();
                }
            }
        });

        /**
         * 监控设置
         */
        settingTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.add_popwindow,
                                                                                                null);
                TextView cameraSetTv = (TextView) layout.findViewById(R.id.camera_set);
                TextView bodyInfraredSetTv = (TextView) layout.findViewById(R.id.body_infrared_set);

                // Focusable and outside-touchable together with a background drawable let a tap
                // outside the popup or the Back key dismiss it; older Android versions do not
                // deliver outside touches to a popup without a background.
                final PopupWindow menuWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

                menuWindow.setFocusable(true);
                menuWindow.setOutsideTouchable(true);

                menuWindow.update();
                menuWindow.setBackgroundDrawable(new BitmapDrawable());

                menuWindow.showAsDropDown(v, 0, 0);
                cameraSetTv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), CameraListActivity.class);
                        getActivity().startActivity(intent);
                        // Each menu item dismisses the popup after starting its activity, so it is
                        // not still open when the user returns.
                        menuWindow.dismiss();
                    }
                });

                bodyInfraredSetTv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), DeploymentActivity.class);
                        getActivity().startActivity(intent);
                        menuWindow.dismiss();
                    }
                });

            }
        });

       
        //布防开关
        deploymentSwitchSb = (SlipButton) root.findViewById(R.id.deployment_switch_sb);
        // The switch tag is read as a Boolean: true means the change came from code in this class,
        // which sets it just before calling setChecked.
        deploymentSwitchSb.setOnChangedListener(new SlipButton.OnChangedListener() {

            @Override
            public void OnChanged(SlipButton wiperSwitch, boolean checkState) {
                //判断人体红外设备是否有添加
                if (SecurityUtil.selecedBodyInfaredMap == null
                    || SecurityUtil.selecedBodyInfaredMap.size() == 0) {
                    //未添加人体红外设备，不推进后续事件
                    Toast.makeText(getActivity(), R.string.body_infrared_tips_nodevice, Toast.LENGTH_SHORT)
                         .show();
                    // Puts the switch back in its previous position, since no sensor is selected
                    // to arm or disarm.
                    wiperSwitch.setChecked(!checkState);
                    
                } else {
                    //已添加人体红外设备，继续做后续事件处理
                    if (!(Boolean) wiperSwitch.getTag()) {
                        LOGGER.debug("++++++++++user operate switch:{}", checkState ? "open" : "close");
                        if (checkState) {
                            //开启：布防
                            switchDeployment(SWITCH_DEPLOYMENT);
                        } else {
                            //关闭：撤防
                            switchDeployment(SWITCH_UN_DEPLOYMENT);
                        }
                        
                    } else {
                        wiperSwitch.setTag(false);
                    }

                }
                
                
                
            }
        });

        /*
         * 监控历史
         */
        monitoringHistoryBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MonitoringHistoryActivity2.class); // 跳转至监控历史页面
                LOGGER.info("++++++++++++{}++++++++++++", "look monitoring History");
                getActivity().startActivity(intent);
            }
        });

        /*
         * 入侵警报
         */
        intrusionAlarmBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MsgListActivity.class); // 跳转至查看入侵报警信息页面
                intent.putExtra("title", MyApplication.getStringFromResouse(R.string.intrusion_alarm));
                intent.putExtra("type", INTRUSION_FALG);
                LOGGER.info("++++++++++++{}++++++++++++", "look intrusion alarm message");
                getActivity().startActivity(intent);
            }
        });

        /*
         * 烟感报警
         */
        smokeAlarmBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MsgListActivity.class); // 跳转至查看烟感报警
                intent.putExtra("title", MyApplication.getStringFromResouse(R.string.smock_alarm));
                intent.putExtra("type", SMOKE_FALG);
                LOGGER.info("++++++++++++{}++++++++++++", "look smoke alarm message");
                getActivity().startActivity(intent);
            }
        });

        //用于处理布防/撤防任务执行结果
        handler = new Handler() {
            // Each message comes from one change task, or from switchDeployment when there is no
            // sensor map: arg1 is the task's index in changeTasks and arg2 is its outcome.
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    //布防
                    case SWITCH_DEPLOYMENT:
                        // Example: with three selected sensors the indices are 0 to 2; a success
                        // from index 1 starts task 2, and a success from index 2 finds size 3 not
                        // greater than 3, which ends the run.
                        if (msg.arg2 == SWITCH_DEPLOYMENT_SUCCESS) {
                            //布防依次处理成功
                            if (changeTasks.size() > msg.arg1+1) {
                                //属于第msg.arg1个红外设备处理成功，则执行下一个人体红外设备布防
                                MyBodyInductorModelChangeTask mtask=changeTasks.get(msg.arg1+1);
                                mtask.execute();
                                
                            } else {
                                //所有人体红外设备都布防成功，则提示布防成功，同时更新数据
                                Toast.makeText(getActivity(),
                                    MyApplication.getStringFromResouse(R.string.deployment_success),
                                    Toast.LENGTH_SHORT).show();
                                deploymentState = true;
                                deploymentSwitchSb.setTag(false);
                                //激活状态
                                if (SecurityUtil.deploymentList != null
                                    && SecurityUtil.deploymentList.size() != 0) {
                                    // Only the first deployment record is changed, matching
                                    // MyGetDeploymentTask, which also reads only the first; the
                                    // whole list is sent to the server.
                                    SecurityUtil.deploymentList.get(0).setState(deploymentState);
                                    new MyUpdateDeploymentTask(getActivity(), IhomeContextNoAnimation.getIhomeContext(),
                                        SecurityFragment.class.getName(), SecurityUtil.deploymentList).execute();
                                }
                                deploymentSwitchSb.setChecked(deploymentState);
                            }
                        } else {
                            //布防依次处理失败，则更新数据
                            Toast.makeText(getActivity(),
                                MyApplication.getStringFromResouse(R.string.deployment_failed),
                                Toast.LENGTH_SHORT).show();
                            // A failure at any index ends the run: later tasks never start, and
                            // sensors already changed earlier in the run are left as they are.
                            deploymentState = false;
                            // Tag true before moving the switch back, so the listener ignores this
                            // change instead of starting a disarm run.
                            deploymentSwitchSb.setTag(true);
                            if (SecurityUtil.deploymentList != null
                                && SecurityUtil.deploymentList.size() != 0) {
                                // The local record only; unlike the success path, no update task
                                // is sent here.
                                SecurityUtil.deploymentList.get(0).setState(deploymentState);
                            }
                            deploymentSwitchSb.setChecked(deploymentState);
                        }
                        
                        
                        break;
                    //撤防        
                    case SWITCH_UN_DEPLOYMENT:
                        // Disarming follows the same chain as arming, with the resulting states
                        // reversed.
                        if (msg.arg2 == SWITCH_DEPLOYMENT_SUCCESS) {
                            if (changeTasks.size() > msg.arg1+1) {
                                //撤防依次处理成功，执行下一个人体红外设备撤防
                                MyBodyInductorModelChangeTask mtask=changeTasks.get(msg.arg1+1);
                                mtask.execute();
                                
                            } else {
                                //所有人体红外设备都撤防成功，则提示撤防成功，同时更新数据
                                Toast.makeText(getActivity(),
                                    MyApplication.getStringFromResouse(R.string.undeployment_success),
                                    Toast.LENGTH_SHORT).show();
                                deploymentState = false;
                                deploymentSwitchSb.setTag(false);
                                //激活状态
                                if (SecurityUtil.deploymentList != null
                                    && SecurityUtil.deploymentList.size() != 0) {
                                    SecurityUtil.deploymentList.get(0).setState(deploymentState);
                                    new MyUpdateDeploymentTask(getActivity(), IhomeContextNoAnimation.getIhomeContext(),
                                        SecurityFragment.class.getName(), SecurityUtil.deploymentList).execute();
                                }
                                deploymentSwitchSb.setChecked(deploymentState);
                            }
                            
                        } else {
                            //撤防依次处理失败，则更新数据
                            Toast.makeText(getActivity(),
                                MyApplication.getStringFromResouse(R.string.undeployment_failed),
                                Toast.LENGTH_SHORT).show();
                            // A failed disarm leaves both the switch and the first record showing
                            // armed.
                            deploymentState = true;
                            deploymentSwitchSb.setTag(true);
                            //激活状态
                            if (SecurityUtil.deploymentList != null
                                && SecurityUtil.deploymentList.size() != 0) {
                                SecurityUtil.deploymentList.get(0).setState(deploymentState);
                            }
                            deploymentSwitchSb.setChecked(deploymentState);
                        }
                        break;
                    default:
                        break;
                }
            };
        };
        
        // Runs once per view creation; its postResult fills SecurityUtil.cameraInfos and redraws
        // the grid if the fragment is still attached.
        MyGetCameraInfosTask myGetTask=new MyGetCameraInfosTask(getActivity(),IhomeContextNoAnimation.getIhomeContext(),SecurityFragment.class.getName());
        myGetTask.setReportDeviceAid(1L);
        myGetTask.execute();
    }

    /**
     * On a successful read with at least one account, it replaces SecurityUtil.accountInfos and
     * redraws the camera grid. An empty list leaves the stored accounts as they were, and a failed
     * read shows a toast only while the fragment is attached.
     */
    class GetAccountInfosTask extends ReadCameraInfoTask {
        public GetAccountInfosTask(Context context, IhomeContext ihomeContext, String channelId) {
            super(context, ihomeContext, channelId);
        }

        @Override
        protected void postResult(boolean readResult, List<SecurityAccountInfo> account) {
            if (readResult) {
                if (account.size() > 0) {
                    SecurityUtil.accountInfos = account;
                    refreshGridView();
                }

            } else {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(),MyApplication.getStringFromResouse(R.string.get_info_failed), Toast.LENGTH_SHORT)
                         .show();
                }

            }
        }
    }

    /**
     * A null list means the fetch failed and only shows a toast; an empty list is stored and gives
     * an empty grid. The getActivity checks skip UI work once the fragment is detached.
     */
    class MyGetCameraInfosTask extends GetCameraInfosTask {
        /**
         * @param context
         * @param ihomeContext
         * @param channelId
         */
        public MyGetCameraInfosTask(Context context, IhomeContext ihomeContext, String channelId) {
            super(context, ihomeContext, channelId);
        }

        @Override
        protected void postResult(List<CameraInfo> cInfos) {
            if (cInfos != null) {
                SecurityUtil.cameraInfos = cInfos;
                if (getActivity() != null) {
                    refreshGridView();
                }

            } else if (getActivity() != null) {
                Toast.makeText(getActivity(),MyApplication.getStringFromResouse(R.string.failed_retry), 0).show();
            }

        }
    }

    /**
     * Rebuilds the grid from SecurityUtil.cameraInfos, dropping cameras whose alias is null or
     * empty. With three or more cameras left, the grid gets the taller width265 height, otherwise
     * width145; for example, two aliased cameras out of five stored give the shorter grid.
     */
    private void refreshGridView() {
        cameraInfos = new ArrayList<CameraInfo>();
        for (CameraInfo info : SecurityUtil.cameraInfos) {
            if (info.getAlias() == null || "".equals(info.getAlias())) {
                continue;
            } else {
                cameraInfos.add(info);
            }
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ipCamaraGridView
            .getLayoutParams();
        if (cameraInfos.size() > 2) {
            lp.height = getActivity().getResources().getDimensionPixelSize(R.dimen.width265);
        } else {
            lp.height = getActivity().getResources().getDimensionPixelSize(R.dimen.width145);
        }
        ipCamaraGridView.invalidate();
        IPCamaraGridViewAdapter gridViewAdapter = new IPCamaraGridViewAdapter(getActivity(), cameraInfos);
        ipCamaraGridView.setAdapter(gridViewAdapter);
        // The listener reads the cameraInfos field at click time, so a position always maps into
        // the list that the current adapter was built from.
        ipCamaraGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CameraInfo info = cameraInfos.get(position);
                playVideo(info);
            }
        });
    }

    /**
     * The checks run in order: missing info, an x86 ABI, then an empty URL; each failure shows its
     * own toast and stops before any activity is started.
     */
    private void playVideo(CameraInfo accountInfo) {
        if (accountInfo == null) {
            Toast.makeText(getActivity(), MyApplication.getStringFromResouse(R.string.camera_info_no_implete), 0).show();
            return;
        }
        String cpuAbi = Build.CPU_ABI;
        LOGGER.debug("++++++++++CPU_ABI:{}", cpuAbi);
        // Any ABI name containing x86, such as x86 or x86_64, is refused before the player is
        // reached.
        if (cpuAbi.contains("x86")) {
            Toast.makeText(getActivity(), MyApplication.getStringFromResouse(R.string.mobile_not_suppor), 0).show();
            return;
        }
        String url = accountInfo.getUrl();
        String username = accountInfo.getUsername();
        String password = accountInfo.getPassword();
        if (url == null || "".equals(url)) {
            Toast.makeText(getActivity(), MyApplication.getStringFromResouse(R.string.camera_info_no_implete_retry), 0).show();
            return;
        }
        if (username != null && !"".equals(username)) {
            url = url.replaceFirst("://", "://" + username + ":" + password + "@");
        }
        // 日志中不输出账号密码
        LOGGER.info("+++++url:{}", accountInfo.getUrl());
        // PlayVideoActivity receives the URL, with any inserted credentials, in the "url" extra.
        Intent intent = new Intent();
        intent.setClass(getActivity(), PlayVideoActivity.class);
        intent.putExtra("url", url);
        getActivity().startActivity(intent);
    }

    private void playVideoTest() {
        LOGGER.info("+++++testAddress:{}+++", testAddress);
        if ("".equals(testAddress) && testCount < 2) {
            Toast.makeText(getActivity(), MyApplication.getStringFromResouse(R.string.url_can_not_null), 0).show();
            testCount++;
            return;
        } else {
            if (testCount >= 2) {
                testAddress = "rtsp://203.0.113.10:554/live/1/66251FC11353191F/e7ooqwcfbqjoo80j.sdp";
                testCount = 0;
            }
        }
        Intent intent = new Intent();
        intent.setClass(getActivity(), PlayVideoActivity.class);
        intent.putExtra("url", testAddress);
        LOGGER.info("++++setup test,url:{}+++", testAddress);
        try {
            getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), MyApplication.getStringFromResouse(R.string.mobile_not_suppor), Toast.LENGTH_SHORT)
                 .show();
        }
    }

    /**
     * Keeps the list it was given so that on success it becomes SecurityUtil.deploymentList; on
     * failure only a toast is shown and the stored list is kept.
     */
    class MyAddDeploymentTask extends AddDeploymentInfosTask {
        List<Deployment> deps;
        public MyAddDeploymentTask(Context context, IhomeContext ihomeContext, String channelId,
                List<Deployment> deployment) {
            super(context, ihomeContext, channelId, deployment);
            deps=deployment;
        }

        @Override
        protected void postResult(boolean result) {
            if (result) {
                LOGGER.debug("++++++++++add deployment success");
                SecurityUtil.deploymentList = deps;
            } else {
                Toast.makeText(getActivity(),"配置失败", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Order matters here: the grid is redrawn from the stored camera list, the infrared sensor
     * lists are rebuilt when initFlag is set, and only then is the deployment fetch started,
     * because its postResult matches deployment aids against SecurityUtil.bodyInfaredList.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshGridView();
        if(initFlag){
            initDeploymentData();
        }
        MyGetDeploymentTask getTask = new MyGetDeploymentTask(getActivity(),
            IhomeContextNoAnimation.getIhomeContext(), SecurityFragment.class.getName(), null);
            getTask.execute();

    }

    /**
     * Runs after onCreateView returns, so showContent is called once the security view exists.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (callmenu != null) {
            callmenu.showContent();
        }
    }

    /**
     * Sends the deployment list to the server; the result is ignored, since the handler has
     * already updated the switch and the local record.
     */
    class MyUpdateDeploymentTask extends UpdateDeploymentInfosTask {

        public MyUpdateDeploymentTask(Context context, IhomeContext ihomeContext, String channelId,
                List<Deployment> deployments) {
            super(context, ihomeContext, channelId, deployments);
        }

        @Override
        protected void postResult(boolean result) {
        }

    }

    /**
     * Fetches the deployments with a null id list, then rebuilds the selected sensor map and the
     * switch from the first deployment.
     */
    class MyGetDeploymentTask extends GetDeploymentInfosTask {

        public MyGetDeploymentTask(Context context, IhomeContext ihomeContext, String channelId,
                List<String> ids) {
            super(context, ihomeContext, channelId, ids);
        }

        @Override
        protected void postResult(boolean result, List<Deployment> deps) {
            if (result) {
                LOGGER.debug("++++++++++get deployment success");
                SecurityUtil.deploymentList = deps;
                // A null or empty list is still stored, but the selected sensor map and the switch
                // are left unchanged.
                if (deps == null || deps.isEmpty()) {
                    return;
                }
                Deployment dep = SecurityUtil.deploymentList.get(0);
                // Each aid string of the first deployment must be a decimal number, or
                // Long.parseLong throws. Aids with no matching sensor in the list are dropped, and
                // a repeated aid is stored once because the map is keyed by aid. Example: aids 5
                // and 9 with only sensor 5 in the list give a map with one entry.
                SecurityUtil.selecedBodyInfaredMap = new HashMap<Long, DeviceInfo>();
                for (String aid : dep.getAids()) {
                    for (DeviceInfo info : SecurityUtil.bodyInfaredList) {
                        if (info.getAid() == Long.parseLong(aid)) {
                            SecurityUtil.selecedBodyInfaredMap.put(info.getAid(), info);
                        }
                    }
                }
                deploymentState = dep.isState();
                // Tag true so the listener treats the following setChecked as a change made by
                // code and does not start an arm or disarm run.
                deploymentSwitchSb.setTag(true);
                deploymentSwitchSb.setChecked(deploymentState);

            } else if (getActivity() != null) {
                Toast.makeText(getActivity(), MyApplication.getStringFromResouse(R.string.get_safe_info_failed), 0)
                        .show();
            }
        }
    }

    /**
     * Replaces both sensor collections, built from ArchivesInfo.deviceMap, keeping only joined
     * devices of the given category; roomDeviceInfoMap groups them by room and creates a list the
     * first time a room is seen.
     */
    private void initDeploymentData() {
        SecurityUtil.roomDeviceInfoMap = new HashMap<>();
        SecurityUtil.bodyInfaredList = new ArrayList<DeviceInfo>();
        for (DeviceInfo dev : ArchivesInfo.deviceMap.values()) {
            // 人体红外设备类型
            if (dev.getCategory() == 281471050842112L && dev.isJoined()) {
                SecurityUtil.bodyInfaredList.add(dev);
                if (SecurityUtil.roomDeviceInfoMap
                    .get(dev.getRoom()) == null) {
                    List<DeviceInfo> devList = new ArrayList<DeviceInfo>();
                    devList.add(dev);
                    SecurityUtil.roomDeviceInfoMap.put(dev.getRoom(), devList);
                } else {
                    SecurityUtil.roomDeviceInfoMap.get(dev.getRoom()).add(dev);
                }
            }
        }

    }

    /**
     * @param model 撤防/布防
     */
    private void switchDeployment(int model) {

        // One task is built per selected aid, indexed in key iteration order, and only the first
        // is started here; the handler starts each following task when the previous one succeeds.
        // An empty map builds no tasks, so nothing runs and the switch stays where the user put
        // it.
        if (SecurityUtil.selecedBodyInfaredMap != null) {
            changeTasks=new LinkedList<MyBodyInductorModelChangeTask>();
            int i=0;
            for (Long aid : SecurityUtil.selecedBodyInfaredMap
                .keySet()) {
                changeTasks.add(new MyBodyInductorModelChangeTask(getActivity(),IhomeContextNoAnimation.getIhomeContext(),aid,SecurityFragment.class.getName(),model,i));
                i++;
            }
            if (changeTasks.size() > 0 ) {
                if (changeTasks.get(0) != null) {
                    changeTasks.get(0).execute();
                }    
            }

            
        } else {
            // With no map at all, a failure message (arg2 equal to SWITCH_DEPLOYMENT_FAILED) is
            // sent at once, so the handler resets the switch.
            android.os.Message msg = new android.os.Message();
            msg.what = model;
            msg.arg2 = 1;
            handler.sendMessage(msg);
        }

    }

    /**
     * Changes one sensor's mode and reports back through the handler: the direction goes in what,
     * the position in changeTasks in arg1, and success or failure in arg2. The handler, not the
     * task, decides whether the next task runs.
     */
    class MyBodyInductorModelChangeTask extends BodyInductorModelChangeTask{
        private int index;
        private int model;
        
        public MyBodyInductorModelChangeTask(Context ctx, IhomeContext proxy, long targetAid, String channelId,
                int model, int index) {
            super(ctx, proxy, targetAid, channelId, model);
            this.index=index;
            this.model=model;
        }
        
        @Override
        public void postResult(boolean result) {
            android.os.Message msg = new android.os.Message();
            msg.what = model;
            if (result) {
                LOGGER.debug("++++++MyBodyInductorModelChangeTask [{}] succcess",index);
                msg.arg1=index;
                msg.arg2 = SWITCH_DEPLOYMENT_SUCCESS;
            } else {
                LOGGER.debug("++++++MyBodyInductorModelChangeTask [{}] failed",index);
                msg.arg1=index;
                msg.arg2 = SWITCH_DEPLOYMENT_FAILED;
            }
            
            handler.sendMessage(msg);
        }
        
    }
}
