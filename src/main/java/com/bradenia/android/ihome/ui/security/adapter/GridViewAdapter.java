/*
 * Fills a grid with history items, showing each item's filename and snapshot and, for videos, a
 * play button. The play button starts one of two players chosen by SecurityUtil.PLAYER_FLAG: 1
 * opens BaiduT5PlayingActivity on the item's URL, 2 opens VideoActivity on a local file path, and
 * any other value does nothing. The T5 route first checks whether the CyberPlayer engine is
 * installed; if not, a dialog offers to install it. The asynchronous install reports progress
 * through mEngineListener, which only prints to standard output via setInfo.
 */
package com.bradenia.android.ihome.ui.security.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.cyberplayer.sdk.BCyberPlayerFactory;
import com.baidu.cyberplayer.sdk.BEngineManager;
import com.bradenia.android.ihome.ui.security.BaiduT5PlayingActivity;
import com.bradenia.android.ihome.ui.security.R;
import com.bradenia.android.ihome.ui.security.VideoActivity;
import com.bradenia.android.ihome.ui.security.util.SecurityUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GridViewAdapter extends BaseAdapter {
    public static final Logger LOGGER = LoggerFactory.getLogger(GridViewAdapter.class);
    /**
     * AK and SK are the key pair handed to initCyberPlayerEngine just before each T5 playback.
     */
    private String AK = "YOUR_BAIDU_ACCESS_KEY";
    private String SK = "YOUR_BAIDU_SECRET_KEY_PLACEHOLDER".substring(0, 16);

    /**
     * Names for install result codes, looked up by index in onInstalled, so code 0 reads as
     * RET_NEW_PACKAGE_INSTALLED.
     */
    private String[] mRetInfo = { "RET_NEW_PACKAGE_INSTALLED",
            "RET_NO_NEW_PACKAGE",
            "RET_STOPPED",
            "RET_CANCELED",
            "RET_FAILED_STORAGE_IO",
            "RET_FAILED_NETWORK",
            "RET_FAILED_ALREADY_RUNNING",
            "RET_FAILED_OTHERS",
            "RET_FAILED_ALREADY_INSTALLED",
            "RET_FAILED_INVALID_APK"
    };
    Context context;
    List<HistoryItem> historyList;

    public GridViewAdapter(Context context, List<HistoryItem> historyList) {
        // The player factory is initialised with the context on every construction, before the
        // player methods create any engine manager.
        BCyberPlayerFactory.init(context);
        this.context = context;
        this.historyList = historyList;
    }

    @Override
    public int getCount() {
        return historyList.size();
    }

    @Override
    public Object getItem(int position) {
        return historyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GridViewHolder gridViewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.pic_item, null);
            gridViewHolder = new GridViewHolder();
            gridViewHolder.name = (TextView) convertView.findViewById(R.id.name);
            gridViewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
            gridViewHolder.playBtn = (ImageView) convertView.findViewById(R.id.play_btn);
            // The play button keeps its cell's root view as its tag so the focus listener can tint
            // the whole cell.
            gridViewHolder.playBtn.setTag(convertView);
            convertView.setTag(gridViewHolder);
        } else {
            // A recycled cell may have shown another item, so the name, image, button visibility
            // and listeners below are set again on every bind.
            gridViewHolder = (GridViewHolder) convertView.getTag();
        }

        gridViewHolder.name.setText(historyList.get(position).getFilename());
        gridViewHolder.icon.setImageBitmap(historyList.get(position).getSnapshot());
        if (historyList.get(position).isVideo()) {
            gridViewHolder.playBtn.setVisibility(View.VISIBLE);
            // position is final and captured here; since the listener is set anew on each bind, a
            // click plays the item the cell was last bound to.
            gridViewHolder.playBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (SecurityUtil.PLAYER_FLAG == 1) {
                        startBadiuT5Player(position);
                    } else if (SecurityUtil.PLAYER_FLAG == 2) {
                        startInnerPlayer(position);
                    }
                }
            });

            gridViewHolder.playBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        // The cast requires the root of pic_item to be a RelativeLayout. Gaining
                        // focus applies a semi-transparent tint (alpha 0x88), and losing it clears
                        // the background.
                        RelativeLayout v = (RelativeLayout) view.getTag();
                        v.setBackgroundColor(0x889ACD32);
                    } else {
                        RelativeLayout v = (RelativeLayout) view.getTag();
                        v.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
            });
        } else {
            // INVISIBLE keeps the button's space in the layout, so video and non-video cells line
            // up the same way.
            gridViewHolder.playBtn.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    private void startInnerPlayer(int position) {
        Intent intent = new Intent();
        // The path is built as LOCAL_BASE_PATH + "video/" + filename, so a file named clip.mp4
        // resolves to LOCAL_BASE_PATH + "video/clip.mp4".
        intent.putExtra("path", SecurityUtil.LOCAL_BASE_PATH + "video/" + historyList.get(position).getFilename());
        // NEW_TASK lets startActivity work when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, VideoActivity.class);
        context.startActivity(intent);
    }

    private void startBadiuT5Player(int position) {
        if (!isEngineInstalled()) {
            LOGGER.debug("+++++++++++T5 Player is not install!");
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setTitle("提示");
            builder.setMessage("T5播放器未安装，是否安装");
            builder.setPositiveButton("安装", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LOGGER.debug("+++++++++confirm install baidu T5 player");
                    installEngine();
                }

            });

            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            // Neither button starts playback, so after installing the user has to press play
            // again.
            builder.create().show();

        } else {
            LOGGER.debug("+++++++++++start play ");
            // The engine gets the key pair before the playing activity starts.
            BEngineManager mgr = BCyberPlayerFactory.createEngineManager();
            // 接入方需要通过接口initCyberPlayerEngine来传递ak/secret key
            mgr.initCyberPlayerEngine(AK, SK);

            Intent intent = new Intent();
            // The T5 player gets the item's URL as the intent data, not the local path used by the
            // inner player.
            Uri uri = Uri.parse(historyList.get(position).getUrl());
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, BaiduT5PlayingActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 是否安装T5
     * @return
     */
    private boolean isEngineInstalled() {
        BEngineManager mgr = BCyberPlayerFactory.createEngineManager();
        return mgr.EngineInstalled();
    }

    /**
     * 安装T5
     */
    private void installEngine() {
        BEngineManager mgr = BCyberPlayerFactory.createEngineManager();
        // installAsync returns at once; progress and the result arrive later through
        // mEngineListener.
        Toast.makeText(context, "T5 播放器在后台下载中...", Toast.LENGTH_SHORT).show();
        mgr.installAsync(mEngineListener);
    }

    /**
     * Builds one progress log over an install. onPrepare resets info, and onDownload appends the
     * header only once because dlhead is nulled afterwards. It keeps only the latest count in
     * dlbody, and onPreInstall commits that last count. Example: downloads reporting 50/100 then
     * 100/100 leave info with the header followed by "100/100" after onPreInstall.
     */
    private BEngineManager.OnEngineListener mEngineListener = new BEngineManager.OnEngineListener() {
        String info = "";
        String dlhead = "install engine: onDownload   ";
        String dlbody = "";

        public boolean onPrepare() {
            info = "install engine: onPrepare.\n";
            setInfo(info);
            return true;
        }

        public int onDownload(int total, int current) {
            if (dlhead != null) {
                info += dlhead;
                dlhead = null;
            }
            dlbody = current + "/" + total;
            setInfo(info + dlbody + "\n");
            return 0;
        }

        public int onPreInstall() {
            info += dlbody;
            info += "\n";
            info += "install engine: onPreInstall.\n";
            setInfo(info);
            return 0;
        }

        public void onInstalled(int result) {
            info += "install engine: onInstalled, ret = " + mRetInfo[result] + "\n";
            setInfo(info);
            // Result 0 is the index of RET_NEW_PACKAGE_INSTALLED.
            if (result == 0) {
                System.out.println("+++++++++installed");
            }
        }
    };

    private void checkEngineInstalled() {
        if (isEngineInstalled())
            setInfo("CyberPlayerEngine Installed.\n");
        else
            installEngine();
    }

    /**
     * Progress text goes only to standard output; no view shows it.
     */
    private void setInfo(String info) {
        System.out.println("++++info=" + info);
    }

    class GridViewHolder {
        TextView name;
        ImageView icon;
        ImageView playBtn;
    }
}
