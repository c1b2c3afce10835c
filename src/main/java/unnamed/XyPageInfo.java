/*
 * Credit account page info that adds nothing beyond its parent's constructor.
 */
package unnamed;

/**
 * PageInfo of a credit (xy) trade account.
 */
public class XyPageInfo extends PageInfo {
    public XyPageInfo(Account account) {
        super(account);
    }
}
