package unnamed;

/**
 * The eCPM offset a custom network adapter adds to its own eCPM when it tells the network that
 * its bid lost, so the network learns the price it would have had to beat.
 */
public final class PriceAdjuster {
    /** Price units (cents of the eCPM) above the losing bid. */
    public static final int OFFSET = 1;

    private PriceAdjuster() {
    }

    public static int getPriceOffset() {
        return OFFSET;
    }

    public static int getOffset() {
        return OFFSET;
    }
}
