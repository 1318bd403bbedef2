package unnamed;

/**
 * What the red-envelope group's list view asks of its presenter: a list load (100 the newest page,
 * 101 older messages, 102 newer ones) and the notice that the user sent a message.
 */
public interface RedEnvelopesCallback {
    void requestList(int act);

    void onMessageSent();
}
