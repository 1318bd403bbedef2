package com.garrilix.walk.plays;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.walk.R;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.BackendServer;
import server.Plays;
import server.State;
import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.UserManager;

/** A game fragment in a plain host activity, signed in as a fresh user of the backend stand-in. */
final class PlaysTestSupport {
    final State state = BackendServer.start().state;
    final State.User user;
    ActivityController<FragmentActivity> host;
    FragmentActivity activity;
    Fragment fragment;

    PlaysTestSupport(String device) {
        com.garrilix.walk.TabsTestSupport.forgetTaps();
        // Reward videos pay at once, as the server's reward_gold_ad_switch says.
        AppConfig.setConfig(new Gson().fromJson("{\"reward_gold_ad_switch\":1}", AppConfigBean.class));
        synchronized (state) {
            user = state.login(device);
        }
        UserManager.getInstance().login(user.uid, null, user.nickname, null);
    }

    /** Hosts the game's fragment; returns its view. */
    View start(Fragment fragment) {
        this.fragment = fragment;
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = host.get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Lets the ad preloads the page starts finish: their callbacks take the tap debounce.
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(200));
        }
        return fragment.requireView();
    }

    /** Makes every draw of the game win this one gold prize until restored. */
    static java.util.List<Plays.Prize> onlyPrize(String game, int gold, int art) {
        return onlyPrize(game, "1", gold, art);
    }

    private static java.util.List<Plays.Prize> onlyPrize(String game, String prize, int gold, int art) {
        return Plays.get().bank.prizes.put(game, java.util.Collections.singletonList(new Plays.Prize(prize, gold, art)));
    }

    /** With every draw of the game the gift (prize 2), a tap on the page's second card plays the gift animation. */
    void drawTheGift(String game, Fragment page, int cardsId) throws InterruptedException {
        java.util.List<Plays.Prize> saved = onlyPrize(game, "2", 0, 0);
        try {
            View root = start(page);
            RecyclerView cards = root.findViewById(cardsId);
            until("cards laid out", () -> cards.getChildCount() > 0);
            tap(cards.getChildAt(1));
            LottieAnimationView gift = root.findViewById(R.id.lottery_animation_view);
            until("gift animation", () -> gift.getComposition() != null);
        } finally {
            Plays.get().bank.prizes.put(game, saved);
        }
    }

    /** Uses up today's plays of a game for this user. */
    void useUp(String game) {
        synchronized (state) {
            Plays.get().player(user).used.put(game, Plays.get().bank.quota.get(game));
        }
    }

    long gold() {
        synchronized (state) {
            return user.gold;
        }
    }

    /** Today's plays of a game the server counted for this user. */
    int used(String game) {
        synchronized (state) {
            return Plays.get().player(user).used.getOrDefault(game, 0);
        }
    }

    /** Runs the main looper (and waits for the server) until done, at most ten seconds. */
    static void until(String what, BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper();
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** Runs the main looper until the app has had the stand-in's answers to all it asked so far (they come in the order asked). */
    static void answered() throws InterruptedException {
        boolean[] done = {false};
        ApiClient.post("app/config", ApiClient.params(), Object.class, new ApiClient.Callback<Object>() {
            @Override
            public void onSuccess(Object data, int code) {
                done[0] = true;
            }

            @Override
            public void onError(String msg, int code) {
                done[0] = true;
            }
        });
        until("earlier answers delivered", () -> done[0]);
    }

    /** A tap after the app's tap debounce has passed. */
    static void tap(View view) {
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(1100));
        assertTrue(view.performClick());
    }

    /** The first view under root showing text (whole text when exact, else a part of it). */
    static TextView text(View root, String text, boolean exact) {
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE) {
            String shown = ((TextView) root).getText().toString();
            if (exact ? shown.equals(text) : shown.contains(text)) return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text, exact);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The shown dialog of the given class among the fragment's children, or null. */
    <T extends DialogFragment> T dialog(Class<T> type) {
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (type.isInstance(child) && child.isAdded() && ((DialogFragment) child).getDialog() != null
                    && ((DialogFragment) child).getDialog().isShowing()) {
                return type.cast(child);
            }
        }
        return null;
    }

    /** Waits for a dialog of the type and taps its close button. */
    void close(Class<? extends DialogFragment> type) throws InterruptedException {
        until(type.getSimpleName() + " shown", () -> dialog(type) != null);
        tap(dialog(type).requireView().findViewById(R.id.closeIv));
        until(type.getSimpleName() + " closed", () -> dialog(type) == null);
    }
}
