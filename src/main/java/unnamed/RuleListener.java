package unnamed;

import com.garrilix.common.bean.walk.LuckyFlopInfoData;

/** What the flop view hands on: the rule, a flop's reward, an opened banner task. */
public interface RuleListener {
    void showRuleDialog(String title, String html);

    void onSpecialReward();

    void onNormalReward(LuckyFlopInfoData info);

    void onTaskClick(String taskId);
}
