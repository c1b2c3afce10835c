/*
 * Decides whether a url is a page jump. The url must contain ClientHtmlJumpUtil.clientHtmlPage,
 * and its parsed "action" parameter must equal "ymtz".
 */
package com.evtanix.middleware;

import java.util.Map;

import unnamed.ClientHtmlJumpUtil;
import unnamed.UrlParamParser;

/**
 * Client links: "client.html?action=ymtz^webid=...^..." is a component (page) jump.
 */
public class HxURLIntent {
    public static final String ACTION_COMPONENT_JUMP = "ymtz";

    public static boolean isComponentJumpAction(String url) {
        if (url == null || !url.contains(ClientHtmlJumpUtil.clientHtmlPage)) {
            return false;
        }
        // A url without the client page name never reaches the parser, and a null result from the
        // parser counts as no jump.
        Map<String, String> params = UrlParamParser.parseParams(url);
        return params != null && ACTION_COMPONENT_JUMP.equals(params.get("action"));
    }
}
