/*
 * Builds the form fields of one message-list request. Identity and channel are fixed at
 * construction, the page fields are set later, and toParams turns all of them into a name-to-value
 * map.
 */
package unnamed;

import com.evtanix.android.component.push.base.ChannelData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The form params of a channel's message list: who asks, which channel, and which page
 * (indexPage counts from 1, page is the number of messages per page).
 */
public class ChannelRequestParams {
    public final String phone;
    public final String userId;
    public final ChannelData channelData;
    /**
     * These start as "", so an unset page still sends its key with an empty value.
     */
    public String indexPage = "";
    public String page = "";

    public ChannelRequestParams(String phone, String userId, ChannelData channelData) {
        this.phone = phone;
        this.userId = userId;
        this.channelData = channelData;
    }

    public Map<String, String> toParams() {
        // LinkedHashMap keeps the fields in the order they are put, so they always come out in
        // this fixed order. channelData must not be null here.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("phone", phone);
        params.put("userid", userId);
        params.put("appcode", channelData.appCode);
        params.put("fid", channelData.fid);
        params.put("indexPage", indexPage);
        params.put("page", page);
        return params;
    }
}
