/*
 * Shows the user's stock price alerts in a pull-to-refresh list and lets one row at a time be
 * edited in place, where its alert value can be changed or the alert deleted. The list comes from
 * an XML feed fetched through MiddlewareProxy. request() asks for the first page, a pull-down
 * reloads it through RefreshRequest, and a pull-up appends the next page through LoadMoreRequest;
 * parseAlarms turns each reply into StockWarningItem objects. A changed value goes through three
 * steps: submitModify checks it against limits loaded from resources, ModifyPriceRequest fetches
 * the stock's live quote so checkPriceRule can compare against it, and SetValueRequest stores it.
 * editingIndex, selectedId, editLayout and editValues describe the open panel and are shared by
 * all of these steps. A custom keyboard is attached to the row inputs, and keepEditVisible and
 * resetScroll move this view so the input stays above the keyboard.
 */
package com.evtanix.android.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;
import java.text.DecimalFormat;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.BinaryResponse;
import unnamed.ComponentContainerListener;
import unnamed.ComponentInterface;
import unnamed.ErrorResponse;
import unnamed.GotoFrameAction;
import unnamed.HexinKeyboard;
import unnamed.HexinKeyboard.KeyboardInput;
import unnamed.KeyboardHost.KeyboardCallback;
import unnamed.RequestManager;
import unnamed.Response;
import unnamed.ResponseParser;
import unnamed.ResponseParser.DeleteResult;
import unnamed.ResponseParser.SetValueResult;
import unnamed.ResponseReceiver;
import unnamed.RuntimeParam;
import unnamed.ScreenUtil;
import unnamed.StatisticsUtil;
import unnamed.StockWarningItem;
import unnamed.TitleStruct;
import unnamed.ToastUtil;
import unnamed.UiManager;
import unnamed.UrlCodec;
import unnamed.UserInfo;

/**
 * Serves as its own receiver for replies to request(), its own click listener for the add image
 * and the edit-panel buttons, and its own item-click listener for the rows.
 */
public class CheckPreWarningListView extends RelativeLayout implements
        ComponentInterface, ResponseReceiver, ComponentContainerListener, View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * The only message handleMessage acts on; it ends the pull-to-refresh animation.
     */
    private static final int MSG_REFRESH = 1;

    private ImageView addImage;

    private ListView listView;

    private PullToRefreshListView refreshList;

    private WarningListAdapter adapter;

    private RefreshRequest refreshRequest = null;

    private LoadMoreRequest loadMoreRequest = null;

    private DeleteWarningRequest deleteRequest = null;

    private SetValueRequest setValueRequest = null;

    private ModifyPriceRequest modifyRequest = null;

    /**
     * Adapter position of the row whose edit panel is open, or -1 when none is open. List
     * positions run one higher because the refresh header takes position 0.
     */
    private int editingIndex = -1;

    /**
     * Created lazily by showKeyboard and then reused for every row input.
     */
    private HexinKeyboard keyboard;

    private Button finishButton;

    private Button cancelButton;

    private Button deleteButton;

    /**
     * Input of the edit panel bound most recently; formatInputValue reads the new value from here.
     */
    private EditText valueEdit;

    private TextView noWarningTip;

    private RelativeLayout tipLayout;

    /**
     * Panel of the row being edited. hideEditPanel's animation sets it back to null, and after
     * that showTip has nowhere to write.
     */
    private LinearLayout editLayout;

    /**
     * Panel opened most recently by bindEditPanelAnimated, kept so it can be hidden when a
     * different row is tapped.
     */
    private LinearLayout cachedEditLayout;

    /**
     * Read once on inflate; keepEditVisible subtracts the keyboard height from it to find the
     * lowest pixel left visible.
     */
    private int screenHeight;

    /**
     * Height of this view, captured the first time the keyboard shows and 0 before that;
     * keepEditVisible computes its scroll target relative to it.
     */
    private int scrollBase;

    /**
     * Gets the delayed refresh-timeout message from PullRefreshListener. A reply that arrives
     * first removes the message before it fires.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REFRESH:
                    completeRefreshLater();
                    break;
            }
        }
    };

    /**
     * Upper limits for new alert values, loaded from string resources by loadPriceThresholds.
     * riseDropLimit bounds rise-to alerts in both submitModify and checkPriceRule.
     */
    private double riseDropLimit;

    private double dropToLimit;

    private double riseLimit;

    private double dropLimit;

    private double fiveMinRiseLimit;

    private double fiveMinDropLimit;

    /**
     * When true, the next resetScroll returns at once and clears the flag, so one keyboard hide
     * keeps the current scroll.
     */
    private boolean skipScrollReset;

    /**
     * True after inflate. It makes the first keepEditVisible call schedule two delayed re-runs
     * instead of scrolling straight away.
     */
    private boolean needScrollOnce;

    /**
     * Id of the alert tapped last. showTip matches it so replies for other rows are ignored, and
     * getView matches it to restore typed text.
     */
    private String selectedId = null;

    /**
     * A reply with at least this many items is taken to mean more may exist, which turns on
     * pull-up loading.
     */
    public static final int PAGE_SIZE = 10;

    /**
     * Request text is a host line, then CRLF, then a url line. The appname, account, state and
     * userid parameters are appended after it.
     */
    private static final String ALARM_HOST_URL = "host=alarm\r\n"
            + "url=index.php?reqtype=selectalarm&alarmtype=2&iswebapp=1&platform=gphone&appname=";

    /**
     * 20 * 1000 = 20000 ms. If no reply has removed the timeout message by then, the pull
     * animation is ended anyway.
     */
    private static final int REFRESH_DELAY_MS = 20 * 1000;

    /**
     * Type for getRequestText that asks for the page after the last loaded item; type 1 asks for
     * the first page.
     */
    private static final int TYPE_NEXT_PAGE = 2;

    /**
     * Element names read by parseAlarms; each one fills a single StockWarningItem field.
     */
    private static final String STATE_KEY = "state";

    private static final String TYPE_KEY = "type";

    private static final String ITEM_TAG = "item";

    private static final String ID_TAG = "id";

    private static final String STOCKINFO_TAG = "stockinfo";

    private static final String STOCKCODE_TAG = "stockcode";

    private static final String DESCRIBE_TAG = "describe";

    private static final String DATATIME_KEY = "datatime";

    private static final String TEMPLATES_KEY = "templates";

    private static final String VALUE_KEY = "value";

    /**
     * Values of StockWarningItem.templates that choose which limit checks submitModify and
     * checkPriceRule run. Any other value makes both return without sending a request.
     */
    private static final String TEMPLATE_RISE_TO = "a";

    private static final String TEMPLATE_DROP_TO = "b";

    private static final String TEMPLATE_DAY_RISE = "c";

    private static final String TEMPLATE_DAY_DROP = "d";

    private static final String TEMPLATE_FIVE_MIN_RISE = "e";

    private static final String TEMPLATE_FIVE_MIN_DROP = "f";

    /**
     * Has the same value as MSG_REFRESH, so when PullRefreshListener sends it delayed,
     * handleMessage runs completeRefreshLater for it.
     */
    private static final int MSG_TIMEOUT = 0x1;

    /**
     * Fields ModifyPriceRequest reads from the quote reply, in the order its datas array is
     * indexed. Positions 0 to 4 feed the price, limit, ratio text, name and code in turn. The
     * entry 4 is read through getExtData instead of getData.
     */
    private static final int[] VALUE_INDICES = new int[] {
            10,
            34318,
            34315,
            55,
            4,
    };

    /**
     * Set when a row's panel opens or its tip first appears. The next onLayout clears it and calls
     * scrollListToEdit once the taller row has been measured.
     */
    private boolean pendingScroll;

    /**
     * Two-decimal format used by formatPrice for stocks that are neither US nor HK.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");

    /**
     * Set by parseRuntimeParam; getTitleStruct returns null while it is false.
     */
    private boolean hasTitleMenu = false;

    public CheckPreWarningListView (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CheckPreWarningListView (Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckPreWarningListView (Context context) {
        super(context);
    }

    /**
     * Returns the shared array itself, so anything a caller writes into it also changes what
     * ModifyPriceRequest reads.
     */
    public static int[] getValueIndices () {
        return VALUE_INDICES;
    }

    /**
     * Runs once the XML children exist, so the findViewById lookups here find them. The list
     * starts in pull-down-only mode until a full page arrives.
     */
    @Override
    public void onFinishInflate () {
        super.onFinishInflate();

        tipLayout = (RelativeLayout) findViewById(R.id.tip_layout);

        addImage = (ImageView) findViewById(R.id.img_add_warning);
        addImage.setOnClickListener(this);

        noWarningTip = (TextView) findViewById(R.id.nowarning_tips);
        refreshList = (PullToRefreshListView) findViewById(R.id.prewarning_refreshlist);
        listView = refreshList.getRefreshableView();
        adapter = new WarningListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        refreshList.setShowIndicator(false);
        refreshList.setMode(Mode.PULL_FROM_START);
        refreshList.setOnRefreshListener(new PullRefreshListener());

        // hideEndTime is true only when the function value equals 10000, with 0 passed as the
        // default. When it is true, getView hides the expiry line on every row.
        int switchvalue = MiddlewareProxy.getFunctionManager().getFunctionValue("is_gjyj_hide_end_time", 0);
        hideEndTime = (switchvalue == 10000 ? true : false);

        screenHeight = ScreenUtil.getScreenHeight();
        // Arms the one-time deferred scroll in keepEditVisible for the first keyboard show after
        // inflate.
        needScrollOnce = true;
    }

    @Override
    public void onPageFinishInflate () {
    }

    /**
     * Thresholds are reloaded on every foreground, so limits parsed earlier are replaced each time
     * the page comes back.
     */
    @Override
    public void onForeground () {
        applyTheme();
        setInputMethod(true);
        loadPriceThresholds();
    }

    /**
     * Restores pan mode and dismisses the custom keyboard so it does not stay up over the next
     * page.
     */
    @Override
    public void onBackground () {
        setInputMethod(false);
        hideKeyboard();
    }

    @Override
    public boolean onMenuItemSelected (MenuItem menuItem) {
        return false;
    }

    /**
     * Drops the pending refresh message, then unregisters this view and each request object
     * created so far, so no reply reaches a removed view. Request fields that were never created
     * are skipped.
     */
    @Override
    public void onRemove () {
        handler.removeMessages(MSG_REFRESH);
        RequestManager.unregister(this);
        if (this.refreshRequest != null) {
            RequestManager.unregister(refreshRequest);
        }
        if (this.loadMoreRequest != null) {
            RequestManager.unregister(loadMoreRequest);
        }
        if (this.deleteRequest != null) {
            RequestManager.unregister(deleteRequest);
        }
        if (this.setValueRequest != null) {
            RequestManager.unregister(setValueRequest);
        }
        if (this.modifyRequest != null) {
            RequestManager.unregister(modifyRequest);
        }
    }

    @Override
    public void lock () {
    }

    @Override
    public void unlock () {
    }

    /**
     * Only a param of type 9 carrying a Boolean changes hasTitleMenu; any other param leaves the
     * field as it was.
     */
    @Override
    public void parseRuntimeParam (RuntimeParam param) {
        if (param != null && param.getType() == 9) {
            Object value = param.getValue();
            if(value instanceof Boolean) {
                hasTitleMenu = ((Boolean)value).booleanValue();
            }
        }
    }

    /**
     * Handles the reply to request(). Parsing runs on the calling thread, while adapter and
     * visibility changes are posted to the UI thread.
     */
    @Override
    public void receive (Response response) {
        if (response instanceof BinaryResponse) {
            BinaryResponse binaryResponse = (BinaryResponse) response;

            final ArrayList<StockWarningItem> items = parseAlarms(new ByteArrayInputStream(binaryResponse.getData()));
            if (items != null && items.size() > 0) {
                post(new Runnable() {
                    @Override
                    public void run () {
                        adapter.replaceItems(items);
                        // A full page means more may exist, so pull-up is enabled. A shorter page
                        // leaves the current mode as it was.
                        if (items.size() >= PAGE_SIZE) {
                            refreshList.setMode(Mode.BOTH);
                        }
                        refreshList.setVisibility(View.VISIBLE);
                        tipLayout.setVisibility(View.GONE);
                    }
                });
            } else {
                // No items, or XML that could not be parsed, shows the empty-list tip in place of
                // the list.
                post(new Runnable() {
                    @Override
                    public void run () {
                        tipLayout.setVisibility(View.VISIBLE);
                        refreshList.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Builds the list request. type 1 asks for the first page. TYPE_NEXT_PAGE asks for the next
     * page, after the last loaded id. Returns null when the account is missing or encoding fails.
     */
    public String getRequestText (int type) {
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        if (userInfo == null || userInfo.getAccount() == null) {
            return null;
        }
        // The account is encoded with UrlCodec and then URL-encoded as UTF-8, while the userid
        // below gets UrlCodec only.
        StringBuffer strBuffer = new StringBuffer(ALARM_HOST_URL);
        strBuffer.append(getResources().getString(R.string.prewarning_appname));
        try {
            strBuffer.append("&account=").append(URLEncoder.encode(UrlCodec.encode(userInfo.getAccount().trim()), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        strBuffer.append("&state=").append(1);
        String userId = userInfo.getUserId();
        // A missing user id is sent as an empty parameter rather than being left out.
        if (userId == null) {
            userId = "";
        }
        strBuffer.append("&userid=").append(UrlCodec.encode(userId.trim()));

        // Paging is keyed on the id of the last row in the adapter. After updateLocalItem moves an
        // edited row to the top, the key is whichever row is now last.
        if (type == TYPE_NEXT_PAGE) {
            List<StockWarningItem> itemList = adapter.getItems();
            if (itemList == null || itemList.size() == 0) {
                return null;
            }

            String id = itemList.get(itemList.size() - 1).id;
            strBuffer.append("&id=").append(id);
            strBuffer.append("&gettype=2");
        }

        return strBuffer.toString();
    }

    @Override
    public void request () {
        try {
            UserInfo userInfo = MiddlewareProxy.getUserInfo();
            if (userInfo == null || userInfo.getAccount() == null) {
                return;
            }
            int requestId = RequestManager.newRequestId(this);
            StringBuffer buffer = new StringBuffer(ALARM_HOST_URL)
                    .append(getResources().getString(R.string.prewarning_appname))
                    .append("&account=")
                    .append(URLEncoder.encode(UrlCodec.encode(userInfo.getAccount().trim()), "UTF-8"))
                    .append("&state=").append(1);

            String userid = userInfo.getUserId();
            if (userid == null) {
                userid = "";
            }
            buffer.append("&userid=").append(UrlCodec.encode(userid.trim()));

            MiddlewareProxy.request(4203, 1101, requestId, buffer.toString());

        } catch (QueueFullException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }
    /**
     * Posted so that onRefreshComplete runs on the UI thread, whichever thread calls this method.
     */
    private void completeRefreshLater () {
        post(new Runnable() {
            @Override
            public void run () {
                refreshList.onRefreshComplete();
            }
        });
    }

    private void hideKeyboard () {
        if (keyboard != null && keyboard.isShowing()) {
            keyboard.dismiss();
        }
    }

    /**
     * true sets resize mode with the soft input hidden, used while the page is shown; false
     * restores pan mode. If there is no UiManager or Activity, nothing changes.
     */
    private void setInputMethod (boolean adjustResize) {
        UiManager uiManager = MiddlewareProxy.getUiManager();
        if (uiManager == null) {
            return;
        }
        Activity activity = uiManager.getActivity();
        if (activity != null) {
            if (adjustResize) {
                activity.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            } else {
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
        }
    }

    /**
     * Parses six numeric string resources. A NumberFormatException in any one of them sets all six
     * to the built-in fallbacks, overwriting values parsed before it. For example, if only the
     * five-minute drop string is not a number, riseLimit still becomes 999.
     */
    private void loadPriceThresholds () {
        try {
            riseDropLimit = Double.parseDouble(getContext().getResources().getString(R.string.price_warning_stock_rise_and_drop_value));
            dropToLimit = Double.parseDouble(getContext().getResources().getString(R.string.price_warning_stock_drop_to_value));
            riseLimit = Double.parseDouble(getContext().getResources().getString(R.string.price_warning_rise_value));
            dropLimit = Double.parseDouble(getContext().getResources().getString(R.string.price_warning_drop_value));

            fiveMinRiseLimit = Double.parseDouble(getContext().getResources().getString(R.string.price_warning_5_min_rise_value));
            fiveMinDropLimit = Double.parseDouble(getContext().getResources().getString(R.string.price_warning_5_min_drop_value));
        } catch (NumberFormatException e) {
            riseDropLimit = 99999D;
            dropToLimit = 99999D;
            riseLimit = 999D;
            dropLimit = 100D;
            fiveMinRiseLimit = 99D;
            fiveMinDropLimit = 99D;

            e.printStackTrace();
        }
    }

    /**
     * Dispatches on the clicked view. The finish, cancel and delete buttons compared here are
     * those bound last by bindEditPanel or bindEditPanelAnimated.
     */
    @Override
    public void onClick (View view) {
        if (view == finishButton) {
            hideKeyboard();
            StatisticsUtil.recordEvent("wancheng");
            // The input is rounded by formatInputValue before parsing, so typing 10.1234 on a
            // two-decimal stock submits 10.12. Empty or non-numeric input shows a tip in the panel
            // instead.
            if (editingIndex != -1) {
                StockWarningItem item = adapter.getItems().get(editingIndex);
                String val = formatInputValue(item);
                if (val == null) {
                    showTip("输入值为空", item.id);
                    return;
                }
                double newVal = Double.parseDouble(val);
                submitModify(item, newVal);
            }
        } else if (view == cancelButton) {
            hideKeyboard();
            StatisticsUtil.recordEvent("quxiao");
            hideEditPanel();
        } else if (view == deleteButton) {
            hideKeyboard();
            StatisticsUtil.recordEvent("shanchu");
            // The panel is hidden before the request goes out. The row itself is removed only when
            // DeleteWarningRequest gets a success reply.
            if (editingIndex != -1) {
                StockWarningItem item = adapter.getItems().get(editingIndex);
                String id = item.id;
                hideEditPanel();
                deleteRequest = new DeleteWarningRequest(id);
                deleteRequest.request();
            }
        } else if (view == addImage) {
            StatisticsUtil.recordEvent("tianjia");
            MiddlewareProxy.executorAction(new GotoFrameAction(1, 2820));
        }
    }

    private void applyTheme () {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        addImage.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.stock_warning_add_img));
        noWarningTip.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        listView.setSelector(new ColorDrawable(getResources().getColor(R.color.transparent)));
        listView.setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.list_divide_color)));
    }

    /**
     * Acts only on a visible panel. The editing state is cleared in onAnimationEnd rather than at
     * once, so during the slide-out editingIndex, editLayout and editValues still describe the
     * closing row.
     */
    private void hideEditPanel () {
        if (editLayout != null && editLayout.getVisibility() == View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.push_right_out);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart (Animation animation) {
                }

                @Override
                public void onAnimationRepeat (Animation animation) {
                }

                @Override
                public void onAnimationEnd (Animation animation) {
                    editLayout.setVisibility(View.GONE);
                    editLayout.findViewById(R.id.input_tip).setVisibility(View.GONE);
                    editLayout = null;

                    cachedEditLayout = null;
                    editingIndex = -1;

                    // A fresh array discards the typed text, so the next getView binds the item's
                    // stored value.
                    editValues = new String[2];
                }
            });

            editLayout.startAnimation(anim);
        }
    }

    @Override
    public int OnNotifyProcess (String arg0) {
        return 0;
    }

    /**
     * The scroll waits for layout so the editing row's final height and position are known.
     */
    @Override
    public void onLayout (boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (pendingScroll) {
            pendingScroll = false;
            scrollListToEdit();
        }
    }

    /**
     * Called when the keyboard hides. It clears padding and scrolls back to the top, undoing what
     * keepEditVisible applied.
     */
    private void resetScroll () {
        if (skipScrollReset) {
            skipScrollReset = false;
            return;
        }

        setPadding(0, 0, 0, 0);
        scrollTo(0, 0);
    }

    /**
     * Scrolls the list just far enough for the editing row's bottom to reach the list's visible
     * bottom. The child index adds one for the header and subtracts the first visible position.
     * For example, a visible bottom of 1500 and a row height of 300 give maxTop 1200, so a row top
     * of 1300 gives a 100-pixel smooth scroll over 200 ms. A row with no child view on screen is
     * not scrolled.
     */
    private void scrollListToEdit () {
        ListView list = refreshList.getRefreshableView();
        if (list != null && editingIndex >= 0) {
            Rect visibleRect = new Rect();
            refreshList.getGlobalVisibleRect(visibleRect);

            int firstPos = list.getFirstVisiblePosition();

            int headerCount = 1;
            View row = list.getChildAt(editingIndex - firstPos + headerCount);
            if (row != null) {
                int itemHeight = row.getHeight();

                Rect itemRect = new Rect();
                row.getGlobalVisibleRect(itemRect);

                int visibleBottom = visibleRect.bottom;
                int maxTop = visibleBottom - itemHeight;
                int top = itemRect.top;

                if (top > maxTop) {
                    list.smoothScrollBy(top - maxTop, 200);
                }
            }
        }
    }

    /**
     * Typed edit text tied to an alert id: [0] holds selectedId at the time of typing and [1] the
     * text. getView reads it so a rebound editing row keeps what the user typed.
     */
    private String[] editValues = new String[2];

    /**
     * Holds the alerts shown in the list. items is null until the first replaceItems; prependItems
     * and appendItems add to it directly, so they depend on replaceItems having run.
     */
    private class WarningListAdapter extends BaseAdapter {
        private List<StockWarningItem> items;

        public List<StockWarningItem> getItems () {
            return items;
        }

        void prependItems (List<StockWarningItem> additems) {
            items.addAll(0, additems);
            notifyDataSetChanged();
        }

        void appendItems (List<StockWarningItem> additems) {
            items.addAll(additems);
            notifyDataSetChanged();
        }

        /**
         * Copies the entries into the adapter's own list instead of keeping the caller's list, so
         * later removals and inserts here leave the parsed list untouched.
         */
        void replaceItems (List<StockWarningItem> items) {
            if (this.items == null) {
                this.items = new ArrayList<StockWarningItem>();
            }
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getCount () {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem (int position) {
            return items != null && items.size() >= position ? items.get(position) : null;
        }

        /**
         * Position doubles as the id; the alert ids are strings kept in the items.
         */
        @Override
        public long getItemId (int position) {
            return position;
        }

        /**
         * Reuses row views through ItemViewHolder. The row at editingIndex shows its edit panel,
         * bound with the typed text when editValues belongs to selectedId and with the item's
         * value otherwise. Every other row hides its panel, which clears a stale panel from a
         * recycled view.
         */
        @Override
        public View getView (final int position, View convertView, ViewGroup parent) {
            View itemView = convertView;
            ItemViewHolder holder = null;
            StockWarningItem item = items.get(position);

            if (convertView == null) {
                holder = new ItemViewHolder();
                itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_prewarning_list_item, null);
                holder.rootLayout = (LinearLayout) itemView.findViewById(R.id.view_prewarning_item);
                holder.stockInfoText = (TextView) itemView.findViewById(R.id.stockinfo_text);
                holder.describeText = (TextView) itemView.findViewById(R.id.describe_text);
                holder.validTimeText = (TextView) itemView.findViewById(R.id.validtime_text);
                holder.notifyTypeText = (TextView) itemView.findViewById(R.id.notifytype_text);
                holder.line0 = itemView.findViewById(R.id.line0);
                holder.line2 = itemView.findViewById(R.id.line2);

                holder.editPanel = (LinearLayout) itemView.findViewById(R.id.edit_layout);
                holder.valueEdit = (EditText) itemView.findViewById(R.id.value_edit);
                holder.finishButton = (Button) itemView.findViewById(R.id.finish_btn);
                holder.cancelButton = (Button) itemView.findViewById(R.id.cancel_btn);
                holder.deleteButton = (Button) itemView.findViewById(R.id.delete_btn);
                holder.inputTip = (TextView) itemView.findViewById(R.id.input_tip);

                itemView.setTag(holder);
            } else {
                holder = (ItemViewHolder) itemView.getTag();
            }
            if (item != null) {
                if (editingIndex == position) {
                    holder.editPanel.setVisibility(View.VISIBLE);

                    if (selectedId != null && selectedId.equals(editValues[0])) {
                        bindEditPanel(holder.editPanel, editValues[1]);
                    } else {
                        bindEditPanel(holder.editPanel, item.value);
                    }
                } else {
                    holder.editPanel.setVisibility(View.GONE);
                }

                holder.inputTip.setTextColor(ThemeManager.getColor(getContext(), R.color.new_red));
                holder.stockInfoText.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
                holder.describeText.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
                holder.validTimeText.setTextColor(ThemeManager.getColor(getContext(), R.color.stock_warning_green));
                holder.notifyTypeText.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));

                // Only the first row draws the top divider line0.
                if (position == 0) {
                    holder.line0.setVisibility(View.VISIBLE);
                    holder.line0.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
                } else {
                    holder.line0.setVisibility(View.GONE);
                }

                holder.line2.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));

                setColoredText(holder.stockInfoText, item.stockInfo);

                // An alert without a value has no number to edit, so the input and finish button
                // are hidden and the description is shown plain. Otherwise the value is
                // highlighted inside the description.
                String val = item.value;
                if (val == null || "".equals(val)) {
                    holder.valueEdit.setVisibility(View.GONE);
                    holder.finishButton.setVisibility(View.GONE);
                    holder.describeText.setText(item.describe);
                } else {
                    holder.valueEdit.setVisibility(View.VISIBLE);
                    holder.finishButton.setVisibility(View.VISIBLE);
                    highlightValue(holder.describeText, item.describe, item.value);
                }

                // An empty or "0" dateTime shows no expiry line; any other value is shown followed
                // by the expiry suffix.
                if (hideEndTime || "".equals(item.dateTime) || "0".equals(item.dateTime)) {
                    holder.validTimeText.setText("");
                    holder.validTimeText.setVisibility(View.GONE);
                } else {
                    holder.validTimeText.setText((item.dateTime + "到期"));
                    holder.validTimeText.setVisibility(View.VISIBLE);
                }

                // Only types 1 and 2 set a label; a recycled row with any other type keeps the
                // text it had before.
                if (item.type == 1) {
                    holder.notifyTypeText.setText("短信预警");
                } else if (item.type == 2) {
                    holder.notifyTypeText.setText("程序预警");
                }
            }

            // Every bound row attaches its input to the shared keyboard, creating the keyboard on
            // the first call.
            showKeyboard(holder.valueEdit);

            return itemView;
        }

        /**
         * Greys the text from the first "(" through the first ")". For "Name(123)", "(" is at 4
         * and ")" at 8, so the span covers 4 up to end 9. Text lacking either bracket is set
         * plain, and null or empty text leaves the view unchanged.
         */
        private void setColoredText (TextView view, String txt) {
            if (view == null || txt == null || "".equals(txt)) {
                return;
            }
            int openIndex = txt.indexOf("(");
            int closeIndex = txt.indexOf(")");
            if (openIndex != -1 && closeIndex != -1) {
                SpannableStringBuilder style = new SpannableStringBuilder(txt);
                ForegroundColorSpan lightGray = new ForegroundColorSpan(ThemeManager
                        .getColor(getContext(), R.color.text_light_color));
                style.setSpan(lightGray, openIndex, closeIndex + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                view.setText(style);
            } else {
                view.setText(txt);
            }
        }

        /**
         * Colors the first occurrence of value inside the description: red when the text contains
         * "涨", green otherwise. If value is not found the text is set plain; null or empty text
         * leaves the view unchanged.
         */
        private void highlightValue (TextView view, String txt, String value) {
            if (view == null || txt == null || "".equals(txt)) {
                return;
            }
            int start = txt.indexOf(value);
            if (start == -1) {
                view.setText(txt);
            } else {
                int end = start + value.length();
                int normalTextColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
                int highLightColor;
                if (txt.contains("涨")) {
                    highLightColor = ThemeManager.getColor(getContext(), R.color.new_red);
                } else {
                    highLightColor = ThemeManager.getColor(getContext(), R.color.new_green);
                }
                SpannableStringBuilder style = new SpannableStringBuilder(txt);
                ForegroundColorSpan highlightSpan = new ForegroundColorSpan(highLightColor);
                style.setSpan(highlightSpan, start, end,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                view.setText(style);
            }
        }
    }

    /**
     * View lookups for one row, stored as the row's tag so a recycled row skips findViewById.
     */
    private static class ItemViewHolder {
        LinearLayout rootLayout;

        TextView stockInfoText;

        TextView describeText;

        TextView validTimeText;

        TextView notifyTypeText;

        View line0;

        View line2;

        LinearLayout editPanel;

        EditText valueEdit;

        Button finishButton;

        Button cancelButton;

        Button deleteButton;

        TextView inputTip;
    }

    /**
     * Second step of an edit: fetches the current quote for the item's stock so checkPriceRule can
     * compare the new value with live data before it is stored.
     */
    private class ModifyPriceRequest implements ResponseReceiver {
        /**
         * Keeps a second reply from being handled. receive also unregisters before checking it.
         */
        private boolean responsed = false;

        private StockWarningItem item;

        private double value;

        public ModifyPriceRequest (StockWarningItem item, double value) {
            this.item = item;
            this.value = value;
        }

        @Override
        public void receive (final Response response) {
            RequestManager.unregister(this);
            if (responsed) {
                return;
            }
            responsed = true;
            // Fills datas in VALUE_INDICES order, one column per index from getData. Index 4 is
            // the exception: its ext data is wrapped in a one-element array, whose element stays
            // null when the ext data is absent.
            if (response instanceof StuffTableStruct) {
                StuffTableStruct data = (StuffTableStruct) response;
                String[][] datas = new String[getValueIndices().length][];
                for (int i = 0; i < getValueIndices().length; i++) {
                    if (getValueIndices()[i] == 4) {
                        datas[i] = new String[1];
                        Object extData = data.getExtData(getValueIndices()[i]);
                        if (extData != null) {
                            datas[i][0] = extData.toString();
                        }
                    } else {
                        datas[i] = data.getData(getValueIndices()[i]);
                    }
                }
                try {
                    // A non-numeric price or limit is caught and only logged, so the edit ends
                    // without a tip or a request.
                    PrewraningAddCondition.PriceCondition condition = new PrewraningAddCondition.PriceCondition(datas[3][0], datas[4][0]);
                    condition.setName(datas[3][0]);
                    condition.setCode(datas[4][0]);
                    double xj = Double.parseDouble(datas[0][0]);
                    condition.setPrice(xj);

                    double zyj = Double.parseDouble(datas[1][0]);
                    condition.setLimit(zyj);

                    // "--" means there is no ratio, which is then left unset. Otherwise the number
                    // before "%" is used, so "3.25%" gives 3.25.
                    String zf = datas[2][0];
                    if (zf != null && !"--".equals(zf)) {
                        int idx = zf.indexOf("%");

                        double zfValue = Double.parseDouble(zf.substring(0, idx));
                        condition.setRatio(zfValue);
                    }

                    checkPriceRule(condition, item, value);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (response instanceof ErrorResponse) {
                final String msg = ((ErrorResponse) response).getMessage();
                if (msg != null && msg.length() > 0) {
                    post(new Runnable() {
                        @Override
                        public void run () {
                            Toast toast = Toast.makeText(getContext(), msg, Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    });
                }
            }
        }

        /**
         * Sends the stock code on a line after CRLF; the reply arrives at receive above.
         */
        @Override
        public void request () {
            String param = "\r\n" + "stockcode=" + item.stockCode;
            try {
                MiddlewareProxy.request(2205, 1260, RequestManager.newRequestId(this), param);
            } catch (QueueFullException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks the new value against the live quote and the loaded limits, showing a tip and
     * stopping at the first failure. A rise-to value must lie between the current price xj and
     * riseDropLimit; with xj at 10.00, 9.50 gets the below-price tip and 12.00 passes under the
     * 99999 fallback. A drop-to value must not exceed xj, and the five-minute rules only have
     * upper limits. On success the panel close and a SetValueRequest are posted to the UI thread.
     */
    private void checkPriceRule (final PrewraningAddCondition.PriceCondition condition, final StockWarningItem item, final double value) {
        if (condition == null || item == null) {
            return;
        }
        if (TEMPLATE_RISE_TO.equals(item.templates)) {
            double xj = condition.getPrice();
            if (value > riseDropLimit) {
                showTip("股价过高", item.id);
                return;
            } else if (value < xj) {
                showTip("提示：低于当前价", item.id);
                return;
            }
        } else if (TEMPLATE_DROP_TO.equals(item.templates)) {
            double xj = condition.getPrice();
            if (value > xj) {
                showTip("提示：高于当前价", item.id);
                return;
            }
        } else if (TEMPLATE_DAY_RISE.equals(item.templates)) {
            double zf = condition.getChange();
            if (value > riseLimit) {
                showTip("提示：日涨幅过高", item.id);
                return;
            } else if (value < zf) {
                showTip("提示：低于当前涨幅", item.id);
                return;
            }
        } else if (TEMPLATE_DAY_DROP.equals(item.templates)) {
            double zf = condition.getChange();
            if (zf > dropLimit) {
                showTip("提示：日跌幅过高", item.id);
                return;
            } else if (value < Math.abs(zf)) {
                showTip("提示：低于当前跌幅", item.id);
                return;
            }
        } else if (TEMPLATE_FIVE_MIN_RISE.equals(item.templates)) {
            if (value > fiveMinRiseLimit) {
                showTip("提示：涨跌幅过高", item.id);
                return;
            }
        } else if (TEMPLATE_FIVE_MIN_DROP.equals(item.templates)) {
            if (value > fiveMinDropLimit) {
                showTip("提示：涨跌幅过高", item.id);
                return;
            }
        } else {
            // An unknown template ends the edit without a tip or a request.
            return;
        }

        post(new Runnable() {
            @Override
            public void run () {
                hideEditPanel();

                setValueRequest = new SetValueRequest(item.id, value);
                setValueRequest.request();
            }
        });
    }

    /**
     * Writes tip into the open panel's input_tip only while id still equals selectedId, so a late
     * reply for a row the user has left shows nothing. The first time the tip becomes visible,
     * pendingScroll is set so the next layout scrolls the taller row into view.
     */
    private void showTip (final String tip, final String id) {
        if (tip == null || id == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run () {
                if (id.equals(selectedId)) {
                    if (editLayout == null) {
                        return;
                    }

                    TextView tv = (TextView) editLayout.findViewById(R.id.input_tip);
                    if (tv != null) {
                        if (tv.getVisibility() != View.VISIBLE) {
                            pendingScroll = true;
                        }

                        tv.setVisibility(View.VISIBLE);
                        tv.setText(tip);
                    }
                }
            }
        });
    }

    /**
     * Final step of an edit: stores the new value for alarmId on the server.
     */
    private class SetValueRequest implements ResponseReceiver {

        private String SET_VALUE_URL = "host=alarm\r\n"
                + "url=index.php?reqtype=setalarmvalue&platform=gphone&appname=";

        private String alarmId;

        private double newValue;

        public SetValueRequest (String id, double value) {
            alarmId = id;
            newValue = value;
        }

        @Override
        public void receive (Response response) {
            if (response instanceof BinaryResponse) {
                BinaryResponse binaryResponse = (BinaryResponse) response;

                // Only a status 4 reply is parsed; any other status falls through to the
                // unregister.
                if (binaryResponse.getStatus() == 4) {
                    InputStream in = new ByteArrayInputStream(binaryResponse.getData());

                    final SetValueResult result = ResponseParser.getInstance().parseSetValue(in);
                    if (result != null) {
                        // Code 1 shows the success toast, ends editing and applies the returned id
                        // through updateLocalItem. Code 0 shows a failure toast, and other codes
                        // do nothing.
                        if (result.getCode() == 1) {
                            post(new Runnable() {
                                @Override
                                public void run () {
                                    String prompt = getResources().getString(R.string.price_warning_notice14);
                                    ToastUtil.makeToast(getContext(), prompt, 4000, 0).show();

                                    editingIndex = -1;
                                    updateLocalItem(result.getValue());
                                }
                            });
                        } else if (result.getCode() == 0) {
                            post(new Runnable() {
                                @Override
                                public void run () {
                                    String prompt = getResources().getString(R.string.price_warning_notice15);
                                    ToastUtil.makeToast(getContext(), prompt, 2000, 0).show();
                                }
                            });
                        }
                    }

                }
            }
            // Runs at the end of receive whatever the reply type, so one SetValueRequest handles
            // one reply.
            RequestManager.unregister(this);
        }

        @Override
        public void request () {
            try {
                int requestId = RequestManager.newRequestId(this);
                String request = buildSetValueUrl();
                if (request == null || "".equals(request)) {
                    return;
                }

                MiddlewareProxy.request(4203, 1101, requestId, request);

            } catch (QueueFullException e) {
                e.printStackTrace();
            }
        }

        /**
         * Unlike the list and delete requests, this one sends no account, only id, value and
         * userid. The value is appended as a raw double, so 12.5 goes out as "12.5".
         */
        private String buildSetValueUrl () {
            UserInfo userInfo = MiddlewareProxy.getUserInfo();
            if (userInfo == null || userInfo.getAccount() == null) {
                return null;
            }

            StringBuffer strBuffer = new StringBuffer(SET_VALUE_URL);
            strBuffer.append(getResources().getString(R.string.prewarning_appname));
            strBuffer.append("&id=").append(alarmId);
            strBuffer.append("&value=").append(newValue);

            String userId = userInfo.getUserId();
            if (userId == null) {
                userId = "";
            }
            strBuffer.append("&userid=").append(UrlCodec.encode(userId.trim()));
            return strBuffer.toString();
        }

        /**
         * The server returns a new id for the changed alert; without one, the whole list is
         * reloaded. With one, the row holding alarmId is taken out, its value reformatted, the new
         * text put in place of the old value in its description, its id replaced, and the row put
         * first. For example, a value of "10.00" set to 12.5 on a two-decimal stock becomes
         * "12.50".
         */
        private void updateLocalItem (String newId) {
            if (newId == null || "".equals(newId)) {
                requestRefresh();
                return;
            }
            List<StockWarningItem> items = adapter.getItems();
            if (items == null || items.size() <= 0) {
                return;
            }
            StockWarningItem item = null;
            // Stops at the first row with a matching id; later rows with the same id stay where
            // they are.
            for (int i = 0; i < items.size() && item == null; i++) {
                if (alarmId.equals(items.get(i).id)) {
                    item = items.remove(i);
                }
            }
            // A list refreshed after the change no longer holds the old id and already shows it.
            if (item == null) {
                return;
            }

            String oldVal = item.value;
            String oldDesc = item.describe;
            String stockcode = item.stockCode;
            String newVal = formatPrice(stockcode, newValue);
            String newDesc = oldDesc.replaceAll(oldVal, newVal);

            item.value = newVal;
            item.describe = newDesc;
            item.id = newId;

            items.add(0, item);

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Deletes one alert on the server and, on success, removes it from the list.
     */
    private class DeleteWarningRequest implements ResponseReceiver {

        private static final String DELETE_URL = "host=alarm\r\n"
                + "url=index.php?reqtype=deletealarm&platform=gphone&appname=";

        private String alarmId;

        public DeleteWarningRequest (String id) {
            alarmId = id;
        }

        @Override
        public void receive (Response response) {
            if (response instanceof BinaryResponse) {
                BinaryResponse binaryResponse = (BinaryResponse) response;

                // Only a status 4 reply is parsed; any other status only unregisters.
                if (binaryResponse.getStatus() == 4) {
                    InputStream in = new ByteArrayInputStream(binaryResponse.getData());

                    final DeleteResult result = ResponseParser.getInstance().parseDelete(in);
                    if (result != null) {
                        // Code 1 shows the success toast, removes the first row whose id matches,
                        // and clears editingIndex. If the list is then empty, the empty tip
                        // replaces it. Code 0 shows a failure toast.
                        if (result.getCode() == 1) {
                            post(new Runnable() {
                                @Override
                                public void run () {
                                    String prompt = getResources().getString(R.string.price_warning_notice10);
                                    ToastUtil.makeToast(getContext(), prompt, 2000, 0).show();

                                    List<StockWarningItem> items = adapter.getItems();
                                    if (items == null || items.size() <= 0) {
                                        return;
                                    }
                                    StockWarningItem item = null;
                                    for (int i = 0; i < items.size(); i++) {
                                        item = items.get(i);
                                        if (alarmId.equals(item.id)) {
                                            items.remove(item);
                                            break;
                                        }
                                    }

                                    editingIndex = -1;
                                    adapter.notifyDataSetChanged();

                                    if (items.size() == 0) {
                                        tipLayout.setVisibility(View.VISIBLE);
                                        refreshList.setVisibility(View.GONE);
                                    }
                                }
                            });
                        } else if (result.getCode() == 0) {
                            post(new Runnable() {
                                @Override
                                public void run () {
                                    String prompt = getResources().getString(R.string.price_warning_notice11);
                                    ToastUtil.makeToast(getContext(), prompt, 2000, 0).show();
                                }
                            });
                        }
                    }
                }
            }
            // Runs at the end of receive whatever the reply type.
            RequestManager.unregister(this);
        }

        @Override
        public void request () {
            try {
                int requestId = RequestManager.newRequestId(this);
                String request = buildDeleteUrl();
                if (request == null || "".equals(request)) {
                    return;
                }

                MiddlewareProxy.request(4203, 1101, requestId, request);

            } catch (QueueFullException e) {
                e.printStackTrace();
            }
        }

        /**
         * Sends the account, userid and alert id. A missing account or an encoding failure gives
         * null, which request treats as nothing to send.
         */
        private String buildDeleteUrl () {
            UserInfo userInfo = MiddlewareProxy.getUserInfo();
            if (userInfo == null || userInfo.getAccount() == null) {
                return null;
            }

            try {
                String url = new StringBuilder(DELETE_URL).append(getResources().getString(R.string.prewarning_appname))
                        .append("&account=").append(URLEncoder.encode(UrlCodec.encode(userInfo.getAccount().trim()), "UTF-8"))
                        .toString();

                String userId = userInfo.getUserId();
                if (userId == null) {
                    userId = "";
                }
                url += "&userid=" + UrlCodec.encode(userId.trim());
                url += "&id=" + alarmId;

                return url;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Fetches the page after the last loaded item and appends it to the list.
     */
    private class LoadMoreRequest implements ResponseReceiver {
        @Override
        public void receive (Response response) {
            // Any reply cancels the timeout message and ends the pull animation, even one that
            // cannot be parsed.
            handler.removeMessages(MSG_REFRESH);
            completeRefreshLater();
            if (response instanceof BinaryResponse) {
                BinaryResponse binaryResponse = (BinaryResponse) response;

                InputStream in = new ByteArrayInputStream(binaryResponse.getData());
                final ArrayList<StockWarningItem> items = parseAlarms(in);

                post(new Runnable() {
                    @Override
                    public void run () {
                        // An empty page turns pull-up off. A short page is appended and then also
                        // turns it off, while a full page keeps it on.
                        if (items == null || items.size() == 0) {
                            refreshList.setMode(Mode.PULL_FROM_START);
                            return;
                        }
                        adapter.appendItems(items);
                        if (items.size() >= PAGE_SIZE) {
                            refreshList.setMode(Mode.BOTH);
                        } else {
                            refreshList.setMode(Mode.PULL_FROM_START);
                        }
                    }
                });
            }
            RequestManager.unregister(this);
        }

        @Override
        public void request () {
            try {
                int requestId = RequestManager.newRequestId(this);
                String request = getRequestText(TYPE_NEXT_PAGE);
                if (request == null || "".equals(request)) {
                    return;
                }

                MiddlewareProxy.request(4203, 1101, requestId, request, true, false);

            } catch (QueueFullException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reloads the first page, replacing every row in the adapter.
     */
    private class RefreshRequest implements ResponseReceiver {
        @Override
        public void receive (Response response) {
            handler.removeMessages(MSG_REFRESH);
            completeRefreshLater();
            if (response instanceof BinaryResponse) {
                BinaryResponse binaryResponse = (BinaryResponse) response;

                InputStream in = new ByteArrayInputStream(binaryResponse.getData());
                final ArrayList<StockWarningItem> items = parseAlarms(in);
                if (items != null && items.size() > 0) {
                    post(new Runnable() {
                        @Override
                        public void run () {
                            adapter.replaceItems(items);
                            // As in receive, a short page keeps the current mode, so pull-up stays
                            // on if it was on before.
                            if (items.size() >= PAGE_SIZE) {
                                refreshList.setMode(Mode.BOTH);
                            }
                            tipLayout.setVisibility(View.GONE);
                            refreshList.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    post(new Runnable() {
                        @Override
                        public void run () {
                            tipLayout.setVisibility(View.VISIBLE);
                            refreshList.setVisibility(View.GONE);
                        }
                    });
                }
            }

            RequestManager.unregister(this);
        }

        @Override
        public void request () {
            try {
                int requestId = RequestManager.newRequestId(this);
                String request = getRequestText(1);
                if (request == null || "".equals(request)) {
                    return;
                }

                MiddlewareProxy.request(4203, 1101, requestId, request, true, false);

            } catch (QueueFullException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pull-parses the alert XML. An item start tag creates a StockWarningItem; child elements fill
     * its fields only while one is open, and the item's end tag adds it to the list. Values
     * outside an item are read and dropped. On a parse or IO error the items completed so far are
     * returned, and if none were completed the result is null.
     */
    private ArrayList<StockWarningItem> parseAlarms (InputStream in) {
        if (in == null) {
            return null;
        }
        ArrayList<StockWarningItem> items = null;
        StockWarningItem item = null;

        try {
            XmlPullParser pullParser = Xml.newPullParser();
            pullParser.setInput(in, "UTF-8");
            int eventType = pullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName is null for text events; each comparison calls equals on the constant,
                // so a null name matches no tag.
                String nodeName = pullParser.getName();
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if (ITEM_TAG.equals(nodeName)) {
                            item = new StockWarningItem();
                        }
                        if (ID_TAG.equals(nodeName)) {
                            // nextText reads the element's text and leaves the parser on its end
                            // tag, so next() then moves past that element.
                            String id = pullParser.nextText();
                            if (item != null) {
                                item.id = id;
                            }
                        } else if (STOCKINFO_TAG.equals(nodeName)) {
                            String info = pullParser.nextText();
                            if (item != null) {
                                item.stockInfo = info;
                            }
                        } else if (STOCKCODE_TAG.equals(nodeName)) {
                            String code = pullParser.nextText();
                            if (item != null) {
                                item.stockCode = code;
                            }
                        } else if (DESCRIBE_TAG.equals(nodeName)) {
                            String description = pullParser.nextText();
                            if (item != null) {
                                item.describe = description;
                            }
                        } else if (DATATIME_KEY.equals(nodeName)) {
                            String datetime = pullParser.nextText();
                            if (item != null) {
                                item.dateTime = datetime;
                            }
                        } else if (TEMPLATES_KEY.equals(nodeName)) {
                            String templates = pullParser.nextText();
                            if (item != null) {
                                item.templates = templates;
                            }
                        } else if (VALUE_KEY.equals(nodeName)) {
                            String value = pullParser.nextText();
                            if (item != null) {
                                item.value = value;
                            }
                        } else if (STATE_KEY.equals(nodeName)) {
                            String state = pullParser.nextText();
                            // Non-numeric state or type text is logged and leaves the field at its
                            // prior value.
                            if (item != null && state != null) {
                                try {
                                    item.state = Integer.parseInt(state);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (TYPE_KEY.equals(nodeName)) {
                            String type = pullParser.nextText();
                            if (item != null && type != null) {
                                try {
                                    item.type = Integer.parseInt(type);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (ITEM_TAG.equals(nodeName) && item != null) {
                            if (items == null) {
                                items = new ArrayList<StockWarningItem>();
                            }
                            items.add(item);
                            item = null;
                        }
                        break;
                    default:
                        break;
                }

                eventType = pullParser.next();
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return items != null && items.size() >= 0 ? items : null;
    }

    /**
     * Used when a value change returns no new id, so the whole first page is fetched again.
     */
    private void requestRefresh () {
        refreshRequest = new RefreshRequest();
        refreshRequest.request();
    }

    /**
     * Reads the bound input and rounds it with formatPrice. Empty text, a lone ".", a null item or
     * unparsable text give null.
     */
    private String formatInputValue (StockWarningItem item) {
        String val = valueEdit.getText().toString();
        if (val == null || "".equals(val) || ".".equals(val) || item == null) {
            return null;
        }
        try {
            return formatPrice(item.stockCode, Double.parseDouble(val));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * US and HK codes keep three decimals and all others two, so 12.3456 gives "12.346" or
     * "12.35".
     */
    private String formatPrice (String code, double val) {
        if (MiddlewareProxy.isUSStock(code) || MiddlewareProxy.isHKStock(code)) {
            return new DecimalFormat("#0.000").format(val);
        }

        return decimalFormat.format(val);
    }

    /**
     * First, local step of an edit. It rejects a value equal to the stored one, or above the
     * template's loaded limit, and then asks ModifyPriceRequest for the live quote. A stored value
     * that does not parse shows a toast and stops.
     */
    private void submitModify (StockWarningItem item, double val) {
        double oldVal;
        try {
            oldVal = Double.parseDouble(item.value);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.makeToast(getContext(), "非法字符", 2000, 0).show();
            return;
        }
        // The comparison is made after rounding, so typing 10.001 against a stored 10.00 on a
        // two-decimal stock counts as unchanged.
        if (oldVal == val) {
            showTip("数值没有变化", item.id);
            return;
        }

        if (TEMPLATE_RISE_TO.equals(item.templates)) {
            if (val > riseDropLimit) {
                showTip("股价过高", item.id);
                return;
            }
        } else if (TEMPLATE_DROP_TO.equals(item.templates)) {
            if (val > dropToLimit) {
                showTip("股价过高", item.id);
                return;
            }
        } else if (TEMPLATE_DAY_RISE.equals(item.templates)) {
            if (val > riseLimit) {
                showTip("日涨幅过高", item.id);
                return;
            }
        } else if (TEMPLATE_DAY_DROP.equals(item.templates)) {
            if (val > dropLimit) {
                showTip("日跌幅过高", item.id);
                return;
            }
        } else if (TEMPLATE_FIVE_MIN_RISE.equals(item.templates) || TEMPLATE_FIVE_MIN_DROP.equals(item.templates)) {
            // Both five-minute templates share this branch; the ternary picks the rise or the drop
            // limit.
            if (val > (TEMPLATE_FIVE_MIN_RISE.equals(item.templates) ? fiveMinRiseLimit : fiveMinDropLimit)) {
                showTip("涨跌幅过高", item.id);
                return;
            }
        } else {
            return;
        }

        modifyRequest = new ModifyPriceRequest(item, val);
        modifyRequest.request();
    }

    /**
     * Pull-down reloads the first page and pull-up loads the next. Each also schedules the 20 s
     * timeout that ends the animation if no reply cancels it first.
     */
    private class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        @Override
        public void onPullDownToRefresh (PullToRefreshBase<ListView> refreshView) {
            refreshRequest = new RefreshRequest();
            refreshRequest.request();
            handler.sendEmptyMessageDelayed(MSG_TIMEOUT, REFRESH_DELAY_MS);
        }

        @Override
        public void onPullUpToRefresh (PullToRefreshBase<ListView> refreshView) {
            loadMoreRequest = new LoadMoreRequest();
            loadMoreRequest.request();
            handler.sendEmptyMessageDelayed(MSG_TIMEOUT, REFRESH_DELAY_MS);
        }
    }

    /**
     * Records the row as editingIndex and its id as selectedId before binding, because getView and
     * showTip read both fields.
     */
    @Override
    public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
        hideKeyboard();
        List<StockWarningItem> items = adapter.getItems();
        if (items == null) {
            return;
        }
        // 列表首位是下拉刷新头部
        editingIndex = position - 1;
        StockWarningItem item = items.get(editingIndex);
        if (item == null) {
            return;
        }
        selectedId = item.id;

        bindEditPanelAnimated(view, item.value);
    }

    /**
     * Binds the tapped row's panel and slides it in. notifyDataSetChanged runs first so getView
     * shows this panel and hides the others, and then the controls are taken from the clicked
     * view. A panel opened earlier for another row is hidden, and the animation start records this
     * one as cachedEditLayout.
     */
    private void bindEditPanelAnimated (View container, String value) {
        listView.setFocusable(false);

        if (container == null) {
            return;
        }

        // Lets the next onLayout scroll the now taller row into view.
        pendingScroll = true;

        adapter.notifyDataSetChanged();

        editLayout = (LinearLayout) container.findViewById(R.id.edit_layout);
        container.findViewById(R.id.line1).setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.list_divide_color));
        container.findViewById(R.id.input_tip).setVisibility(View.GONE);
        finishButton = (Button) container.findViewById(R.id.finish_btn);
        finishButton.setBackgroundResource(ThemeManager.getDrawableRes(
                getContext(), R.drawable.stock_warning_del_btn));
        finishButton.setOnClickListener(this);
        finishButton.setTextColor(ThemeManager.getColor(getContext(), R.color.new_blue));
        cancelButton = (Button) container.findViewById(R.id.cancel_btn);
        cancelButton.setBackgroundResource(ThemeManager.getDrawableRes(
                getContext(), R.drawable.stock_warning_del_btn));
        cancelButton.setOnClickListener(this);
        cancelButton.setTextColor(ThemeManager.getColor(getContext(), R.color.new_blue));
        deleteButton = (Button) container.findViewById(R.id.delete_btn);
        deleteButton.setBackgroundResource(ThemeManager.getDrawableRes(
                getContext(), R.drawable.stock_warning_del_btn));
        deleteButton.setOnClickListener(this);
        deleteButton.setTextColor(ThemeManager.getColor(getContext(), R.color.new_blue));
        valueEdit = (EditText) container.findViewById(R.id.value_edit);
        valueEdit.setText(value);
        valueEdit.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        // Puts the cursor after the existing value so typing continues from the end.
        valueEdit.setSelection(valueEdit.getText().length());
        valueEdit.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.stock_warning_edit_bg));
        valueEdit.addTextChangedListener(new PriceTextWatcher());
        valueEdit.setOnClickListener(this);

        if (cachedEditLayout == null) {
            cachedEditLayout = (LinearLayout) container.findViewById(R.id.edit_layout);
        } else if (cachedEditLayout != editLayout) {
            cachedEditLayout.setVisibility(View.GONE);
        }

        editLayout.setVisibility(View.VISIBLE);

        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.push_right_in);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart (Animation animation) {
                cachedEditLayout = editLayout;
            }

            @Override
            public void onAnimationRepeat (Animation animation) {
            }

            @Override
            public void onAnimationEnd (Animation animation) {
            }
        });

        editLayout.startAnimation(anim);
    }

    /**
     * Variant without animation, used by getView when the row it binds is the editing row; it
     * points editLayout and the buttons at that row. When value is empty, valueEdit keeps the
     * input it was bound to before.
     */
    private void bindEditPanel (View container, String value) {
        if (container == null) {
            return;
        }
        editLayout = (LinearLayout) container;
        container.findViewById(R.id.line1).setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.list_divide_color));
        finishButton = (Button) container.findViewById(R.id.finish_btn);
        finishButton.setBackgroundResource(ThemeManager.getDrawableRes(
                getContext(), R.drawable.stock_warning_del_btn));
        finishButton.setOnClickListener(this);
        finishButton.setTextColor(ThemeManager.getColor(getContext(), R.color.new_blue));
        cancelButton = (Button) container.findViewById(R.id.cancel_btn);
        cancelButton.setBackgroundResource(ThemeManager.getDrawableRes(
                getContext(), R.drawable.stock_warning_del_btn));
        cancelButton.setOnClickListener(this);
        cancelButton.setTextColor(ThemeManager.getColor(getContext(), R.color.new_blue));
        deleteButton = (Button) container.findViewById(R.id.delete_btn);
        deleteButton.setBackgroundResource(ThemeManager.getDrawableRes(
                getContext(), R.drawable.stock_warning_del_btn));
        deleteButton.setOnClickListener(this);
        deleteButton.setTextColor(ThemeManager.getColor(getContext(), R.color.new_blue));
        if (value == null || "".equals(value)) {
            return;
        }
        valueEdit = (EditText) container.findViewById(R.id.value_edit);
        valueEdit.setText(value);
        valueEdit.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        valueEdit.setSelection(value.length());
        valueEdit.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.stock_warning_edit_bg));
        valueEdit.addTextChangedListener(new PriceTextWatcher());
        valueEdit.setOnClickListener(this);
    }

    /**
     * Creates and registers the custom keyboard only once, then attaches the given input to it
     * with input type 2.
     */
    private void showKeyboard (EditText inputView) {
        if (keyboard == null) {
            keyboard = new HexinKeyboard(getContext());
            MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboard);
            keyboard.setCallback(new KeyboardCallback() {
                @Override
                public void onKeyboardShow (int keyboardType, final View input) {
                    // scrollBase is taken only at the first show, so later shows measure against
                    // the same height.
                    if (scrollBase == 0) {
                        scrollBase = getHeight();
                    }
                    keepEditVisible(input);
                }

                @Override
                public void onKeyboardHide (int keyboardType, View input) {
                    resetScroll();
                }
            });
        }

        KeyboardInput targetInput = new KeyboardInput(inputView, 2);
        keyboard.attachInput(targetInput);
    }

    /**
     * Set once from the function switch in onFinishInflate.
     */
    private boolean hideEndTime;

    /**
     * Scrolls this view up so the input's bottom clears the keyboard, or eases back when it is
     * already scrolled and the input sits above the limit. Inputs that are not an EditText are
     * ignored.
     */
    private void keepEditVisible (final View input) {
        if (!(input instanceof EditText)) {
            return;
        }
        Rect editRect = new Rect();
        input.getGlobalVisibleRect(editRect);

        // With a 1920 screen and a 700 keyboard the limit is 1220. An input ending at 1400 with no
        // scroll gives dest = scrollBase + 180, so scrollTo(0, 180). If the view is already
        // scrolled by 180 and the input now ends at 1040, dest - scrollBase = 180 - 180 = 0, so
        // the view returns to the top.
        int visibleLimit = screenHeight - keyboard.getHeight();
        int dest = scrollBase;
        if (visibleLimit < editRect.bottom) {
            dest += editRect.bottom - visibleLimit + getScrollY();
        } else if (getScrollY() > 0) {
            dest = scrollBase + getScrollY() - (visibleLimit - editRect.bottom);
        }

        // The first call only schedules re-runs at 100 ms and 200 ms; needScrollOnce is false by
        // then, so both re-runs scroll.
        if (needScrollOnce) {
            needScrollOnce = false;
            postDelayed(new Runnable() {
                @Override
                public void run () {
                    keepEditVisible(input);
                }
            }, 100);
            postDelayed(new Runnable() {
                @Override
                public void run () {
                    keepEditVisible(input);
                }
            }, 200);
        } else {
            scrollTo(0, dest - scrollBase);
        }
    }

    /**
     * Records every change as the typed text for selectedId, which getView reads back when it
     * rebinds the editing row.
     */
    private class PriceTextWatcher implements TextWatcher {
        public PriceTextWatcher () {
        }

        @Override
        public void onTextChanged (CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged (CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged (Editable s) {
            editValues[0] = selectedId;
            editValues[1] = s.toString();
        }
    };


    /**
     * 返回该界面对外提供的标题button
     */
    @Override
    public TitleStruct getTitleStruct () {
        // Stays null unless hasTitleMenu is set. The my-alerts tab is drawn as selected, and only
        // the add tab gets a click handler, which closes the keyboard and navigates.
        TitleStruct titleStruct = null;

        if(hasTitleMenu) {
            titleStruct = new TitleStruct();
            View view  = LayoutInflater.from(getContext()).inflate(R.layout.view_stock_prewarning_menu,null);

            Button addPrewarningTab = (Button)view.findViewById(R.id.add_warning_btn);
            Button myPrewarningTab  = (Button)view.findViewById(R.id.my_warning_btn);

            addPrewarningTab.setTextColor(ThemeManager.getColor(getContext(), R.color.stock_price_prewarning_unselected_color));
            addPrewarningTab.setBackgroundResource(R.drawable.stock_warning_menu_left_normal_common);
            myPrewarningTab.setTextColor(ThemeManager.getColor(getContext(), R.color.stock_price_prewarning_color));
            myPrewarningTab.setBackgroundResource(R.drawable.stock_warning_menu_right_selected_common);
            addPrewarningTab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick (View view) {
                    hideKeyboard();
                    StatisticsUtil.recordClick("tianjiayujing");
                    MiddlewareProxy.executorAction(new GotoFrameAction(1, 2104));
                }
            });

            titleStruct.setCustomView(view);
        }

        return titleStruct;
    }

    @Override
    public void onActivity () {
    }

    @Override
    public boolean getBottomVisiable () {
        return false;
    }

    @Override
    public void onComponentContainerForeground () {
    }

    @Override
    public void onComponentContainerBackground () {
    }

    @Override
    public void onComponentContainerRemove () {
    }
}
