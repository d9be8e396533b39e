/*
 * Adds a device through AddNewDeviceTask and reports the outcome through IAddDev. The base task
 * hands a SaveDeviceErrorEnum to postResult, which maps it to one OnAddResult call and, for save
 * or timeout failures, a short toast. On ADD_SUCESS, the device's VDevices from AddDeviceUtil are
 * saved by a MyAddVDeviceAidTask before success is reported, so the caller's callback then comes
 * from that task's IAddVdevice callback.
 */
package com.bradenia.android.ihome.ui.setting.MyTask;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.bradenia.android.ihome.channel.util.task.AddNewDeviceTask;
import com.bradenia.android.ihome.channel.util.task.SaveDeviceErrorEnum;
import com.bradenia.android.ihome.model.api.DeviceInfo;
import com.bradenia.android.ihome.model.api.RoomInfo;
import com.bradenia.android.ihome.model.api.VdeviceInfo;
import com.bradenia.android.ihome.ui.setting.AddDevActivity;
import com.bradenia.android.ihome.ui.setting.util.AddDeviceUtil;

import java.util.List;

/**
 * 添加设备
 */
public class MyAddNewDeviceTask extends AddNewDeviceTask {


    /**
     * 回调
     */
    public interface IAddDev {

        /**
         * @param room
         * @param isNewRoom
         * @param device
         * @param isSuccess
         * @param isRetried 是否需要尝试重试
         */
        public void OnAddResult(RoomInfo room, boolean isNewRoom, DeviceInfo device, boolean isSuccess, boolean isRetried);
    }

    // context实例
    Context context;
    // 添加设备回调
    IAddDev iAddDev;
    /**
     * Only handed on to MyAddVDeviceAidTask when a newly added device has VDevices.
     */
    Activity curaActivity;

    /**
     * The first six arguments go unchanged to AddNewDeviceTask; context is also kept for toasts
     * and the VDevice lookup.
     */
    public MyAddNewDeviceTask(Context context, String channelId, boolean roomExist, RoomInfo room,
                              DeviceInfo device, boolean isFromSearch,IAddDev isaAddDev,Activity curActivity) {
        super(context, channelId, roomExist, room, device, isFromSearch);
        this.context = context;
        this.iAddDev = isaAddDev;
        this.curaActivity = curActivity;
    }

    /**
     * Turns each save error into exactly one OnAddResult call. isRetried is true only for the XML
     * and PLC poll failures, for ADD_XMLSUCCESS and for a failed VDevice add, so only these let the
     * caller offer a retry.
     */
    @Override
    protected void postResult(RoomInfo room, boolean isNewRoom, DeviceInfo device, SaveDeviceErrorEnum errorEnum) {
        // Stays empty for cases that should not toast, such as the poll failures, ADD_SUCESS,
        // ADD_XMLSUCCESS and any other value.
        String errorStr = "";
        switch (errorEnum) {
            case ADD_ROOM_FAILED_ERROR:
                // 保存房间失败
                iAddDev.OnAddResult(room, isNewRoom, device, false, false);
                errorStr = "失败，请重试";
                break;
            case ADD_DEVICE_FAILED_ERROR:
                // 保存设备失败
                iAddDev.OnAddResult(room, isNewRoom, device, false, false);
                errorStr = "失败，请重试";
                break;
            case UPDATE_DEVICE_FAILED_ERROR:
                errorStr = "失败，请重试";
                // 更新设备失败
                iAddDev.OnAddResult(room, isNewRoom, device, false, false);
                break;
            case POLL_DEVICE_XML_ERROR:
                // 轮训XML失败，弹出重试提示
                iAddDev.OnAddResult(room, isNewRoom, device, false, true);
                break;
            case POLL_DEVICE_PLC_ERROR:
                // 轮训PLC失败，弹出重试提示
                iAddDev.OnAddResult(room, isNewRoom, device, false, true);
                break;
            case GATEWAY_TIMEOUT:
                // 超时
                errorStr = "失败，请重试";
                iAddDev.OnAddResult(room, isNewRoom, device, false, false);
                break;
            case ADD_SUCESS:
                // 添加成功,发送VDevice

                List<VdeviceInfo> vdeviceInfos = AddDeviceUtil.getinstance(context).getVdevices(device);

                // 判断是否有VDevice
                if (vdeviceInfos.size() > 0) {
					// Success is reported only after the VDevice task finishes, with isSuccess
					// taken from isAddSucccess; a failed VDevice add is offered a retry.
					MyAddVDeviceAidTask myAddVDeviceAidTask = new MyAddVDeviceAidTask(context, AddDevActivity.class.getName(),
                            vdeviceInfos, device, curaActivity, new MyAddVDeviceAidTask.IAddVdevice() {
                        @Override
                        public void OnAddVdeviceBack(boolean isAddSucccess) {
                            // For example, isAddSucccess false gives isSuccess false and isRetried
                            // true.
                            iAddDev.OnAddResult(room, isNewRoom, device, isAddSucccess, !isAddSucccess);
                        }
                    });
                    // The result for ADD_SUCESS is sent from the callback above, not from this
                    // switch.
                    myAddVDeviceAidTask.execute();
                } else {
                    // With no VDevices there is nothing more to save, so success is reported at
                    // once, without retry.
                    iAddDev.OnAddResult(room, isNewRoom, device, true, false);
                }

                break;
            case ADD_XMLSUCCESS:
                iAddDev.OnAddResult(room, isNewRoom, device, false, true);
                break;
            // Any other enum value counts as a plain failure with no retry and no toast.
            default:
                iAddDev.OnAddResult(room, isNewRoom, device, false, false);

        }

        // The toast is shown only after the callback has run, and only when a case filled
        // errorStr: the three save failures and GATEWAY_TIMEOUT.
        if (!"".equals(errorStr))
            Toast.makeText(context, errorStr, Toast.LENGTH_SHORT).show();
    }
}
