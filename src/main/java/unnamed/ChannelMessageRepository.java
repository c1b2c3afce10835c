/*
 * Sends channel message-list and channel-info requests through HttpClient, parses each JSON reply
 * with Gson into a Result and reports the outcome to the caller's callback. Both message methods
 * take the same steps: they build ChannelRequestParams from the phone, user id and channel data,
 * set the two paging values and hand off to postMessages. postMessages adds the funds account and
 * turns the reply into either a list or an error. requestChannelInfo sends its own parameter set
 * and passes the whole Result on success.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evtanix.android.component.mvp.Result;
import com.evtanix.android.component.push.base.ChannelData;
import com.evtanix.android.component.push.base.MessageData;

import java.util.List;
import java.util.Map;

public class ChannelMessageRepository extends BaseRequestModel {
    public void requestMessages(String url, int indexPage, int page, ChannelData channelData, ListCallback<MessageData> messageDataCallback) {
        ChannelRequestParams requestParams = new ChannelRequestParams(getPhone(), getUserId(), channelData);
        // Paging values travel as decimal strings, e.g. indexPage 3 becomes "3".
        requestParams.indexPage = indexPage + "";
        requestParams.page = page + "";
        postMessages(url, requestParams.toParams(), messageDataCallback);
    }

    public void requestMessagesPage(String url, int indexPage, int page, ChannelData channelData, ListCallback<MessageData> messageDataCallback) {
        ChannelRequestParams requestParams = new ChannelRequestParams(getPhone(), getUserId(), channelData);
        requestParams.indexPage = indexPage + "";
        requestParams.page = page + "";
        postMessages(url, requestParams.toParams(), messageDataCallback);
    }

    private void postMessages(String url, Map<String, String> params, final ListCallback<MessageData> callback) {
        // Unlike requestChannelInfo, this call sets DEFAULT mode and enables retry; the funds
        // account is sent next to the params built by ChannelRequestParams.
        HttpClient.request(url).mode(RequestMode.DEFAULT).retry(true).params(params).param("fundsaccount", getFundsAccount())
                .execute(new HttpCallback<String>() {
                    @Override
                    public void onError(int code, HttpResponse<String> response) {
                        // Every HTTP error reaches the caller as code 0 with an empty message,
                        // while code 1 marks a good reply that has no usable list.
                        callback.onError(0, "");
                    }

                    @Override
                    public void onSuccess(int code, HttpResponse<String> response) {
                        Gson gson = new Gson();
                        Result<List<MessageData>> result = gson.fromJson(response.get(), new TypeToken<Result<List<MessageData>>>() {
                        }.getType());
                        // A reply counts as a list only with r == 1 and at least one item, so an r
                        // == 1 reply with an empty or null list gets the same error path as a
                        // failed status.
                        if (result.r == 1 && result.data != null && result.data.size() > 0) {
                            // The page value from the parsed Result is passed on with the list, so
                            // the caller learns paging from the server's reply.
                            callback.onList(code, result.page, result.data);
                        } else {
                            callback.onError(1, "当前栏目无消息");
                        }
                    }
                });
    }

    public void requestChannelInfo(String url, ChannelData channelData, final DataCallback<Result> callback) {
        // No mode or retry is set here, unlike postMessages; the channel's appCode and fid are
        // sent as appcode and forum.
        HttpClient.request(url)
                .param("appcode", channelData.appCode)
                .param("phone", getPhone())
                .param("stationtype", "")
                .param("", "")
                .param("forum", channelData.fid)
                .param("fundsaccount", getFundsAccount())
                .execute(new HttpCallback<String>() {
                    @Override
                    public void onError(int code, HttpResponse<String> response) {
                        // The base handler runs first, then the caller hears of the failure with
                        // an empty message.
                        super.onError(code, response);
                        callback.onFailure("");
                    }

                    @Override
                    public void onSuccess(int code, HttpResponse<String> response) {
                        Gson gson = new Gson();
                        Result result = gson.fromJson(response.get(), new TypeToken<Result>() {
                        }.getType());
                        if (result.r == 1) {
                            callback.onItem(code, result);
                        } else {
                            // On a non-1 status the server's msg text is passed to the caller as
                            // the failure reason.
                            callback.onFailure(result.msg);
                        }
                    }

                });
    }
}
