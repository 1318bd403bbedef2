package com.garrilix.common.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, oldest first. AppApplication registers it for the activity
 * lifecycle, so every activity is added on create and removed on destroy.
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {
    private static final ActivityStack INSTANCE = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();
    private Application registeredWith;

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    /** Registers for the lifecycle of app once; later calls with the same app do nothing. */
    public synchronized void attach(Application app) {
        if (registeredWith == app) return;
        registeredWith = app;
        app.registerActivityLifecycleCallbacks(this);
    }

    public synchronized void push(Activity activity) {
        if (activity != null && !activities.contains(activity)) activities.add(activity);
    }

    public synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    public synchronized Activity top() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public synchronized int size() {
        return activities.size();
    }

    /** Finishes every open activity. */
    public void popAllActivities() {
        List<Activity> copy;
        synchronized (this) {
            copy = new ArrayList<>(activities);
            activities.clear();
        }
        for (Activity a : copy) {
            if (!a.isFinishing()) a.finish();
        }
    }

    /** Finishes every activity, then ends the process. */
    public void exitApp(Context context) {
        popAllActivities();
        Process.killProcess(Process.myPid());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        push(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
