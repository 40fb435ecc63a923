/*
 * Receives Firebase Cloud Messaging callbacks, turns each incoming push into a system
 * notification, and keeps the device push token in step with the server. onMessageReceived takes
 * the title and body either from the notification payload or from the data map. loadImageAndNotify
 * then fetches the image as a bitmap if there is one, and showNotification builds and posts the
 * notification. The static notificationId counter serves as both the notification id and the
 * PendingIntent request code. The data map travels as JSON to PushActivity when the notification
 * is tapped, and onNewToken saves and uploads a token only when it differs from the stored one.
 */
package com.talrenix.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.github.landerix.operation.PushDataBean;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.talrenix.fendalin.view.actvitity.PushActivity;
import com.talrenix.pv.presenter.MainPresenter;
import com.talrenix.sensors.SensorsConfig;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.common.util.Abase;

import e0.AppInitGuard;
import e0.JsonUtils;
import e0.UserSession;

import image.ImageLoader;

import java.util.Map;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

import log.Logger;

import x7.ActivityInjector;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Shared by every message in the process and starts again from 1 in each new process. Because
     * it is incremented before the language filter, skipped messages still use up an id. Distinct
     * request codes keep each PendingIntent's extras from replacing another's under
     * FLAG_UPDATE_CURRENT.
     */
    private static int notificationId = 0;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    // 当消息到达的时候 展现通知
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Logger.info("onMessageReceived------");
        if (remoteMessage.getNotification() != null) {
            Logger.debug("onMessageReceived", "APP foreground message title: " + remoteMessage.getNotification().getTitle());
            Logger.debug("onMessageReceived", "APP foreground message content: " + remoteMessage.getNotification().getBody());
            Logger.debug("onMessageReceived", "APP foreground message bitmap: " + remoteMessage.getNotification().getImageUrl());
            Logger.debug("onMessageReceived", "Data message : " + remoteMessage.getData());
            Logger.debug("onMessageReceived", "Server : " + remoteMessage.getFrom());
        }

        // 推送消息
        if (remoteMessage.getNotification() != null && remoteMessage.getNotification().getBody() != null) {
            loadImageAndNotify(getApplicationContext(), remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), remoteMessage.getNotification().getImageUrl(), remoteMessage.getData());
        } else {
            // 仅含数据的消息没有通知部分
            Uri imageUrl = remoteMessage.getNotification() != null ? remoteMessage.getNotification().getImageUrl() : null;
            loadImageAndNotify(getApplicationContext(), remoteMessage.getData().get("push_title"), remoteMessage.getData().get("push_body"), imageUrl, remoteMessage.getData());
        }

    }

    // 通知栏 加载图片
    private void loadImageAndNotify(Context context, String title, String message, Uri bitmap, Map<String, String> data) {

        try {
            // Without an image URL the notification is posted at once. With one, it is posted from
            // the image callbacks instead.
            if (bitmap == null) {
                showNotification(title, message, null, data);
            } else {
                ImageLoader
                        .with(context.getApplicationContext())
                        .asBitmap()
                        .load(bitmap)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                showNotification(title, message, resource, data);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                showNotification(title, message, null, data);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                showNotification(title, message, null, data);
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 发送通知
    private void showNotification(String title, String messageBody, Bitmap bitmap, Map<String, String> data) {

        notificationId++;
        // 检测系统语言
        String language = data.get("language");
        // Drops the message when it names a language other than the app's current one; a missing
        // or empty language lets it through. Example: language "en" while the app uses "fr"
        // returns here and nothing is shown.
        if (!TextUtils.equals(language, ActivityInjector.getLanguage()) && !TextUtils.isEmpty(language)) {
            return;
        }

        Intent intent = new Intent(this, PushActivity.class);
        // The whole data map is serialised, so PushActivity receives every key the server sent.
        intent.putExtra("pushData", JsonUtils.toJson(data));

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // The analytics hooks on either side of PendingIntent.getActivity receive the same request
        // code, intent and flags as the real call.
        PushAutoTrackHelper.hookIntentGetActivity(this, notificationId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, this, notificationId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        String channelId = AppInitGuard.getChannelId();
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setTicker(title)
                        .setSmallIcon(2131623938)
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setGroupSummary(true)
                        .setContentIntent(pendingIntent);
        if (bitmap != null) {
            notificationBuilder.setLargeIcon(bitmap);
        }

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. Recreating a channel with an existing id
        // only updates its name, so repeating this for each message keeps the user's channel
        // settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelId, "notification", NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(mChannel);
        }
        Notification notification = notificationBuilder.build();
        manager.notify(notificationId, notification);
        PushAutoTrackHelper.onNotify(manager, notificationId, notification);

        // 神策上报
        SensorsConfig.instance.trackPushDelivery(Abase.getContext(), JsonUtils.fromJson(JsonUtils.toJson(data), PushDataBean.class));
    }

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        // A changed token is saved before it is uploaded. An empty stored token always counts as
        // changed.
        if (TextUtils.isEmpty(UserSession.getPushToken()) || !TextUtils.equals(UserSession.getPushToken(), s)) {
            UserSession.setPushToken(s);
            uploadPushToken(s);
        }
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
    }

    @Override
    public void onSendError(String s, Exception e) {
        super.onSendError(s, e);
        e.printStackTrace();
    }


    /**
     * 调用接口上报 推送token到后台服务器
     */
    private void uploadPushToken(String token) {
        // A new presenter is created for each upload, and its result is not observed here.
        MainPresenter mainPresenter = new MainPresenter();
        mainPresenter.setPushToken(token);
    }
}
