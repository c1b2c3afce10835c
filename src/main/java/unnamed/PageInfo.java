/*
 * Holds the signed-in trade account for the trade framework. Account works out isMoni once, when
 * it is built, from the start of the account name, so the name must not be null.
 */
package unnamed;

/**
 * The trade framework's info about the signed-in trade account (see FrameworkManager).
 */
public class PageInfo {
    /** Simulated (paper trade) accounts are named with this prefix. */
    public static final String MONI_PREFIX = "moni";
    /** Credit (xy) accounts are named with this prefix. */
    public static final String XY_PREFIX = "xy";

    public static class Account {
        public final String account;
        public final boolean isMoni;

        public Account(String account) {
            this.account = account;
            // startsWith is case-sensitive: "moni01" gives true and "Moni01" gives false. A null
            // account throws NullPointerException here.
            this.isMoni = account.startsWith(MONI_PREFIX);
        }
    }

    private final Account account;

    public PageInfo(Account account) {
        this.account = account;
    }

    public Account getAccount() {
        return account;
    }
}
