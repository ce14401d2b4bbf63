package com.ap.astronomy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ap.astronomy.base.recycler.CommRecyclerView;
import com.ap.astronomy.entity.UserEntity;
import com.ap.astronomy.utils.UserHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.Store;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the screen tests do over and over: sign in, open a screen, tap, read a list, read or seed the server.
 */
public final class Ui {

    public static void signIn(int id) {
        UserEntity user = new UserEntity();
        user.id = String.valueOf(id);
        UserHelper.saveUserInfo(RuntimeEnvironment.getApplication(), user);
    }

    /** Starts the screen with int extras given as key, value pairs. */
    public static <T extends Activity> T open(Class<T> cls, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra((String) extras[i], (int) extras[i + 1]);
        }
        return open(cls, intent);
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The extras of the next screen the activity started, checked to be of this class. */
    public static Bundle next(Activity activity, Class<?> cls) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(cls.getName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + ", started " + intent);
        }
        return intent.getExtras() == null ? new Bundle() : intent.getExtras();
    }

    public static int count(View list) {
        return ((CommRecyclerView) list).getRecyclerView().getAdapter().getItemCount();
    }

    /** The view of row i, laid out. */
    public static View row(View list, int i) {
        RecyclerView recycler = ((CommRecyclerView) list).getRecyclerView();
        recycler.scrollToPosition(i);
        idle();
        return recycler.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Scrolls down past the last row, as a user does to load more. */
    public static void scrollToEnd(View list) {
        idle();
        ((CommRecyclerView) list).getRecyclerView().scrollBy(0, 100000);
        idle();
    }

    /** The first row of the server's table with these fields (key, value pairs), or null. */
    public static JsonObject find(Store store, String table, Object... fields) {
        synchronized (store) {
            for (JsonElement e : store.table(table)) {
                boolean all = true;
                for (int i = 0; i < fields.length; i += 2) {
                    JsonElement v = e.getAsJsonObject().get((String) fields[i]);
                    all &= v != null && v.getAsString().equals(String.valueOf(fields[i + 1]));
                }
                if (all) {
                    return e.getAsJsonObject().deepCopy();
                }
            }
            return null;
        }
    }

    /** Adds a row with these fields (key, value pairs) to the server's table. */
    public static void add(Store store, String table, Object... fields) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) {
            row.add((String) fields[i], new Gson().toJsonTree(fields[i + 1]));
        }
        synchronized (store) {
            store.table(table).add(row);
        }
    }
}
