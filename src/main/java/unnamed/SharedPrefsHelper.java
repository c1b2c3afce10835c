/*
 * Keeps app settings in Android SharedPreferences files. A long list of string constants supplies
 * file names and keys, and static helpers read, write or remove one typed value per call. A save
 * method stages the value on a fresh Editor and commits it synchronously, and a get method returns
 * the stored value or a default. The class holds no state of its own, so callers share data only
 * through the preference files, matched on the exact strings below. A value must be read back with
 * the getter for the type it was saved as, because the library does not convert between int, long,
 * boolean and String.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtanix.plat.android.HexinApplication;

/**
 * Static helper over Android SharedPreferences. Every call opens the file named by `name` with
 * Context.MODE_PRIVATE and touches a single `key`. A null Context never throws. Writes
 * are then skipped without notice, and reads return their default. The two- and three-argument
 * overloads pass HexinApplication.getInstance() as the Context, so they follow the same null rules.
 */
public class SharedPrefsHelper {
    public static final int INVALID_VALUE = -2;
    /**
     * Every constant here is a compile-time String constant, so Java copies its value into each
     * class that uses it. After a value changes, every user must be recompiled, or it keeps
     * reading and writing under the old string. Changing a value also leaves data saved under the
     * old string in the file but out of reach, because lookups match the exact text.
     */
    public static final String SP_HEXIN_HANGQING = "_sp_hexin_hangqing";
    /**
     * None of the helper methods checks whether a constant is a file name or a key, so any of
     * these strings can be passed in either role. Pairing a key with its file is up to each
     * caller. Reading a key from a file other than the one it was saved in returns the getter's
     * default.
     */
    public static final String WEITUO_SHOUYE_STEPTWO_RZRQ_SWITCH = "weituo_shouye_steptwo_rzrq_switch";
    public static final String WEITUO_LOGIN_STEPTWO_RZRQ = "weituo_login_steptwo_rzrq";
    public static final String WEITUO_IS_INIT_SP = "weituo_is_init_sp";
    public static final String WEITUO_LOGIN_INDEX = "weituo_login_index";
    public static final String WEITUO_ACCOUNT = "weituo_account";
    public static final String WEITUO_COM_PASSWORD = "weituo_com_password";
    public static final String WEITUO_SAVE_ACCOUNT = "weituo_save_account";
    public static final String WEITUO_SAVE_COM_PASSWORD = "weituo_save_com_password";
    public static final String WEITUO_LOGIN_RZRQ_PWD_SAME_HS = "weituo_login_rzrq_pwd_same_hs";
    public static final String GMGJY_ACCOUNT = "_sp_gmgjy_account";
    /**
     * When a value like this is passed as the name, Android keeps that file as the name plus
     * ".xml" in the app's shared_prefs directory. Each distinct name is therefore a separate file
     * on disk that is loaded on its own.
     */
    public static final String SP_APPLICATION_DA = "sp_application_da";
    public static final String HANGQING_HIDE_TIPS_ETF_NAME = "hangqing_hide_tips_etf_name";
    public static final String HANGQING_HIDE_TIPS_ETF_KEY = "hangqing_hide_tips_etf_key";
    public static final String HANGQING_HIDE_TIPS_GZQH = "hangqing_hide_tips_gzqh";
    public static final String HANGQING_HIDE_TIPS_A50 = "hangqing_hide_tips_a50";
    public static final String HANGQING_HIDE_REDDOT_GZQH = "hangqing_hide_reddot_gzqh";
    public static final String HANGQING_HIDE_REDDOT_NAVIBAR = "hangqing_hide_reddot_navibar";
    public static final String SP_LAST_DA_TIME = "sp_last_da_time";
    public static final String SP_ME_WT_YINDAO = "sp_me_wt_yindao";
    public static final String SP_WT_SAVE_ACCOUNT = "sp_wt_save_account";
    public static final String WT_PHONE_NUMBER_REMAIN_TIMES = "_sp_wt_phone_number_remain_times";
    public static final String SP_HEXIN_TABLE = "_sp_hexin_table";
    public static final String SP_FIRSTPAGE = "sp_firstpage";
    public static final String SP_ZXQYGZ = "sp_zxqygz";
    public static final String SP_KLINE_TECH_SETTING = "sp_kline_tech_setting";
    public static final String SP_COSTLINE_SETTING = "sp_costline_setting";
    public static final String SP_COSTLINE_DISPLAY_COUNT = "sp_costline_display_count";
    public static final String SP_COSTLINE_GUIDE_DISPLAY = "sp_costline_guide_display";
    public static final String SP_KLINE_TECH_SETTING2 = "sp_kline_tech_setting2";
    public static final String SP_KGAP_SETTING = "sp_kgap_setting";
    public static final String SP_KEY_KGAP_SETTING = "sp_key_kgap_setting";
    public static final String SP_KEY_TIMES_BSPOINT = "sp_key_times_bspoint";
    public static final String SP_KEY_FLAG_BSPOINT = "sp_key_flag_bspoint";
    public static final String SP_KEY_SWITCH_BSPOINT = "sp_key_switch_bspoint";
    /**
     * This key's string differs from SP_KLINE_AVERAGE_OPEN only by the extra "_key" part. The two
     * are separate entries, so swapping one constant for the other reads or writes different data.
     */
    public static final String SP_KEY_KLINE_AVERAGE_OPEN = "sp_key_kline_average_open";
    public static final String SP_KEY_BID_SWITCH_SETTING = "sp_key_bid_switch_setting";
    public static final String SP_FIRST_LOAD_TECH_KEY = "sp_first_load_tech_key";
    public static final String SP_TECH_SETTING = "sp_tech_setting";
    public static final String SP_TECH_BSPOINT = "sp_tech_bspoint";
    public static final String SP_TECH_COSTLINE_STATE = "sp_tech_costline_state";
    public static final String SP_KEY_KLINE_STRATEGY = "sp_key_kline_strategy";
    public static final String SP_KLINE_AVERAGE_OPEN = "sp_kline_average_open";
    public static final String SP_NAME_BID_SWITCH_STATU = "sp_name_bid_switch_statu";
    public static final String SP_IS_FIRST_LOAD_TECH_NAME = "sp_is_first_load_tech_name";
    public static final String SP_KLINE_STRATEGY = "sp_kline_strategy";
    public static final String SP_CFQ_SETTING = "sp_cfq_setting";
    public static final String SP_KEY_CFQ_SETTING = "sp_key_cfq_setting";
    public static final String SP_FENSHI_TECH_SETTING = "sp_fenshi_tech_setting";
    public static final String SP_IS_OPEN_XGCBJ = "sp_is_open_xgcbj";
    public static final String SP_KEY_XGSG = "sp_key_xgsg";
    public static final String SP_STATISTIC_CACHE = "sp_statistic_cache";
    public static final String DBXG_PAGE_ID = "dbxg_page_id";
    public static final String GG_MARKET_ID = "gg_market_id";
    public static final String GG_BANKUAI_ID = "gg_bankuai_id";
    public static final String GG_BANKUAI_NAME = "gg_bankuai_name";
    public static final String PC_SYCHNO = "pc_sychno";
    public static final String USERNAMES = "usernames";
    public static final String ZJLX_GG_MARKET_ID = "zjlx_gg_market_id";
    public static final String ZJLX_GG_MARKET_NAME = "zjlx_gg_market_name";
    public static final String ZJLX_GG_BANKUAI_ID = "zjlx_gg_bankuai_id";
    public static final String ZJLX_GG_BANKUAI_NAME = "zjlx_gg_bankuai_name";
    public static final String BANKUAI_ORDER_ID = "bankuai_order_id";
    public static final String BANKUAI_NAME = "bankuai_name";
    public static final String BANKUAI_ORDER_BY_ID = "bankuai_order_by_id";
    public static final String BANKUAI_ORDER_BY = "bankuai_order_by";
    public static final String ZJLX_GG_ORDER_BY_ID = "zjlx_gg_order_by_id";
    public static final String ZJLX_GG_ORDER_BY = "zjlx_gg_order_by";
    public static final String ZJLX_BANKUAI_ORDER_BY_ID = "zjlx_bankuai_order_by_id";
    public static final String ZJLX_BANKUAI_NAME = "zjlx_bankuai_name";
    public static final String ZJLX_BANKUAI_ORDER_BY = "zjlx_bankuai_order_by";
    public static final String GGQQ_YINDAO_TIP = "ggqq_yindao_tip";
    public static final String KLINE_ENE_SETTING_YINDAO_TIP = "kline_ene_setting_yindao_tip";
    public static final String SP_ADDTECHGUID_TIP = "_sp_addtechguid_tip";
    public static final String SP_LAST_USERNAME = "_sp_last_username";
    public static final String LAST_WEITUO_LOGIN = "last_weituo_login";
    public static final String SHOW_HK_TIPS = "show_hk_tips";
    public static final String SP_HKSTOCK = "_sp_hkstock";
    public static final String SHOW_HKSTOCK_NEW = "show_hkstock_new";
    public static final String SHOW_YIDONG_STATE = "_sp_show_yidong_state";
    public static final String SP_QSAPP_MZSM = "_sp_qsapp_mzsm";
    public static final String SP_STATUS = "sp_status";
    public static final String SP_MONI_LOGIN_ACCOUNT_INFO = "_sp_moni_login_account_info";
    public static final String SP_USERNAME_RECORD = "_sp_username_record";
    public static final String SP_REQUEST_TIME = "_sp_request_time";
    public static final String SP_SHORTCUT = "_sp_shortcut";
    public static final String SP_LAST_OPAD_REQ_TIME = "sp_last_opad_req_time";
    public static final String SP_IS_NOTIFY_SETTING_SWITCH_STATE = "sp_is_notify_setting_switch_state";
    public static final String SP_IS_NOTIFY_SETTING_CHECK_OUT_STATE = "sp_is_notify_setting_check_out_state";
    public static final String SP_IS_NOTIFY_SETTING_NOTIFY_STATE = "sp_is_notify_setting_notify_state";
    public static final String SP_IS_NOTIFY_SETTING_NOTIFY_STATE_DATE = "sp_is_notify_setting_notify_state_date";
    public static final String SP_KEY_CASH_POPUP_STATE = "sp_key_cash_popup_state";
    public static final String SP_KEY_REQUEST_QUERYACCOUNT = "sp_key_request_queryaccount";
    public static final String SP_WEITUO_CASH_POPUP_STATE = "sp_weituo_cash_popup_state";
    public static final String SHOW_GGT_LOGIN_TIP = "show_ggt_login_tip";
    /**
     * The value ends in an underscore, as a few others here do. If a caller appends text to it,
     * each suffix makes its own key; for example, appending "123" gives
     * "weituo_transfer_in_tip_123". Passed alone, it names a single key that ends in the
     * underscore.
     */
    public static final String WEITUO_TRANSFER_IN_TIP = "weituo_transfer_in_tip_";
    /**
     * This value is in camel case, unlike most keys here. Preference keys are matched
     * case-sensitively, so "zjlxbkggorder" would be a different entry.
     */
    public static final String ZJLX_BK_GG_ORDER = "zjlxBkGgOrder";
    public static final String SHOW_AH_VERSION = "show_ah_version";
    /**
     * This value is "show_menusearch_new", while SP_MENUSEARCH_NEW is "_sp_menusearch_new". The
     * two constants name different entries even within one file.
     */
    public static final String SHOW_MENUSEARCH_NEW = "show_menusearch_new";
    public static final String SP_WEITUO_POPUP_STATE = "sp_weituo_popup_state";
    public static final String LETTER_MAXID = "letter_maxid";
    public static final String SP_SYSTEM_PROPERTY = "sp_system_property";
    public static final String SP_KEY_SYSTEM_PROPERTY_STR = "sp_key_system_property_str";
    public static final String SYSTEM_KEY_PROPERTY_STR_FLAG = "system_key_property_str_flag";
    public static final String SP_KEY_SYSTEM_MIUI_CODE = "sp_key_system_miui_code";
    public static final String SP_KEY_VIRTUAL_VOL = "sp_key_virtual_vol";
    public static final String SP_NAME_VIRTUAL_VOL = "sp_name_virtual_vol";
    public static final String SP_KEY_FIRSTPAGE_NEWSTOCK_TIPS = "sp_key_firstpage_newstock_tips";
    public static final String SP_KEY_PLSGPAGE_NEWSTOCK_TIPS = "sp_key_plsgpage_newstock_tips";
    public static final String SP_KEY_ZXQYGZ_IS_FIRST_APPLY = "sp_key_zxqygz_is_first_apply";
    public static final String SP_KEY_NEWSTOCK_TODAY = "sp_key_newstock_today";
    public static final String SP_KEY_NEWSTOCK_NUM = "sp_key_newstock_num";
    public static final String SP_KEY_NEWSTOCK_NUM_KZZ = "sp_key_newstock_num_kzz";
    public static final String SP_IS_CAPITAL_VISIBLE = "sp_is_capital_visible";
    public static final String SP_KEY_STATUS_CFXF = "sp_key_status_cfxf";
    public static final String SP_IS_CAPITAL_VISIBLE_PT_FIRSTPGE = "sp_is_capital_visible_pt_firstpge";
    public static final String SP_KEY_STATUS_SHOW_GG_LEVEL2 = "sp_key_status_show_gg_level2";
    public static final String SP_FEEDBACK_TABLE = "sp_feedback_table";
    public static final String SP_KEY_FEEDBACK_REQUEST_TIME = "sp_key_feedback_request_time";
    public static final String SP_KEY_RESPONSE_VERSION = "sp_key_response_version";
    public static final String SP_KEY_FEEDBACK_SEND_TIME = "sp_key_feedback_send_time";
    public static final String SP_KEY_HAS_SHOW_FEEDBACK = "sp_key_has_show_feedback";
    public static final String SP_KEY_STATUS_RESENDCONFIG = "sp_key_status_resendconfig";
    public static final String SP_KEY_WTFLAG_REQUESTTIME = "sp_key_wtflag_requesttime";
    public static final String SP_KEY_MG_REINSTALL_REFRESH_WTFLAG = "sp_key_mg_reinstall_refresh_wtflag";
    public static final String SP_KEY_LUAVERSION_REQUESTTIME = "sp_key_luaversion_requesttime";
    public static final String SP_KEY_YYBDETAIL_REQUESTTIME = "sp_key_yybdetail_requesttime";
    public static final String SP_SYN_TIME_AFTER_AUTH_SUCCESS = "_sp_syn_time_after_auth_success";
    public static final String SP_TRADE_CAPITAL = "_sp_trade_capital";
    public static final String SP_WIDGET_PAGE_REQUEST = "_sp_widget_page_request";
    public static final String SP_STATUS_QS = "_sp_status_qs";
    public static final String SP_SAVE_RZRQ_RELOGIN_ACCOUNT = "_sp_save_rzrq_relogin_account";
    public static final String SP_RZRQ_STATE = "sp_rzrq_state";
    public static final String SP_RZRQ_FXJS_VERSION = "sp_rzrq_fxjs_version";
    public static final String SP_RZRQ_FXJS_FLAG = "sp_rzrq_fxjs_flag";
    public static final String SP_WEITUO_FIRSTPAGE_DYNAMIC = "sp_weituo_firstpage_dynamic";
    public static final String SP_KEY_FIRSTPAGE_DYNAMIC_NEWSTOCK = "sp_key_firstpage_dynamic_newstock";
    public static final String SP_KEY_FIRSTPAGE_MZSM_YSXY = "sp_key_firstpage_mzsm_ysxy";
    public static final String SP_FIRSTPAGE_MZSM_YSXY = "sp_firstpage_mzsm_ysxy";
    public static final String SP_KEY_FIRSTPAGE_USER_QUESTIONNAIRE = "sp_key_firstpage_user_questionnaire";
    public static final String SP_DKLC_ME_TGID = "sp_dklc_me_tgid";
    public static final String SP_KEY_DKLC_TGID = "sp_key_dklc_tgid";
    public static final String SP_KEY_HAS_SHOW_HKFENSHI_TIPS = "sp_key_has_show_hkfenshi_tips";
    public static final String SP_KEY_HKUS_FEEDBACK_STATUS = "sp_key_hkus_feedback_status";
    public static final String SP_KEY_HKUS_RT_CRJ_STATUS = "sp_key_hkus_rt_crj_status";
    public static final String SP_DYNAMIC_SERVER_ADDRESS = "_sp_dynamic_server_address";
    public static final String SP_XGSG_PROTOCAL = "sp_xgsg_protocal";
    public static final String KGAPTECHGUID_TIP = "kgaptechguid_tip";
    public static final String SP_MESSAGECENTER_TIME = "sp_messagecenter_time";
    public static final String MYCAPITALTIPCHAKAN = "mycapitaltipchakan";
    public static final String MYCAPITALTIPTONGBU = "mycapitaltiptongbu";
    public static final String SP_GGT = "_sp_ggt";
    public static final String SP_MOREACCOUNT_TIP = "_sp_moreaccount_tip";
    public static final String SP_NAME_NEW_KAIPING_GUIDE = "sp_name_new_kaiping_guide";
    public static final String SP_KEY_NEW_KAIPING_GUIDE = "sp_key_new_kaiping_guide";
    public static final String SP_KEY_FENSHI_MACD = "sp_key_fenshi_macd";
    public static final String SP_NAME_FENSHI_MACD = "sp_name_fenshi_macd";
    public static final String SP_KEY_MOBILE_NUM = "sp_key_mobile_num";
    public static final String SP_KEY_TELE_NUM = "sp_key_tele_num";
    public static final String SP_KEY_UNICOM_NUM = "sp_key_unicom_num";
    public static final String SP_KEY_KEFU_NUM = "sp_key_kefu_num";
    public static final String SP_KEY_ENTER_TXXX_NUM = "sp_key_enter_txxx_num";
    public static final String SP_KEY_SCREEN_ON_TIME = "sp_key_screen_on_time";
    public static final String SP_KEY_USER_SID = "sp_key_user_sid";
    public static final String SP_KEY_FRAMEID_COLLECTION = "sp_key_frameid_collection";
    public static final String SP_KEY_LAND_KLINE = "sp_key_land_kline";
    public static final String SP_NAME_AUTO_TEST_OPEN_STATE = "sp_name_auto_test_open_state";
    public static final String SP_KEY_AUTO_TEST_OPEN_STATE = "sp_key_auto_test_open_state";
    public static final String SP_IDCARD_IMAGE = "sp_idcard_image";
    public static final String SP_NAME_EDIT_ITS_GROUP_IS_TIP_SHOW = "sp_name_edit_its_group_is_tip_show";
    public static final String SP_KEY_EDIT_ITS_GROUP_IS_TIP_SHOW = "sp_key_edit_its_group_is_tip_show";
    public static final String SP_KEY_IS_SHOW_SETTING_NOTIFICATION = "sp_key_is_show_setting_notification";
    public static final String SP_KEY_BOOT_TIME = "sp_key_boot_time";
    public static final String SP_MULTI_FENSHI = "sp_multi_fenshi";
    public static final String SP_MULTI_FENSHI_KEY = "sp_multi_fenshi_key";
    public static final String SP_KEY_SHOW_KCB_NEW = "sp_key_show_kcb_new";
    public static final String SP_CONFIG_HANGQING_MORE = "_sp_config_hangqing_more";
    public static final String SP_CONFIG_TRANSACTION = "_sp_config_transaction";
    public static final String SP_FONT_SIZE = "_sp_font_size";
    public static final String LOGIN_RECORD_STATE = "_sp_login_record_state";
    public static final String LOGIN_USERNAME = "login_username";
    public static final String LAST_USERNAME = "last_username";
    public static final String MARKET_SELECT_MENUID1 = "market_select_menuid1";
    public static final String MARKET_SELECT_MENUID2 = "market_select_menuid2";
    public static final String MARKET_SELECT_MENUID3 = "market_select_menuid3";
    public static final String MARKET_ORDER_BY_ID = "market_order_by_id";
    public static final String MARKET_ORDER_BY_NAME = "market_order_by_name";
    public static final String DDE_GUIDE_SHOWTIMES = "dde_guide_showtimes";
    public static final String GG_DDE_GROUP1_SELECT_INDEX = "gg_dde_group1_select_index";
    public static final String GG_DDE_GROUP2_SELECT_INDEX = "gg_dde_group2_select_index";
    public static final String BANKUAI_DDE_GROUP1_SELECT_INDEX = "bankuai_dde_group1_select_index";
    public static final String BANKUAI_DDE_GROUP2_SELECT_INDEX = "bankuai_dde_group2_select_index";
    public static final String MARKET_GROUP1_SELECT_INDEX = "market_group1_select_index";
    public static final String MARKET_GROUP2_SELECT_INDEX = "market_group2_select_index";
    public static final String MARKET_GROUP3_SELECT_INDEX = "market_group3_select_index";
    public static final String BANKUAI_GROUP1_SELECT_INDEX = "bankuai_group1_select_index";
    public static final String BANKUAI_GROUP2_SELECT_INDEX = "bankuai_group2_select_index";
    public static final String JISHI_DDE_GROUP1_SELECT_INDEX = "jishi_dde_group1_select_index";
    public static final String JISHI_DDE_GROUP2_SELECT_INDEX = "jishi_dde_group2_select_index";
    /**
     * The stored key has a capital S in "selfStock", so a lookup spelled all in lower case would
     * not find it.
     */
    public static final String SP_KEY_ADD_SELFSTOCK = "sp_key_add_selfStock";
    public static final String SP_ADD_SELFSTOCK_WHEN_BUY = "sp_add_selfstock_when_buy";
    public static final String SP_KLINE_FEEDBACK_TIP = "sp_kline_feedback_tip";
    public static final String SP_MESSAGENOTIFY_SETTING = "sp_messagenotify_setting";
    public static final String SP_SHOW_CURVECOVER_FORGUIDE = "sp_show_curvecover_forguide";
    public static final String SP_KEY_CURVECOVER_TECH = "sp_key_curvecover_tech";
    public static final String SP_WEITUO_CURVE_OPEN = "sp_weituo_curve_open";
    public static final String SP_CURVE_OPEN_STATUS = "sp_curve_open_status";
    public static final String SP_NAME_RUNTIME_PERMISSION = "sp_name_runtime_permission";
    public static final String SP_KEY_WEITUO_CHAXUN_YIQINGCANG_COUNT = "sp_key_weituo_chaxun_yiqingcang_count";
    public static final String SP_KEY_WEITUO_CHAXUN_DUIZHANGDAN_COUNT = "sp_key_weituo_chaxun_duizhangdan_count";
    public static final String SP_SERVER_PERFORMANCE_TEST = "sp_server_performance_test";
    public static final String SP_KEY_LOADBALANCE_CACHE = "sp_key_loadbalance_cache";
    public static final String SP_FENSHI_YUNYING = "sp_fenshi_yunying";
    public static final String SP_KEY_HARDWARE_MAC = "sp_key_hardware_mac";
    public static final String SP_KEY_HARDWARE_IMEI = "sp_key_hardware_imei";
    public static final String SP_KEY_HARDWARE_IMEI_FROM_PLUGIN = "sp_key_hardware_imei_from_plugin";
    public static final String SP_KEY_HARDWARE_IMEI_NEW = "sp_key_hardware_imei_new";
    public static final String SP_KEY_HARDWARE_UNIQUE = "sp_key_hardware_unique";
    public static final String SP_KEY_HARDWARE_IMSI = "sp_key_hardware_imsi";
    public static final String SP_KEY_HARDWARE_ICCID = "sp_key_hardware_iccid";
    public static final String SP_ENTER_TXXX_SKIM = "sp_enter_txxx_skim";
    /**
     * Both this value and the next end in an underscore. A key formed by appending text to either
     * one is distinct for each suffix, and also distinct from the bare constant.
     */
    public static final String SP_KEY_WINNING_LOT_TIP_PHONE = "sp_key_winning_lot_tip_phone_";
    public static final String SP_KEY_WINNING_LOT_TIP_WEITUO = "sp_key_winning_lot_tip_weituo_";
    public static final String SP_KEY_SHOW_XW_GUIDE = "sp_key_show_xw_guide";
    public static final String SP_KEY_BJHG_DIALOG_NOMORE_DISPLAY = "sp_key_bjhg_dialog_nomore_display";
    public static final String SP_KEY_START_FINGERPRINT_DIALOG = "sp_key_start_fingerprint_dialog";
    public static final String SP_KEY_ADD_FINGERPRINT_DIALOG = "sp_key_add_fingerprint_dialog";
    public static final String SP_KEY_CANCEL_OPENMULTI_CLICK = "sp_key_cancel_openmulti_click";
    public static final String SP_KEY_CANCEL_OPENMULTI_COUNT = "sp_key_cancel_openmulti_count";
    public static final String KEY_NEED_TO_QUERRY_NONTRADABLE_SHARE = "_key_need_to_querry_nontradable_share";
    public static final String NONTRADABLE_SHARE = "_sp_nontradable_share";
    public static final String SP_KEY_TIMESTAMP_GONGGAO = "sp_key_timestamp_gonggao";
    public static final String SP_KEY_TIMESTAMP_YANBAO = "sp_key_timestamp_yanbao";
    public static final String SHOW_INTRODUCTION_TIP_NAME = "_sp_show_introduction_tip_name";
    public static final String SHOW_INTRODUCTION_TIP_KEY = "_sp_show_introduction_tip_key";
    public static final String SP_KEY_ZXQYGZ_IS_FIRST_INQUIRY = "sp_key_zxqygz_is_first_inquiry";
    /**
     * Unlike its neighbours, this value is upper case and matches the constant's own name. Keys
     * are case-sensitive, so the lower-case form of this text would be a separate entry.
     */
    public static final String SP_KEY_ZXQYGZ_BLOCK_TRADING_TIP = "SP_KEY_ZXQYGZ_BLOCK_TRADING_TIP";
    public static final String SP_NAME_PRIVACY_POLICY = "sp_name_privacy_policy";
    public static final String SP_KEY_PRIVACY_POLICY_CONFIRM = "sp_key_privacy_policy_confirm";
    public static final String SP_KEY_PRIVACY_POLICY_LH = "sp_key_privacy_policy_lh";
    public static final String SP_KEY_PHONE_NUMBER_LH = "sp_key_phone_number_lh";
    public static final String SP_NAME_LAND_CURVE_GUIDE = "sp_name_land_curve_guide";
    public static final String SP_KEY_LAND_CURVE_GUIDE_SHOWN_COUNTS = "sp_key_land_curve_guide_shown_counts";
    public static final String SP_KEY_LAND_FENSHI = "sp_key_land_fenshi";
    /**
     * These three values are camel case without underscores. They must be passed with exactly this
     * capitalisation to reach the same entries.
     */
    public static final String MARKET_ORDER = "marketOrder";
    public static final String BANKUAI_ORDER = "bankuaiGGOrder";
    public static final String SELFCODE_ORDER = "selfCodeOrder";
    public static final String IS_FOLD = "is_fold";
    public static final String TRANSFER_SHOWTIMES = "transfer_showtimes";
    public static final String MULTIPRICE_SHOWTIMES = "multiprice_showtimes";
    public static final String SELFSET_SHOWTIMES = "selfset_showtimes";
    public static final String SELFTABLE_SHOWTIMES = "selftable_showtimes";
    public static final String FIRSTPAGE_SHOWTIMES = "firstpage_showtimes";
    public static final String SWITCH_DAYNIGHT = "switch_daynight";
    public static final String FLASH_TRADE_MMDL = "flash_trade_mmdl";
    public static final String FLASH_TRADE_CHICANG_CLICK = "flash_trade_chicang_click";
    public static final String FLASH_TRADE_WD_CLICK = "flash_trade_wd_click";
    public static final String FLASH_TRADE_WD = "flash_trade_wd";
    public static final String ZJLX_BANKUAI_ORDER = "zjlxBankuaiOrder";
    public static final String SELFCODE_ORDER_BY_ID = "selfCode_order_by_id";
    public static final String GROUPID = "groupid";
    public static final String ZJLX_GG_ORDER = "zjlxGgOrder";
    public static final String ZJLX_LIQUIDITY_ORDER = "zjlxLiquidityOrder";
    public static final String ZJLX_LIQUIDITY_ORDER_BY_ID = "zjlx_liquidity_order_by_id";
    public static final String ZJLX_LIQUIDITY_ORDER_BY = "zjlx_liquidity_order_by";
    public static final String ZJLX_LIQUIDITY_NAME = "zjlx_liquidity_name";
    public static final String SYSTEM_THEME = "system_theme";
    public static final String SYSTEM_BRIGHT = "system_bright";
    public static final String NEWS_FONT_SIZE = "news_font_size";
    public static final String IS_AUTO_ROTATE = "is_auto_rotate";
    public static final String IS_CHICANG_REAL_TIME_REFRESH = "is_chicang_real_time_refresh";
    public static final String SELFCODE_TIP = "selfcode_tip";
    public static final String CALENDER_GUIDE_CLICK = "calender_guide_click";
    public static final String ADDTECHGUID_CJE_TIP = "addtechguid_cje_tip";
    public static final String ADDTECHGUID_ENE_TIP = "addtechguid_ene_tip";
    public static final String ADDTECHGUID_TIP = "addtechguid_tip";
    public static final String MOREACCOUNT_TIP = "moreaccount_tip";
    public static final String SP_SELFSTOCK_CREATE_GROUP_TIP = "_sp_selfstock_create_group_tip";
    public static final String RZRQ_SELL_INDICATOR = "rzrq_sell_indicator";
    public static final String RZRQ_BUY_INDICATOR = "rzrq_buy_indicator";
    public static final String APPLY_HELP_TIPS = "apply_help_tips";
    public static final String ADD_SHORT_CUT = "add_short_cut";
    public static final String IS_RESTORE_SELFCODE = "is_restore_selfcode";
    public static final String IS_RESTORE_SELFCODE_DDE = "is_restore_selfcode_dde";
    public static final String CHICANG_YINDAO_DELETE_TIP = "chicang_yindao_delete_tip";
    public static final String CHICANG_YINDAO_SHUAXIN_TIP = "chicang_yindao_shuaxin_tip";
    public static final String CHICANG_YINDAO_ZIXUAN_TIP = "chicang_yindao_zixuan_tip";
    public static final String CHICANG_SHEZHI_YELLOW_POINT_TIP = "chicang_shezhi_yellow_point_tip";
    public static final String FISTPAGEAD_VERIFY = "fistpagead_verify";
    public static final String ADFLAG = "adflag";
    public static final String AD_VERIFY = "ad_verify";
    public static final String AD_TIME = "ad_time";
    public static final String AD_GUIDE = "ad_guide";
    public static final String SP_FINGERPRINT = "sp_fingerprint";
    public static final String SP_WEITUO_TRANSFER = "sp_weituo_transfer";
    public static final String SP_WEITUO_BINDING_ACCOUNT = "sp_weituo_binding_account";
    public static final String SP_KEY_APP_START_COUNT = "sp_key_app_start_count";
    public static final String SP_KEY_DXJL_SETTING = "sp_key_dxjl_setting";
    public static final String KEY_WT_YYB_INDEX = "_key_wt_yyb_index";
    public static final String KEY_WT_XY_YYB_INDEX = "_key_wt_xy_yyb_index";
    public static final String KEY_WT_PT_YYB_INDEX = "_key_wt_pt_yyb_index";
    public static final String LOG_KEY_IS_OPEN = "log_key_is_open";
    public static final String LOG_KEY_SPEED_IS_OPEN = "log_key_speed_is_open";
    /**
     * The value ends in an underscore. Any text appended to it yields a separate key per suffix;
     * for example, appending "7" gives "sp_key_message_center_prefix_7".
     */
    public static final String SP_KEY_MESSAGE_CENTER_PREFIX = "sp_key_message_center_prefix_";
    public static final String SP_KEY_FIRSTPAGE_ENTRYLIST_AUTOSCROLL = "sp_key_firstpage_entrylist_autoscroll";
    public static final String SP_KEY_MONICGCONFIG_LASTREQUEST = "sp_key_monicgconfig_lastrequest";
    public static final String IS_TRANS_AUTO_KEEP_ALIVE = "is_trans_auto_keep_alive";
    public static final String SP_KEY_COMPOSITESTOCK_LASTTAB = "sp_key_compositestock_lasttab";
    public static final String SP_KEY_DXJL_SETTING_ZHEDIE = "sp_key_dxjl_setting_zhedie";
    public static final String SP_KEY_DXJL_SETTING_TOPMODE = "sp_key_dxjl_setting_topmode";
    public static final String SP_KEY_DXJL_SELF_SHARED = "sp_key_dxjl_self_shared";
    public static final String SP_KEY_DXJL_SHOW_DECLARE = "sp_key_dxjl_show_declare";
    public static final String SP_KEY_DXJL_SHOW_SETTING_RED = "sp_key_dxjl_show_setting_red";
    public static final String SP_KEY_DXJL_SHOW_DETAIL_RED = "sp_key_dxjl_show_detail_red";
    public static final String SP_KEY_DXJL_SETTING_SHOW_IN_FIRSTPAGE = "sp_key_dxjl_setting_show_in_firstpage";
    public static final String SP_KEY_DXJL_SHOW_DETAIL = "sp_key_dxjl_show_detail";
    public static final String SP_KEY_DXJL_TAB_INDEX = "sp_key_dxjl_tab_index";
    public static final String SP_KEY_DXJL_SETTING_TOPMODEV2 = "sp_key_dxjl_setting_topmodev2";
    public static final String SP_XCS_HK = "sp_xcs_hk";
    public static final String SP_UUID = "_sp_uuid";
    /**
     * This value begins with "_key", while SP_NONTRADABLE_SHARE_CLICK begins with "_sp". They are
     * two different entries, even when used with the same file name.
     */
    public static final String KEY_NONTRADABLE_SHARE_CLICK = "_key_nontradable_share_click";
    /**
     * This is "_sp_show_dadanjingliang", and SP_KEY_SHOW_DADANJINGLIANG is
     * "sp_key_show_dadanjingliang". Despite the similar constant names, their strings differ and
     * name separate entries.
     */
    public static final String SP_SHOW_DADANJINGLIANG = "_sp_show_dadanjingliang";
    public static final String SP_JETON_SWITCH_GUIDE = "sp_jeton_switch_guide";
    public static final String SP_LAND_JETON_TEACH_GUIDE = "sp_land_jeton_teach_guide";
    public static final String SP_LAND_JETON_PARAMS = "sp_land_jeton_params";
    public static final String SP_SHOW_SELFSTOCK_FEEDBACK = "_sp_show_selfstock_feedback";
    public static final String SP_UPDATE_FRAME_DATA = "_sp_update_frame_data";
    public static final String SP_GROUP_AD = "sp_group_ad";
    public static final String SP_OPENINGAD_DATA = "_sp_openingad_data";
    public static final String SP_DELETE_AD_IMG_TIME = "sp_delete_ad_img_time";
    public static final String SP_NAME_ANNO_DIALOG_ONLYONE = "sp_name_anno_dialog_onlyone";
    public static final String SP_NAME_ANNO_DIALOG_EVERYDAY = "sp_name_anno_dialog_everyday";
    public static final String SP_NAME_ANNO_DIALOG_EVERYTIME = "sp_name_anno_dialog_everytime";
    public static final String SP_HANGQING_QI = "sp_hangqing_qi";
    /**
     * Unlike the other values, this one carries a ".dat" extension. If it is passed as a
     * preferences name, the extension becomes part of the file name, with ".xml" added after it.
     */
    public static final String HARDWARE_INFO_FILE = "hardwareinfo.dat";
    public static final String SP_HSGT_GMG_HANGQING_NAME = "_sp_hsgt_gmg_hangqing_name";
    public static final String SP_HSGT_GMG_HANGQING_KEY = "_sp_hsgt_gmg_hangqing_key";
    public static final String SP_NONTRADABLE_SHARE_CLICK = "_sp_nontradable_share_click";
    public static final String SP_KEY_KLINE_DK_SETTING = "sp_key_kline_dk_setting";
    public static final String SP_HAUFU_YHXX_AUTH = "sp_haufu_yhxx_auth";
    public static final String SP_HSGT_GMG_SGT_NAME = "_sp_hsgt_gmg_sgt_name";
    public static final String SP_VERSION_INFO = "_sp_version_info";
    public static final String SP_APP_VERSION_NAME = "sp_app_version_name";
    public static final String SP_HSGT_GMG_SGT_KEY = "_sp_hsgt_gmg_sgt_key";
    public static final String SP_KEY_YIDONG = "sp_key_yidong";
    public static final String SP_APP_VERSION_NAME_SPECIAL = "sp_app_version_name_special";
    public static final String SP_HSGT_SWITCH_NAME = "_sp_hsgt_switch_name";
    public static final String SP_KEY_PUSH_LAST_HEARTBEATS_TIME = "sp_key_push_last_heartbeats_time";
    /**
     * The value ends with a space, and that space is part of the key. A lookup built from the same
     * text without the space reaches a different entry.
     */
    public static final String LEVE2_ZHUBIMINGXI_TIP = "leve2_zhubimingxi_tip ";
    public static final String SP_HSGT_SWITCH_KEY = "_sp_hsgt_switch_key";
    public static final String SP_KEY_PUSH_LAST_IPO_TIP_TIME = "sp_key_push_last_ipo_tip_time";
    public static final String SP_IS_NOTIFY_SETTING_NOTIFY_APPOINT_9_30 = "sp_is_notify_setting_notify_appoint_9_30";
    public static final String SP_REGINTRADE_SWITCH_NAME = "sp_regintrade_switch_name";
    public static final String SP_WT_SAVE_ACCOUNT_KEY = "sp_wt_save_account_key";
    public static final String SET_VERSION = "set_version";
    public static final String SP_KEY_PUSH_LAST_WINNING_LOT_TIP_TIME = "sp_key_push_last_winning_lot_tip_time";
    public static final String SP_IS_NOTIFY_SETTING_APPOINT_STATE = "sp_is_notify_setting_appoint_state";
    public static final String SP_REGINTRADE_SWITCH_KEY = "sp_regintrade_switch_key";
    public static final String SP_KEY_SEARCH_KEY_BOARD_TYPE = "sp_key_search_key_board_type";
    public static final String SP_DIY_SERVER_INDEX = "sp_diy_server_index";
    public static final String SP_KEY_KLINE_SHOW_TIME = "sp_key_kline_show_time";
    public static final String SP_KEY_SEARCH_SOFT_KEY_BOARD_TYPE2 = "sp_key_search_soft_key_board_type2";
    public static final String SP_IS_NOTIFY_SETTING_PAY_IN_STATE = "sp_is_notify_setting_pay_in_state";
    public static final String LOGIN_RECIVE_TIME = "login_recive_time";
    public static final String SP_KEY_PUSH_LAST_CONVERTIBLE_BONDS_TIP_TIME = "sp_key_push_last_convertible_bonds_tip_time";
    public static final String SP_KEY_KLINE_FEEDBACK_OPEN = "sp_key_kline_feedback_open";
    public static final String SP_KEY_SEARCH_IS_SYSTEM_KEYBOARD = "sp_key_search_is_system_keyboard";
    public static final String SP_NOTIFY_SETTING_APPOINT_HOUR = "sp_notify_setting_appoint_hour";
    public static final String LOGIN_SHOW_TIME = "login_show_time";
    public static final String BANKUAI_H_NAME = "bankuai_h_name";
    public static final String SP_NOTIFY_SETTING_APPOINT_MINUTE = "sp_notify_setting_appoint_minute";
    public static final String SP_KEY_SHOW_OPEN_QUICK_DIALOG_WT = "sp_key_show_open_quick_dialog_wt";
    public static final String BANKUAI_H_ORDER_BY = "bankuai_h_order_by";
    /**
     * This value and a few further down, such as SP_NOTIFY_SETTING and SP_YJDX_NOTIFY_SETTING, are
     * upper case. Because matching is case-sensitive, their lower-case spellings would be separate
     * entries.
     */
    public static final String SP_NOTIFY_SETTING_ACCOUNT_CODE = "SP_NOTIFY_SETTING_ACCOUNT_CODE";
    public static final String SP_KEY_SHOW_BINDING_MANAGE_GUIDE_FINGERPRINT = "sp_key_show_binding_manage_guide_fingerprint";
    public static final String SP_DIY_SERVER = "sp_diy_server";
    public static final String BANKUAI_H_ORDER_BY_ID = "bankuai_h_order_by_id";
    public static final String SP_KEY_STATUS_SHOW_GG_HK_REFRESH_TIP = "sp_key_status_show_gg_hk_refresh_tip";
    public static final String YUNSHOUCANG_CACHE = "yunshoucang_cache";
    public static final String SP_NOTIFY_SETTING_ACCOUNT_CODE_TIME = "SP_NOTIFY_SETTING_ACCOUNT_CODE_TIME";
    public static final String SP_KEY_SHOW_BINDING_MANAGE_GUIDE_QUICK = "sp_key_show_binding_manage_guide_quick";
    public static final String SP_USER_SET = "sp_user_set";
    public static final String SP_KEY_GZNHG_CHAXUN_COUNT = "sp_key_gznhg_chaxun_count";
    /**
     * The value ends in an underscore, so appending text to it gives one key per suffix, kept
     * apart from the bare constant.
     */
    public static final String YUNSHOUCANG_DOWNLOAD = "yunshoucang_download_";
    public static final String SP_NOTIFY_SETTING_ACCOUNT_CODE_MAX = "SP_NOTIFY_SETTING_ACCOUNT_CODE_MAX";
    public static final String SP_USER_SID = "sp_user_sid";
    public static final String SP_USER_AVATAR = "sp_user_avatar";
    public static final String SP_REGISTER_FORGETPASSWORD = "sp_register_forgetpassword";
    public static final String SP_KEY_GZNHG_HSGZ_COUNT = "sp_key_gznhg_hsgz_count";
    public static final String SP_NOTIFY_SETTING = "SP_NOTIFY_SETTING";
    /**
     * SP_SYNC_BYFLAG is "sp_sync_byflag" and SP_KEY_SYNC_BYFLAG is "sp_key_sync_byflag". They
     * never collide, whichever roles callers give them.
     */
    public static final String SP_SYNC_BYFLAG = "sp_sync_byflag";
    public static final String SP_FILE_BJHG_DIALOG_NOMORE_DISPLAY = "sp_file_bjhg_dialog_nomore_display";
    public static final String SP_KEY_GZNHG_HISTORY_TIME = "sp_key_gznhg_history_time";
    public static final String LOGIN_ONEKEY_SHOW_FLAG = "login_onekey_show_flag";
    public static final String SIMPLE_DATABASE = "simple_database";
    public static final String GUOZHAI_YINDAO_TIP = "guozhai_yindao_tip";
    public static final String QUITWEITUO_TIMEOUT = "quitweituo_timeout";
    public static final String GUOZHAI_JIAOYI_SHOUYE = "guozhai_jiaoyi_shouye";
    public static final String THIRD_AVATAR_URL = "third_avatar_url";
    public static final String SP_OPAD_REF_TIME = "sp_opad_ref_time";
    public static final String ZJLX_GG_NAME = "zjlx_gg_name";
    public static final String SP_KEY_GZNHG_GUIDE_SHOW_FLAG = "sp_key_gznhg_guide_show_flag";
    public static final String SP_OPENAD_LASTSHOW_ID = "sp_openad_lastshow_id";
    public static final String TRADEDATE_REQUEST_TIME = "tradedate_request_time";
    public static final String SP_KEY_LOGIN_TIPS = "sp_key_login_tips";
    public static final String SP_BANNERAD_LIST_REQ_SUCCESS = "sp_bannerad_list_req_success";
    public static final String IS_MORE_SHOWED = "is_more_showed";
    public static final String SP_YJDX_NOTIFY_SETTING = "SP_YJDX_NOTIFY_SETTING";
    public static final String SP_BANNERAD_REFRESH_TIME = "sp_bannerad_refresh_time";
    public static final String SELFCODE_H_NAME = "selfCode_h_name";
    public static final String SP_CHANNELAD_SHOW = "sp_channelad_show";
    public static final String SP_YJDX_NOTIFY_SETTING_NOT_KZZ = "SP_YJDX_NOTIFY_SETTING_NOT_KZZ";
    public static final String SP_BANNERAD_DELETE_TIME = "sp_bannerad_delete_time";
    public static final String IS_ZHENGU_CLICKED = "is_zhengu_clicked";
    public static final String SP_DEVICE_ID = "sp_device_id";
    public static final String SP_BANNERAD_REQ_PARAMETER_TIME = "sp_bannerad_req_parameter_time";
    public static final String SELFCODE_ORDER_DIRECTION = "selfCode_order_direction";
    public static final String SP_ACCOUNT_DATA_HAD_UPDATE = "_sp_account_data_had_update";
    public static final String SELFCODE_ORDER_TITLE = "selfCode_order_title";
    public static final String SP_KEY_HANGQING_SECTION_STATUS = "sp_key_hangqing_section_status";
    public static final String HANGQING_HUSHEN_HIDE_REDDOT_ZTFX = "hangqing_hushen_hide_reddot_ztfx";
    public static final String FENSHI_YINDAO_TIP = "fenshi_yindao_tip";
    public static final String SP_KEY_HANGQING_SECTION_DATA = "sp_key_hangqing_section_data";
    public static final String SP_KAIPING_IMAGE_SHOW_INFO = "_sp_kaiping_image_show_info";
    public static final String HANGQING_HUSHEN_ZT_ENTER_TIMES = "hangqing_hushen_zt_enter_times";
    public static final String SP_KEY_SHOW_DADANJINGLIANG = "sp_key_show_dadanjingliang";
    public static final String HANGQING_HUSHEN_ZT_FEEDBACK_CLOSE = "hangqing_hushen_zt_feedback_close";
    public static final String ZJLX_BANKUAI_ORDER_ORDER_ID = "zjlx_bankuai_order_order_id";
    public static final String SP_KEY_SHOW_XW_TIMES = "sp_key_show_xw_times";
    public static final String SP_AD_TIME_RECORD = "_sp_ad_time_record";
    public static final String LOG_OFF_ON_STATE_INFO = "log_off_on_state_info";
    public static final String SP_KEY_SHOW_GG_TIMES = "sp_key_show_gg_times";
    public static final String SP_SCREEN_SWITCH_GUIDE = "sp_screen_switch_guide";
    public static final String SP_KEY_PHOTOEDIT_HAS_SHOW = "sp_key_photoedit_has_show";
    public static final String SP_FENSHI_DSTX_VERIFY_TIME = "sp_fenshi_dstx_verify_time";
    public static final String LGT_BINDMOBILE_TIME = "lgt_bindmobile_time";
    /**
     * This value holds a %s placeholder. String.format(SP_KEY_RED_TIP_FORMAT, "abc") gives
     * "sp_key_red_tip_abc". Passed unformatted, it names a key that literally contains the two
     * characters %s.
     */
    public static final String SP_KEY_RED_TIP_FORMAT = "sp_key_red_tip_%s";
    public static final String SP_KEY_SHOW_GG_GUIDE = "sp_key_show_gg_guide";
    public static final String SP_KEY_PHOTO_EDIT_SPNAME = "sp_key_photo_edit_spname";
    public static final String SP_LGT_FILTER_AD_TYPE = "sp_lgt_filter_ad_type";
    public static final String SP_KEY_CHICANG_LIST_ZC_SHOW = "sp_key_chicang_list_zc_show";
    public static final String SP_DA_CRASH_INFO = "sp_da_crash_info";
    public static final String SP_WAP_CONNECTIVITY_FLAG = "sp_wap_connectivity_flag";
    public static final String LGT_UPDATE_NICKNAME_TIME = "lgt_update_nickname_time";
    public static final String FIRST_USE_BUYANDSELL = "first_use_buyandsell";
    public static final String SP_KEY_CHICANG_IFUND_ACCOUNT = "sp_key_chicang_ifund_account";
    public static final String SP_KEY_CHICANG_IFUND_ACCOUNT_YKINFO = "sp_key_chicang_ifund_account_ykinfo";
    public static final String SP_KEY_SHOW_SELFCODE_SLIDINGMENU_EDIT_TIPS = "sp_key_show_selfcode_slidingmenu_edit_tips";
    public static final String SP_KEY_CHICANG_IFUND_ACCOUNT_SYNC = "sp_key_chicang_ifund_account_sync";
    public static final String SP_WIDGET_STATE = "_sp_widget_state";
    public static final String KLINE_DK_ZHIBIAO_TIP = "kline_dk_zhibiao_tip";
    public static final String SP_KEY_CHICANG_LIEBIAO_SCROLL_GUIDE_TIMES = "sp_key_chicang_liebiao_scroll_guide_times";
    public static final String RZRQ_RELOGIN_ACCOUNT = "rzrq_relogin_account";
    public static final String SP_KEY_SHOW_SELFCODE_CREATE_GROUP_GUIDE = "sp_key_show_selfcode_create_group_guide";
    public static final String SHOW_KCB_STOCK_NEW = "show_kcb_stock_new";
    public static final String KLINE_DK_YINDAO_TIP = "kline_dk_yindao_tip";
    public static final String LOGIN_RECIVE_STATE = "login_recive_state";
    public static final String SP_KEY_SHOW_SELFCODE_DYNAMIC_GROUP_GUIDE = "sp_key_show_selfcode_dynamic_group_guide";
    public static final String SP_KEY_SHOW_XINSANBAN_HOT = "sp_key_show_xinsanban_hot";
    public static final String KLINE_DK_DIALOG_YINDAO_TIP = "kline_dk_dialog_yindao_tip";
    public static final String LAST_CLEARING_TIP_DATE = "last_clearing_tip_date";
    public static final String SP_KEY_SHOW_SELFCODE_SLIDINGMENU_GUIDE = "sp_key_show_selfcode_slidingmenu_guide";
    public static final String MARKET_SORT_ORDER_ID = "market_sort_order_id";
    public static final String KLINE_DK_SETTING_YINDAO_TIP = "kline_dk_setting_yindao_tip";
    public static final String SP_KEY_JETON_BTN_CLICKED = "sp_key_jeton_btn_clicked";
    public static final String SP_KEY_WEIXIN_UPDATE_UNION = "sp_key_weixin_update_union";
    public static final String SP_BANNERAD = "_sp_bannerad";
    public static final String MARKET_NAME = "market_name";
    public static final String MYCAPITAL_HAVE_USED = "mycapital_have_used";
    public static final String SP_KEY_SHOW_SELFCODE_GUIDE = "sp_key_show_selfcode_guide";
    public static final String MYCAPITAL_UPDATETIME = "mycapital_updatetime";
    public static final String KLINE_CJE_SETTING_YINDAO_TIP = "kline_cje_setting_yindao_tip";
    public static final String SP_KEY_JETON_SWITCH_GUIDE = "sp_key_jeton_switch_guide";
    public static final String MYCAPITAL_REQUESTTIME = "mycapital_requesttime";
    public static final String KEY_WT_YYB_INDEX_INIT = "_key_wt_yyb_index_init";
    public static final String SP_WEIXIN_UPDATE_UNION = "sp_weixin_update_union";
    public static final String MYCAPITAL_ISCHICANGDATA = "mycapital_ischicangdata";
    public static final String KEY_WT_ACCOUNT_TYPE_INDEX = "_key_wt_account_type_index";
    public static final String SP_BIND_ACCOUNT = "sp_bind_account";
    public static final String SP_SELFSTOCK_XW_TIP = "_sp_selfstock_xw_tip";
    public static final String MYCAPITAL_USERID = "mycapital_userid";
    public static final String SP_KEY_SYNC_BYFLAG = "sp_key_sync_byflag";
    public static final String SP_KEY_LAND_JETON_TEACH_GUIDE = "sp_key_land_jeton_teach_guide";
    public static final String SP_KEY_UUID = "sp_key_uuid";
    public static final String SP_KEY_KAIPING_REMEMBER = "sp_key_kaiping_remember";
    public static final String SP_MENUSEARCH_NEW = "_sp_menusearch_new";
    public static final String SP_KEY_KAIPING_APP_VERSION = "sp_key_kaiping_app_version";

    /**
     * Writes one String under key in the named file and blocks until the commit finishes. The
     * value replaces whatever entry key held before, whatever its type, so a later getInt, getLong
     * or getBoolean on that key throws ClassCastException.
     */
    public static void saveString(Context context, String name, String key, String value) {
        // The early return comes before getSharedPreferences. Without it, that method would be
        // called on a null reference and throw NullPointerException.
        if (context == null) {
            return;
        }
        // MODE_PRIVATE keeps the file private to this app. Within one process the platform returns the
        // same SharedPreferences object for the same name, so a value written here is visible to
        // later reads at once.
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // edit() hands back a fresh Editor. The put below is only staged in it, and nothing
        // reaches the stored values or the disk until commit runs.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit writes the change to disk on the calling thread and reports success as a boolean,
        // which is dropped here, so the caller cannot learn of a failed write. Each helper call
        // runs its own commit, so saving three keys costs three separate disk writes.
        editor.commit();
    }

    /**
     * Stores value as an int, which only getInt can read back; getLong or getString on the same
     * key throws ClassCastException from the library. Example: after saveInt(ctx, "f", "k", 7),
     * getInt(ctx, "f", "k", 0) returns 7.
     */
    public static void saveInt(Context context, String name, String key, int value) {
        if (context == null) {
            return;
        }
        // Calls with equal names reach one file, so saveInt and saveString with the same name and
        // key overwrite each other's entry.
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Deletes key from the named file. Removing a key that is absent still runs a commit and
     * leaves the stored values unchanged. Afterwards every getter returns its default for that
     * key; for example, getInt(ctx, name, key, 3) gives 3, getLong gives 0 and getString gives
     * null.
     */
    public static void removeValue(Context context, String name, String key) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        // Like the save methods, this commit blocks the calling thread and its boolean result is
        // discarded.
        editor.commit();
    }

    /**
     * Stores value as a long, which getLong returns unchanged. A value such as 1_000_000_000_000L
     * fits here but is beyond the int range that saveInt takes. Reading it with getInt throws
     * ClassCastException.
     */
    public static void saveLong(Context context, String name, String key, long value) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * Returns the String stored under key, or null in three separate cases: a null Context, a null
     * key, or a key with no entry. Callers cannot tell these cases apart from the result.
     */
    public static String getString(Context context, String name, String key) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            // A null key returns null here without asking the library, which is the same result a
            // missing key gives below.
            if (sharedPreferences == null || key == null) {
                return null;
            }
            // The default given to the library is null, which is what a missing key yields. If the
            // entry under key was saved with saveInt, saveLong or saveBoolean, the library throws
            // ClassCastException instead of returning a value.
            return sharedPreferences.getString(key, null);
        }
        return null;
    }

    /**
     * Same as the Context overload, using HexinApplication.getInstance(). If that yields null, nothing is
     * removed.
     */
    public static void removeValue(String name, String key) {
        // The application instance is looked up anew on each call, and the class caches no
        // Context. A call made while it is null does nothing, and a later call made once it is
        // non-null works normally.
        removeValue(HexinApplication.getInstance(), name, key);
    }

    /**
     * Stores value as a boolean, which getBoolean returns; getInt or getString on the same key
     * throws ClassCastException. Example: before the save, getBoolean(ctx, "f", "shown", false)
     * returns false; after saveBoolean(ctx, "f", "shown", true) it returns true.
     */
    public static void saveBoolean(Context context, String name, String key, boolean value) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Returns the long under key, with 0 as the fixed answer for a null Context, a null key or a
     * missing entry. A saved 0 reads the same as no entry: saveLong(ctx, "f", "t", 0L) and a
     * never-written "t" both give 0L.
     */
    public static long getLong(Context context, String name, String key) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            if (sharedPreferences == null || key == null) {
                return 0L;
            }
            // Only an entry saved as a long is returned. One saved with saveInt under this key
            // makes the library throw ClassCastException, even though an int would fit in a long.
            return sharedPreferences.getLong(key, 0L);
        }
        return 0L;
    }

    /**
     * Returns the int stored under key, or defaultValue when the Context is null or the key has no
     * entry. Unlike with getLong, the caller picks the fallback, so a value such as -1 can mark a
     * missing entry when 0 is a real stored value.
     */
    public static int getInt(Context context, String name, String key, int defaultValue) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            // This branch returns defaultValue just as the null-Context path does, so every path
            // that does not throw ends in either the stored int or defaultValue.
            if (sharedPreferences != null) {
                // key is not checked for null here, unlike in getString and getLong; it goes to
                // the library as given. An entry saved as a long or a String under this key throws
                // ClassCastException.
                return sharedPreferences.getInt(key, defaultValue);
            }
            return defaultValue;
        }
        return defaultValue;
    }

    /**
     * Same as the Context overload, using HexinApplication.getInstance(). If that yields null, the write is
     * dropped.
     */
    public static void saveInt(String name, String key, int value) {
        // The write goes through the Context overload, so it blocks the calling thread for the
        // same synchronous commit.
        saveInt(HexinApplication.getInstance(), name, key, value);
    }

    /**
     * Same as the Context overload, using HexinApplication.getInstance(). Returns null under the same
     * conditions.
     */
    public static String getString(String name, String key) {
        // A value saved through either saveString overload with the same name and key is read
        // here, because both reach the same file.
        return getString(HexinApplication.getInstance(), name, key);
    }

    /**
     * Returns the boolean stored under key, or defaultValue when the Context is null or the key
     * has no entry. Example: with no entry, getBoolean(ctx, "f", "k", true) returns true; after
     * saveBoolean(ctx, "f", "k", false) it returns false.
     */
    public static boolean getBoolean(Context context, String name, String key, boolean defaultValue) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            if (sharedPreferences != null) {
                // As in getInt, key is passed on without a null check. An entry under key that is
                // not a boolean makes the library throw ClassCastException.
                return sharedPreferences.getBoolean(key, defaultValue);
            }
            return defaultValue;
        }
        return defaultValue;
    }

    /**
     * Same as the Context overload, using HexinApplication.getInstance(). If that yields null, the write is
     * dropped.
     */
    public static void saveBoolean(String name, String key, boolean value) {
        // A value saved here is read back by either getBoolean overload with the same name and
        // key.
        saveBoolean(HexinApplication.getInstance(), name, key, value);
    }

    /**
     * Same as the Context overload, using HexinApplication.getInstance(). Passing a null value removes the
     * key.
     */
    public static void saveString(String name, String key, String value) {
        // Nothing is checked before forwarding, so name, key and value reach the Context overload
        // exactly as given.
        saveString(HexinApplication.getInstance(), name, key, value);
    }

    /**
     * Same as the Context overload, using HexinApplication.getInstance(). If that yields null, the write is
     * dropped.
     */
    public static void saveLong(String name, String key, long value) {
        // Runs the same blocking commit as the Context overload. A millisecond timestamp fits the
        // long range and reads back unchanged with getLong.
        saveLong(HexinApplication.getInstance(), name, key, value);
    }

    /**
     * Same as the Context overload, using HexinApplication.getInstance(). Returns 0 for a missing key or a
     * null Context.
     */
    public static long getLong(String name, String key) {
        // The 0 default comes from the Context overload. For instance, a key written with
        // saveLong(name, key, 42L) reads back 42, and an unwritten one reads 0.
        return getLong(HexinApplication.getInstance(), name, key);
    }

    /**
     * Same as the Context overload, using HexinApplication.getInstance(). Returns defaultValue when that
     * Context is null.
     */
    public static int getInt(String name, String key, int defaultValue) {
        // The type rules match the Context overload: an entry under key saved as anything other
        // than an int makes the library throw ClassCastException.
        return getInt(HexinApplication.getInstance(), name, key, defaultValue);
    }

    /**
     * Same as the Context overload, using HexinApplication.getInstance(). Returns defaultValue when that
     * Context is null.
     */
    public static boolean getBoolean(String name, String key, boolean defaultValue) {
        // A key written through saveBoolean(name, key, value) with the same name is found here,
        // since both overloads reach the same file through the application instance.
        return getBoolean(HexinApplication.getInstance(), name, key, defaultValue);
    }
}
