/*
 * Runs a foreground service that serves a single file over HTTP on an address and port passed in
 * by intent. The same notification, under one fixed channel and notification id, is posted from
 * onCreate, from onServiceStart and, on API 27 and later, from every onStartCommand, so each post
 * replaces the last. onStartCommand stops any running FileHttpServer held in the server field and
 * starts a new one for the requested file. onDestroy stops that server. The binder returned by
 * createBinder gives bound clients this service instance.
 */
package com.welvelix.thinkcast.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import app.log.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util.BaseService;
import app.util.BaseService.ServiceBinderBase;

import fileserver.FileHttpServer;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class HttpServerService extends BaseService {
    public static final Logger2 LOG = new Logger2(Logger2.decrypt(""));

    public FileHttpServer server;

    @Override
    @NonNull
    public final ServiceBinderBase createBinder(Intent intent) {
        // Each bind gets a new holder that wraps this instance.
        return new ServiceHolder(this);
    }

    @Override
    public final void onServiceStart() {
        startForegroundNotification();
    }

    /**
     * On API 26 and later a notification must name an existing channel, so the channel is created
     * before the builder refers to its id. Sound and vibration are turned off on the channel,
     * because on those versions channel settings override the builder's.
     */
    public final void startForegroundNotification() {
        // Android 8.0 (API 26) 必须先创建通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // If the manager is unavailable, no channel is created, but the notification is still
            // built and posted.
            if (manager != null) {
                String channelName = getString(R.string.update);
                NotificationChannel channel = new NotificationChannel(
                        "play_on_remote_device",
                        channelName,
                        NotificationManager.IMPORTANCE_DEFAULT
                );
                channel.setSound(null, null);
                channel.enableVibration(false);
                manager.createNotificationChannel(channel);
            }
        }

        // 构建通知
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
                this,
                "play_on_remote_device" // 渠道ID（API 26+ 必需）
        );

        // Sound and vibration are also cleared on the builder, which is what older versions
        // without channels use.
        notificationBuilder
                .setSmallIcon(R.drawable.ic_notification_tv)
                .setContentTitle(getString(R.string.playing_on_remote_devices))
                .setSound(null)
                .setVibrate(null);

        // 启动前台服务
        startForeground(2016030701, notificationBuilder.build());
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        startForegroundNotification();
    }

    @Override
    public final void onDestroy() {
        // The server is stopped before the notification is removed, and the field is cleared so a
        // later start does not stop it a second time.
        if (server != null) {
            server.stop();
            server = null;
        }
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // API 27 and later re-post the notification on every start command as well as in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            startForegroundNotification();
        }
        if (intent != null && "".equals(intent.getAction())) {
            final String ip = intent.getStringExtra("listen_ip");
            final int port = intent.getIntExtra("listen_port", -1);
            final String path = intent.getStringExtra("path");
            // All three extras are required. A missing port extra defaults to -1, which fails the
            // port > 0 test, so nothing starts.
            if (!TextUtils.isEmpty(ip) && port > 0 && !TextUtils.isEmpty(path)) {
                // Only one server runs at a time, and the old one is stopped before a new one
                // binds.
                if (server != null) {
                    server.stop();
                    server = null;
                }
                if (server != null) {
                    server.stop();
                }
                Object lock = FileHttpServer.lock;
                List<File> files = Collections.singletonList(new File(path));
                FileHttpServer newServer = new FileHttpServer(ip, port);
                // The single requested file is copied into a mutable list that the server serves.
                newServer.files = new ArrayList<>(files);
                // The field is set before start(), so a server whose start throws is still stopped
                // later by onDestroy.
                server = newServer;
                try {
                    newServer.start();
                } catch (Exception ex) {
                    LOG.error("Couldn't start server, ", ex);
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public static final class ServiceHolder extends ServiceBinderBase {
        public final HttpServerService service;

        public ServiceHolder(HttpServerService service) {
            super();
            this.service = service;
        }

        @Override
        public final BaseService getService() {
            return service;
        }
    }
}
