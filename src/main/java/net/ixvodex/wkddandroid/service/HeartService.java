package net.ixvodex.wkddandroid.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Process;
import android.support.annotation.Nullable;

import net.ixvodex.wkddandroid.R;
import net.ixvodex.wkddandroid.activity.MainActivity;
import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.heartbeat.HeartBeatRunner;
import net.ixvodex.wkddandroid.util.Logger;

/**
 * Starts the heartbeat once login info exists. It also shows toasts from broadcasts and keeps
 * itself in the foreground.
 */
public class HeartService extends Service {
    private BroadcastReceiver toastReceiver;
    private String lastMessage = "";
    boolean started = false;
    AssistServiceConnection connection;
    private Runnable heartTask = new HeartTaskRunnable(this);

    Handler workerHandler;
    HandlerThread workerThread;

    private Handler heartHandler = new HeartHandler(this);

    /**
     * One notification used by both services. Tapping it reopens MainActivity.
     */
    final Notification buildNotification() {
        Notification.Builder builder = new Notification.Builder(this);

        Intent nfIntent = new Intent(this, MainActivity.class); //点击后重新进入程序的程序入口

        builder.setContentIntent(PendingIntent.getActivity(this, 0, nfIntent, 0))
                .setSmallIcon(R.mipmap.ic_launcher) //设置状态栏的通知图标
                .setTicker("微客多多正在运行") //通知首次出现在通知栏，带上升动画效果的
                .setContentTitle("微客多多正在运行"); //设置通知的标题

        return builder.build();
    }

    /**
     * Below API 18 the service goes foreground directly. From API 18 on, it binds AssistService,
     * and AssistServiceConnection finishes the foreground setup.
     */
    public void startKeepAlive() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startForeground(1, buildNotification());
        } else {
            // A pending connection is reused. The connection field is cleared once the connection
            // completes.
            if (null == connection) {
                connection = new AssistServiceConnection(this);
            }

            Intent intent = new Intent(this, AssistService.class);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.setPackage("com.swtapp");
            }

            bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Logger.debug("HeartService", "onCreate");

        startKeepAlive();

        toastReceiver = new ToastBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("ShowToast");
        registerReceiver(toastReceiver, filter);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        System.out.println("Service-onDestroy");

        // This pairs with registration in onCreate, and a second unregister throws.
        unregisterReceiver(toastReceiver);

         super.onDestroy();

        System.out.println("_____---wkdd-dead----______");
        // Ends the whole process, including the heartbeat and worker threads.
        System.exit(0);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.info("ReceptionService", "onStartCommand");
        // The guard makes the thread setup run once per instance. Before company and user info
        // exist, later start commands try again.
        if (!started && WKDDApplication.getInstance().loginInfo.getCompanyInfo() != null && WKDDApplication.getInstance().loginInfo.getUserInfo() != null) {
            new Thread(new HeartBeatRunner(this)).start();

            flags = 3;

            // onStartCommand runs on the main thread, so this raises the main thread's priority.
            Process.setThreadPriority(Process.myTid(), Process.THREAD_PRIORITY_URGENT_AUDIO);

            int nowThreadPriority = Process.getThreadPriority(Process.myTid());

            workerThread = new HandlerThread("Test", HandlerThread.NORM_PRIORITY);

            workerThread.start();

            // heartTask runs on the worker thread's looper, not the main thread.
            workerHandler = new Handler(workerThread.getLooper());

            workerHandler.post(heartTask);

            started = true;
        }

        return super.onStartCommand(intent, flags, startId);
    }
}
