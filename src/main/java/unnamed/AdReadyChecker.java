/*
 * A static throttle keyed by name. Each public method passes its own name to pass, so every name
 * has its own timer and names never block each other. pass stores the uptime of the last accepted
 * call in LAST_PASS. It also marks the name in IN_FLOW until the main looper runs a queued clear,
 * and while that mark stands, repeats are accepted. All state is static, shared across the process
 * and guarded by the class lock.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Guards against tapping too fast: each check passes at most once per {@link #GAP_MS}, per
 * check name. Calls made while handling the tap that passed (the same main-thread message, or the
 * same clock tick) pass too, so a tap that runs through several checks is not stopped by itself.
 */
public final class AdReadyChecker {
    public static final long GAP_MS = 1000;
    /**
     * Uptime of the last accepted call for each name. Entries are never removed, so there is one
     * entry per name ever used.
     */
    private static final Map<String, Long> LAST_PASS = new HashMap<>();
    /**
     * Names that were accepted and whose posted clear has not run yet.
     */
    private static final Set<String> IN_FLOW = new HashSet<>();
    /**
     * A clear posted here is queued behind the main-thread message now running, so the in-flow
     * window lasts until the handling of the current tap returns.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdReadyChecker() {
    }

    private static synchronized boolean pass(final String name) {
        // Uptime is not moved by wall-clock changes, so setting the time cannot open or close a
        // gap.
        long now = SystemClock.uptimeMillis();
        Long last = LAST_PASS.get(name);
        if (last != null && now < last) {
            // The clock started anew (a new process): earlier taps are gone.
            last = null;
            IN_FLOW.remove(name);
        }
        // Example: an accept at 5000 marks the name, so more checks in the same handling pass too.
        // After the clear runs, a call at 5400 gives 400 < 1000 and is rejected, and LAST_PASS
        // stays 5000. A call at 6000 gives exactly 1000, which is not below GAP_MS, so it is
        // accepted. Rejections never refresh the timer.
        if (last != null && now != last && now - last < GAP_MS && !IN_FLOW.contains(name)) {
            return false;
        }
        // Every accept, including a repeat inside the flow, moves the timer to now and posts one
        // more clear. Removing a name that is already gone does nothing.
        LAST_PASS.put(name, now);
        IN_FLOW.add(name);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // The clear runs on the main thread while pass may be called elsewhere, so it
                // takes the same class lock that the synchronized static pass holds.
                synchronized (AdReadyChecker.class) {
                    IN_FLOW.remove(name);
                }
            }
        });
        return true;
    }

    /** True while the reload check was passed less than {@link #GAP_MS} ago. */
    public static boolean isInvalid() {
        // The call itself consumes a pass. A false result starts a new gap, so calling it twice in
        // a row outside a flow returns false, then true.
        return !pass("isInvalid");
    }

    /**
     * Like every wrapper here, a true result counts as the pass, so call it only when about to act
     * on it.
     */
    public static boolean canShowDialog() {
        return pass("canShowDialog");
    }

    public static boolean canShowGoldAmount() {
        return pass("canShowGoldAmount");
    }

    public static boolean canShowGoldAmountDialog() {
        return pass("canShowGoldAmountDialog");
    }

    public static boolean canShowGoldDialog() {
        return pass("canShowGoldDialog");
    }

    public static boolean canShowHelp() {
        return pass("canShowHelp");
    }

    public static boolean canShowLotteryDialog() {
        return pass("canShowLotteryDialog");
    }

    public static boolean canShowMotionDialog() {
        return pass("canShowMotionDialog");
    }

    public static boolean canShowNewerSign() {
        return pass("canShowNewerSign");
    }

    public static boolean canShowPopup() {
        return pass("canShowPopup");
    }

    public static boolean canShowPowerReward() {
        return pass("canShowPowerReward");
    }

    public static boolean canShowRandomRedPack() {
        return pass("canShowRandomRedPack");
    }

    public static boolean canShowRedPackAnswer() {
        return pass("canShowRedPackAnswer");
    }

    public static boolean canShowRewardDialog() {
        return pass("canShowRewardDialog");
    }

    public static boolean canShowRulePopup() {
        return pass("canShowRulePopup");
    }

    public static boolean canShowShowGoldDialog() {
        return pass("canShowShowGoldDialog");
    }

    public static boolean canShowTxGuide() {
        return pass("canShowTxGuide");
    }

    public static boolean canShowVideoAd() {
        return pass("canShowVideoAd");
    }

    public static boolean checkReady() {
        return pass("checkReady");
    }

    public static boolean checkReadyForGold() {
        return pass("checkReadyForGold");
    }

    public static boolean checkReadyForResult() {
        return pass("checkReadyForResult");
    }

    public static boolean checkReadyOnVisible() {
        return pass("checkReadyOnVisible");
    }

    public static boolean hasCachedAd() {
        return pass("hasCachedAd");
    }

    public static boolean isAdAvailable() {
        return pass("isAdAvailable");
    }

    public static boolean isAdEnabled() {
        return pass("isAdEnabled");
    }

    public static boolean isAdReady() {
        return pass("isAdReady");
    }

    public static boolean isAnimReady() {
        return pass("isAnimReady");
    }

    public static boolean isAnswerReady() {
        return pass("isAnswerReady");
    }

    public static boolean isAtmAdReady() {
        return pass("isAtmAdReady");
    }

    public static boolean isCpggReady() {
        return pass("isCpggReady");
    }

    public static boolean isDialogReady() {
        return pass("isDialogReady");
    }

    public static boolean isDialogReadyExit() {
        return pass("isDialogReadyExit");
    }

    public static boolean isDialogReadyRedPacket() {
        return pass("isDialogReadyRedPacket");
    }

    public static boolean isDpFirstRewardReady() {
        return pass("isDpFirstRewardReady");
    }

    public static boolean isGoldAdReady() {
        return pass("isGoldAdReady");
    }

    public static boolean isGoldDialogReady() {
        return pass("isGoldDialogReady");
    }

    public static boolean isGoldReady() {
        return pass("isGoldReady");
    }

    public static boolean isLoadTabReady() {
        return pass("isLoadTabReady");
    }

    public static boolean isLuckyFlopReady() {
        return pass("isLuckyFlopReady");
    }

    public static boolean isNewUserReady() {
        return pass("isNewUserReady");
    }

    public static boolean isRandomRedPackReady() {
        return pass("isRandomRedPackReady");
    }

    public static boolean isReady() {
        return pass("isReady");
    }

    public static boolean isRedPackReady() {
        return pass("isRedPackReady");
    }

    public static boolean isRewardDialogReady() {
        return pass("isRewardDialogReady");
    }

    public static boolean isRewardReady() {
        return pass("isRewardReady");
    }

    public static boolean isShareAdReady() {
        return pass("isShareAdReady");
    }

    public static boolean isShowGoldReady() {
        return pass("isShowGoldReady");
    }

    public static boolean isTransitionAdReady() {
        return pass("isTransitionAdReady");
    }

    /**
     * Each name is a literal string; two wrappers given the same string would share one timer.
     */
    public static boolean isVerifyAdReady() {
        return pass("isVerifyAdReady");
    }
}
