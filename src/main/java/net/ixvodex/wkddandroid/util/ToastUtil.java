/*
 * Shows short toasts through one reused Toast per instance, replacing its text when the message
 * changes. The last message and show times are static, so all instances share them.
 */
package net.ixvodex.wkddandroid.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private Toast toast;
    private final Context context;

    public ToastUtil(Context context) {
        this.context = context;
    }

    private static String lastMessage;
    private static long lastShowTime = 0;
    private static long currentTime = 0;

    public void showToast(String text) {
        if (toast == null) {
            // The first call does not record lastMessage, so an identical second call takes the
            // changed-text branch.
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            toast.show();
            lastShowTime = System.currentTimeMillis();
        } else {
            currentTime = System.currentTimeMillis();//记录当前显示时间
            // text must be non-null here; repeating the last text shows the toast again once at
            // least one millisecond has passed since the previous show.
            if (text.equals(lastMessage)) {
                if (currentTime - lastShowTime > 0) {//判断当前显示时间和上一次显示的时间
                    toast.show();
                }
            } else {
                lastMessage = text;
                toast.setText(text);
                toast.show();
            }
            lastShowTime = currentTime;
        }
    }
}
