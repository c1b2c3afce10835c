/*
 * A navigation action that carries a url, how to open it and whether sign-in comes first; its
 * fields are public for whoever handles the action.
 */
package unnamed;

/**
 * Opens a url: urlType 0 runs it as a client jump (ClientHtmlJumpUtil.jumpToScheme), any other
 * type shows it in the browser page. needLogin asks for a signed-in user first.
 */
public class UrlAction extends MiddlewareAction {
    public int mUrlType;
    public boolean mNeedLogin;
    public String mUrl;

    /** loginType: any value but 0 needs a signed-in (not temporary) user. */
    public UrlAction(int actionType, int urlType, int loginType, String url) {
        // Any nonzero loginType means login is needed: 2 and -1 both set mNeedLogin true.
        this(actionType, urlType, loginType != 0, url);
    }

    public UrlAction(int actionType, int urlType, boolean needLogin, String url) {
        super(actionType);
        mUrlType = urlType;
        mNeedLogin = needLogin;
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public int getActionCode() {
        // The same fixed code for every instance, whatever its url type.
        return 7502;
    }
}
