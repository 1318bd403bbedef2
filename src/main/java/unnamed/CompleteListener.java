package unnamed;

/** Told when a config's layout settings have been applied. */
interface CompleteListener {
    void onComplete();
}
