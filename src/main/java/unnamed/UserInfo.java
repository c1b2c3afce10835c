/*
 * Tracks one user as signed in or temporary: a null account means temporary, and signIn sets the
 * account with an id derived from it.
 */
package unnamed;

/**
 * The app's user: temporary (no account) until signed in.
 */
public class UserInfo {
    private String account;
    private String userId;

    public String getAccount() {
        return account;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isTempUser() {
        return account == null;
    }

    public boolean isLoggedIn() {
        return !isTempUser();
    }

    /** The user id is derived from the account, so one account always gets the same id. */
    public void signIn(String account) {
        this.account = account;
        // Clearing the sign bit keeps the id non-negative: "bob" hashes to 97717, the id "97717".
        // A null account throws NullPointerException.
        this.userId = String.valueOf(account.hashCode() & 0x7fffffff);
    }
}
