package unnamed;

/** The signed-in user, kept in SpHelper so it outlives the process. */
public final class UserManager {
    /** The user id; DensityUtil.getValue("sid") reads the same key. */
    private static final String KEY_UID = "sid";
    private static final String KEY_TOKEN = "KEY_USER_TOKEN";
    private static final String KEY_NICKNAME = "myname";
    private static final String KEY_AVATAR = "KEY_USER_AVATAR";
    private static final UserManager INSTANCE = new UserManager();

    private UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /** Stores the user after sign-in; null fields are kept empty. */
    public void login(String userId, String token, String nickName, String avatar) {
        SpHelper.INSTANCE.putString(KEY_UID, userId == null ? "" : userId);
        SpHelper.INSTANCE.putString(KEY_TOKEN, token == null ? "" : token);
        SpHelper.INSTANCE.putString(KEY_NICKNAME, nickName == null ? "" : nickName);
        SpHelper.INSTANCE.putString(KEY_AVATAR, avatar == null ? "" : avatar);
    }

    public void logout() {
        login("", "", "", "");
    }

    public String getUserId() {
        return SpHelper.INSTANCE.getString(KEY_UID, "");
    }

    public String readUid() {
        return getUserId();
    }

    /** The account the server books earnings to: the user id. */
    public String getAccountId() {
        return getUserId();
    }

    public String getNickName() {
        return SpHelper.INSTANCE.getString(KEY_NICKNAME, "");
    }

    public String getAvatar() {
        return SpHelper.INSTANCE.getString(KEY_AVATAR, "");
    }
}
