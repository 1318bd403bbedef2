package com.garrilix.common.event;

public class MessageEvent {
    /**
     * These codes are public and, but for EVENT_CODE_1057 (a switch label), not final, so they can
     * be changed at runtime. Each name matches its starting value.
     */
    public static int EVENT_CODE_1058 = 1058;
    public static int EVENT_CODE_1065 = 1065;
    public static int EVENT_CODE_1046 = 1046;
    public static int EVENT_CODE_1064 = 1064;
    public static int EVENT_CODE_1055 = 1055;
    public static int EVENT_CODE_1061 = 1061;
    public static int EVENT_CODE_1051 = 1051;
    public static int EVENT_CODE_1023 = 1023;
    public static int EVENT_CODE_1044 = 1044;
    public static int EVENT_CODE_1018 = 1018;
    public static int EVENT_CODE_1007 = 1007;
    public static int EVENT_CODE_1052 = 1052;
    public static int EVENT_CODE_1000 = 1000;
    public static int EVENT_CODE_1028 = 1028;
    public static int EVENT_CODE_1063 = 1063;
    public static int EVENT_CODE_1040 = 1040;
    public static int EVENT_CODE_1045 = 1045;
    public static int EVENT_CODE_1005 = 1005;
    public static final int EVENT_CODE_1057 = 1057;
    public static int EVENT_CODE_1048 = 1048;
    public static int EVENT_CODE_1001 = 1001;
    public static int EVENT_CODE_1047 = 1047;
    public static int EVENT_CODE_1054 = 1054;
    public static int EVENT_CODE_1060 = 1060;
    public static int EVENT_CODE_1050 = 1050;
    public static int EVENT_CODE_1062 = 1062;
    public static int EVENT_CODE_1049 = 1049;
    public static int EVENT_CODE_1053 = 1053;
    public static int EVENT_CODE_1056 = 1056;
    public static int EVENT_CODE_1059 = 1059;
    /**
     * Positions (where a reward or a result is for). The lucky-red page's web tasks come back
     * with the code its banner passes (1044), and gold dialogs take 1001 as the other game pages
     * pass; the home-page positions are kept apart from every code above.
     */
    public static int POSITION_LUCKY_RED = 1044;
    public static int POSITION_GOLD_DIALOG = 1001;
    public static int POSITION_HOME_MAIN = 1101;
    public static int POSITION_VIDEO_INSTALL_TASK = 1102;
    public static int POSITION_CD_REWARD = 1103;
    public static int POSITION_RED_PACK_ANSWER = 1104;
    public static int POSITION_AUTO_TX = 1105;
    /**
     * title and message have no setter, so they always stay empty. text takes the constructor
     * argument, including null.
     */
    private String type;
    private String text = "";
    private String title = "";
    private String message = "";
    private boolean flag;
    private int code;

    public MessageEvent(boolean flag, String type, int code, String text) {
        this.flag = flag;
        this.type = type;
        this.text = text;
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public boolean isFlag() {
        return flag;
    }

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
