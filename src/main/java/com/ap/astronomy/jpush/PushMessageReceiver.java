/*
 * Turns a tapped push notification into the matching screen. onReceive ignores every broadcast
 * except the notification-opened action, reads the extras string and parses it with Gson into a
 * JpushEntity; an empty string or malformed JSON leaves the entity null. goToActivity then picks
 * the activity from the entity's type and starts it, and being public static it can also be called
 * directly with an entity built elsewhere.
 */
package com.ap.astronomy.jpush;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ap.astronomy.ui.aster.view.AsterDetailActivity;
import com.ap.astronomy.ui.home.MainActivity;
import com.ap.astronomy.ui.observatory.view.ObservatoryDetailActivity;
import com.ap.astronomy.ui.subject.view.ActivityDetailActivity;
import com.ap.astronomy.ui.subject.view.InForDetailActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Opens the screen a tapped push notification names. JPush delivers the tap as a broadcast with
 * the notification's extras (the JpushEntity JSON) in EXTRA_EXTRA.
 */
public class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action returns at once, so nothing is parsed or started for it.
        if (!ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            return;
        }
        String extras = intent.getStringExtra(EXTRA_EXTRA);
        JpushEntity entity = null;
        // A missing or empty extras string skips parsing and leaves entity null, which
        // goToActivity sends to the home screen.
        if (!TextUtils.isEmpty(extras)) {
            try {
                entity = new Gson().fromJson(extras, JpushEntity.class);
            } catch (JsonSyntaxException e) {
                entity = null;
            }
        }
        goToActivity(context, entity);
    }

    /**
     * type 1 observatory, 2 information, 3 celestial body, 4 activity, each opened at id. A null
     * entity or any other type opens the home screen.
     */
    public static void goToActivity(Context context, JpushEntity entity) {
        Intent intent;
        // Reading type through this null guard keeps entity from being dereferenced: a null entity
        // gives 0, which only the default branch handles, so cases 1 to 4, the only ones touching
        // entity.id, run with a non-null entity.
        int type = entity == null ? 0 : entity.type;
        switch (type) {
            case 1:
                // Each screen reads the id under its own extra key: id here, then inForId,
                // aster_id and activity_id below; the keys must match what those activities read.
                intent = new Intent(context, ObservatoryDetailActivity.class).putExtra("id", entity.id);
                break;
            case 2:
                intent = new Intent(context, InForDetailActivity.class).putExtra("inForId", entity.id);
                break;
            case 3:
                intent = new Intent(context, AsterDetailActivity.class).putExtra("aster_id", entity.id);
                break;
            case 4:
                intent = new Intent(context, ActivityDetailActivity.class).putExtra("activity_id", entity.id);
                break;
            default:
                // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task, closing the
                // activities above it, instead of stacking a new copy.
                intent = new Intent(context, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                break;
        }
        // onReceive passes the receiver's Context, which is not an Activity, and starting an
        // activity from such a context needs FLAG_ACTIVITY_NEW_TASK; a caller passing an Activity
        // keeps its current task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
