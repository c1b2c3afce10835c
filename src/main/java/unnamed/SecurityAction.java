/*
 * A PageAction that also carries public fields for the security type and market id, which can be
 * changed and are first set when it is built.
 */
package unnamed;

/**
 * Opens a stock (security) page; carries the security kind and the market id of the stock.
 */
public class SecurityAction extends PageAction {
    public byte mSecurityType;
    public String mMarketId;

    public SecurityAction(int actionType, int gotoFrameId, byte securityType, String marketId) {
        super(actionType, gotoFrameId);
        mSecurityType = securityType;
        mMarketId = marketId;
    }
}
