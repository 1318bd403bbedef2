package unnamed;

/** The choice made in the sign-in red-packet dialog: 0 close, 1 high sign-in, 2 normal sign-in. */
public interface SignInListener {
    void onSignSelected(int type);
}
