/*
 * Represents a file message in the chat: one constructor wraps a received TIMMessage, the other
 * builds an outgoing one holding a file element for a local path. showMessage writes the file name
 * into the bubble unless the message was revoked, and getSummary yields the revoke text or a fixed
 * file label. save downloads the file into the Downloads directory.
 */
package com.Galnelio.v470_message.model;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.v470_message.adapters.ChatAdapter;
import com.Galnelio.v470_message.utils.FileUtil;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMMessage;

/**
 * 文件消息展示
 */
public class FileMessage extends Message {

    /**
     * 构造函数
     *
     * @param message 消息
     */
    public FileMessage(TIMMessage message) {
        this.message = message;
    }

    public FileMessage(String filePath) {
        message = new TIMMessage();
        TIMFileElem e = new TIMFileElem();
        e.setPath(filePath);
        // The name is everything after the last '/', so "/sdcard/docs/report.pdf" gives
        // "report.pdf"; a path with no '/' makes lastIndexOf return -1, plus 1 gives 0, and the
        // whole path is kept.
        e.setFileName(filePath.substring(filePath.lastIndexOf("/") + 1));
        message.addElement(e);
    }

    /**
     * 显示消息
     *
     * @param viewHolder 显示消息的holder
     * @param context    显示消息的上下文
     */
    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        clearView(viewHolder);
        // clearView runs before the revoke check, so even a revoked message starts from a cleared
        // holder.
        if (checkRevoke(viewHolder)) return;

        TIMFileElem e = (TIMFileElem) message.getElement(0);
        TextView text = new TextView(GalnelioApplication.getAppContext());
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // White text for messages sent by this user, black for messages from others.
        text.setTextColor(GalnelioApplication.getAppContext().getResources().getColor(isSelf() ? R.color.white : R.color.black));
        text.setText(e.getFileName());
        getBubbleView(viewHolder).setText(text.getText());
        showStatus(viewHolder);
    }

    /**
     * 获取消息摘要
     */
    @Override
    public String getSummary() {
        String revoke = getRevokeSummary();
        if (revoke != null) return revoke;
        return GalnelioApplication.getAppContext().getString(R.string.summary_file);
    }

    /**
     * 保存消息
     */
    @Override
    public void save() {
        // The file name is split on '/' again, so only its last segment is checked in Downloads
        // and used for the path there. An existing file stops the save with a toast.
        if (message == null) return;
        TIMFileElem e = (TIMFileElem) message.getElement(0);
        String[] names = e.getFileName().split("/");
        String name = names[names.length - 1];
        if (FileUtil.isFileExist(name, Environment.DIRECTORY_DOWNLOADS)) {
            ToastUtil.show(R.string.save_exist);
            return;
        }
        // The download is asynchronous: save returns at once, success is silent and a failure is
        // only logged, so the user sees no result either way.
        e.getToFile(FileUtil.getFilePath(name, Environment.DIRECTORY_DOWNLOADS), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e("Message", "getFile failed. code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onSuccess() {
            }
        });
    }
}
