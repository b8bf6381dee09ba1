package clean.phone.titusclean;

import android.app.Application;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.tencent.mmkv.MMKV;

import app.database.NotificationDatabase;
import app.junk.scan.InstalledAppsLoader;
import app.junk.scan.JunkManager;
import app.report.ReportManager;
import app.update.UpdateManager;

import channel.core.NoOpChannelCallback;
import channel.server.ChannelManager;

import clean.phone.titusclean.application.service.MainService;

public class MainApplication extends Application {
    public static MainApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MMKV.initialize(this);
        app.clean.util.SystemUtils.density = getResources().getDisplayMetrics().density;
        NotificationDatabase.InstanceHolder.INSTANCE.init(this);
        // Lists the installed apps for the junk scan engine, then initialises it.
        new Thread(new InstalledAppsLoader(JunkManager.getInstance())).start();
        ReportManager.InstanceHolder.instance.application = this;
        UpdateManager.InstanceHolder.instance.initUpdate();
        new ChannelManager(this, new NoOpChannelCallback(this)).start();
        // The foreground service: startForegroundService from Android 8.0, as StartReceiver does.
        ContextCompat.startForegroundService(this, new Intent(this, MainService.class));
    }
}
