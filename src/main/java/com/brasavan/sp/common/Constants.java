/*
 * Holds the program-wide constants the screens and helpers read: int screen ids, String page ids,
 * key and command codes, resolution classes, display timings, user-facing labels and messages, and
 * server and contact addresses. Every member is static and all but two are final, so they are read
 * without an instance. The two exceptions, isCountrySelected and contryCode, can be overwritten by
 * any class and so act as shared mutable state. In the shown code, Navigation pairs a String page
 * id with an int screen id and takes PAGE_SIZE as its default page end, while CustomDialog uses
 * the boolean aliases, SEND_CMD_STR and CWG_CONTACT_SMS.
 */
package com.brasavan.sp.common;

/**
 * Only static members, so the class serves as a namespace and an instance adds nothing.
 */
public class Constants
{
    public static final int ENTER_KEY = -5;
    /**
     * Screen ids are ints and are not consecutive, for example 8 then 10, 11 then 13. A new screen
     * needs a value not listed here, because two screens with one id could not be told apart.
     */
    public static final int SPLASH_SCREENID = 3;
    public static final int MAINMENU_SCREENID = 4;
    public static final int LISTMENU_SCREENID = 5;
    public static final int PURETEXT_SCREENID = 6;
    public static final int OVERALL_MEDALTALLY_SCREENID = 8;
    public static final int IMAGELIST_SCREENID = 10;
    public static final int DETAIL_SCREENID = 11;
    public static final int QUIZ_SCREENID = 13;
    public static final int VIDEO_PLAYER_SCREENID = 16;
    public static final int SMS_DIALOG_SCREENID = 17;
    public static final int SCHEDULE_SCREENID = 18;
    public static final int SELECT_COUNTRY_SCREENID = 19;
    public static final int SELECT_TRACKSPORTS_SCREENID = 20;
    public static final int HISTORY_SCREENID = 21;
    public static final int COUNTRY_MEDALTALLY_SCREENID = 22;
    public static final int COUNTRY_HIGHLIGHT_SCREENID = 23;
    public static final int SPORTS_SUMMARY_SCREENID = 24;
    /**
     * These drop the _SCREENID suffix but are ids of the same kind and continue the same
     * numbering: 25 to 28, then 30.
     */
    public static final int DELHICITY_SCREEN = 25;
    public static final int TRACKVIDEO_SCREEN = 26;
    public static final int LISTMENUDELHICITY_SCREEN = 27;
    public static final int VIDEO_SCREEN = 28;
    public static final int NEWS_SCREENID = 29;
    public static final int WALLPAPER_SCREEN = 30;
    public static final int ADVERTISEMENT_SCREENID = 31;
    public static final int NEWS_DETAILS_SCREENID = 32;
    public static final int SPORTS_MEDALTALLY_SCREENID = 33;
    public static final int SPORTS_HIGHLIGHTS_SCREENID = 34;
    public static final int HISTORY_SUMMARY_SCREENID = 35;
    public static final int HISTORY_MEDAL_TALLY_SCREENID = 36;
    public static final int HISTORY_HIGHLIGHTS_SCREENID = 37;
    public static final int DOWNLOAD_IMAGE_SCREENID = 38;
    public static final int COUNTRY_SUMMARY_SCREENID = 39;
    /**
     * Each ERR_ value is a position in ERR_MSGS, so ERR_PLAYING_VIDEO = 4 selects "Problem playing
     * video", and ERR_SENDING_SMS = 0 selects the first entry.
     */
    public static final int ERR_SENDING_SMS = 0;
    public static final int ERR_CALLING_OUTLET = 1;
    public static final int ERR_CALLING_ZOOMI = 2;
    public static final int ERR_CALLING_CWG = 3;
    public static final int ERR_PLAYING_VIDEO = 4;
    /**
     * The order of these five strings must match ERR_SENDING_SMS through ERR_PLAYING_VIDEO (0 to
     * 4); reordering them changes which message each code shows, and a new code needs its message
     * appended at the matching index.
     */
    public static final String[] ERR_MSGS = { "Problem sending SMS.", "Problem calling outlet.", "Problem calling ZOOMI.", "Problem calling CWG.", "Problem playing video" };

    /** Message to be displayed when security error is encountered. */
    public static final String SECURITY_ERR_MSG = "ZOOMI cannot access Internet. Please restart ZOOMI and grant Internet access when security dialog appears.";

    /** Message to be displayed when connection error is encountered. */
    public static final String CONNECTION_ERR_MSG = "ZOOMI is experiencing connection problem. This may be due to poor network connectivity. Please try after some time. If the problem persists, please contact ZOOMI helpdesk.";

    /** MAIN MENU */
    public static final String MAINMENU_PAGE_ID = "1";

    /** CWG2010 */
    public static final String CWG2010_PAGE_ID = "2";

    /** SCHEDULE */
    public static final String SCHEDULE_PAGE_ID = "8";

    /** COUNTRY SUMMARY PAGE ID */
    public static final String COUNTRY_SUMMARY_PAGEID = "9";

    /** TRACK AND SPORT VIDEOS */
    public static final String TRACK_SPORT_PAGE_ID = "27";

    /** SELCT TRACK AND SPORT VIDEOS */
    public static final String SELECT_TRACK_SPORT_PAGE_ID = "10";

    /** MEDAL TALLY */
    public static final String MEDAL_TALLY_PAGE_ID = "11";

    /** NEWS */
    public static final String NEWS_PAGE_ID = "12";

    /** VIDEO */
    public static final String VIDEO_PAGE_ID = "13";

    /** TRIVIA */
    public static final String TRIVIA_PAGE_ID = "14";

    /** HISTORY */
    public static final String HISTORY_PAGE_ID = "15";

    /**
     * Page ids are Strings, not ints, so compare them with equals; Navigation stores one in
     * m_PageId. Their numbers do not follow the screen ids: HISTORY_PAGE_ID is "15" while
     * HISTORY_SCREENID is 21.
     */
    public static final String DETAIL_SCHEDULE_PAGE_ID = "23";

    /** COUNTRYS MEDAL TALLY PAGE ID */
    public static final String COUNTRY_MEDAL_TALLY_SUMMARY_PAGE_ID = "24";

    /** COUNTRYS HIGHLIGHTS PAGE ID */
    public static final String COUNTRY_HIGHLIGHT_SUMMARY_PAGE_ID = "25";

    /** COUNTRYS VIDEOS PAGE ID */
    public static final String COUNTRY_VIDEO_SUMMARY_PAGE_ID = "26";

    /** SPORTS MEDAL TALLY PAGE ID */
    public static final String SPORTS_MEDAL_TALLY_SUMMARY_PAGE_ID = "140";

    /** SPORTS HIGHLIGHTS PAGE ID */
    public static final String SPORTS_HIGHLIGHTS_SUMMARY_PAGE_ID = "141";

    /** SPORTS VIDEOS PAGE ID */
    public static final String SPORTS_VIDEO_SUMMARY_PAGE_ID = "142";

    /** Tracks Collection country screen page id. */
    public static final String FAVORITE_TRACK_COUNTRY_SUMMARY_PAGE_ID = "224";

    /** TRACKS MEDAL TALLY PAGE ID */
    public static final String FAVORITE_TRACK_COUNTRY_MEDAL_PAGE_ID = "227";

    /** TRACKS HIGHLIGHTS PAGE ID */
    public static final String FAVORITE_TRACK_COUNTRY_HILIGHT_PAGE_ID = "228";

    /** News (Text) Details page ID */
    public static final String NEWS_DETAIL_TEXT_PAGE_ID = "28";

    /** News (VIDEO) Details page ID */
    public static final String NEWS_DETAIL_VIDEO_PAGE_ID = "29";

    public static final String DELHICITY_PAGE_ID = "3";
    public static final String FAVORITE_PAGE_ID = "6";

    /**
     * String forms of true and false, "1" and "0". They are text and must be compared with equals,
     * unlike the boolean constants below.
     */
    public static final String TRUE = "1";
    public static final String FALSE = "0";
    /**
     * Boolean aliases: STATIC_DATA and REFRESH_FROM_SERVER are both true, and DYNAMIC_DATA and
     * USE_LOCAL_DATA are both false. Navigation's constructor takes two booleans, source and
     * refresh, that these names fit. CustomDialog also uses STATIC_DATA and DYNAMIC_DATA as plain
     * true and false, so changing a value here also changes that dialog's behaviour.
     */
    public static final boolean STATIC_DATA = true;
    public static final boolean DYNAMIC_DATA = false;
    public static final boolean REFRESH_FROM_SERVER = true;
    public static final boolean USE_LOCAL_DATA = false;

    public static final int BACK_KEY_COMMAN = -8;
    public static final int BACK_KEY = 27;
    public static final int EXIT_KEY = 0;
    /**
     * Navigation builds its default item range from this: m_StartId = 1 and m_EndId = PAGE_SIZE,
     * so a new Navigation covers items 1 to 5.
     */
    public static final int PAGE_SIZE = 5;
    public static final String EXIT = "Exit";

    /**
     * These key codes start at 1000, well away from the other key constants here (-8 to 27), so
     * none of them equals ENTER_KEY, BACK_KEY, BACK_KEY_COMMAN or EXIT_KEY.
     */
    public static final int CWG_UP_KEY = 1000;
    public static final int CWG_DOWN_KEY = 1001;
    public static final int CWG_LEFT_KEY = 1002;
    public static final int CWG_RIGHT_KEY = 1003;
    public static final int CWG_ENTER_KEY = 1004;

    // Command ids
    public static final int CWG_RUN_CMD = 200;
    /**
     * Command ids continue upward from CWG_RUN_CMD = 200. A new command needs a value not used in
     * this block, because two commands with equal ids could not be told apart.
     */
    public static final int CWG_BACK_CMD = 201;
    public static final int CWG_EXIT_CMD = 202;
    public static final int CWG_SEARCH_CMD = 203;
    public static final int CWG_CALL_SOI_CMD = 204;
    public static final int CWG_SMS_SOI_CMD = 205;
    public static final int CWG_AGREE_CMD = 206;
    public static final int CWG_DENY_CMD = 207;
    public static final int CWG_CALENDAR_CMD = 208; // get calendar commandId
    public static final int CWG_SMS_CMD = 209;
    public static final int CWG_CALL_CMD = 210;
    public static final int CWG_CANCEL_CMD = 211;
    public static final int CWG_SAVE_CMD = 212;
    public static final int CWG_CHANGE_CMD = 213;
    public static final int UPDATE_CMD = 214;
    public static final int CWG_NEXT_CMD = 215;
    public static final int CWG_CALL_VENDER_CMD = 216;
    public static final int CWG_DOWNLOAD_CMD = 217;
    public static final int ZOOMI_HOME_CMD = 218;

    public static final int MORE_NEWS_CMD = 219;
    public static final int MORE_TRIVIA_CMD = 220;
    public static final int CWG_ABOUTUS = 221;
    public static final int CWG_MORE_QUIZ_CMD = 222;
    public static final int CWG_CALL_CWG_CMD = 224;

    /**
     * The image size is square, 40 by 40. ImageResizer.getImageResize takes height before width,
     * so pass IMG_HEIGHT_IN_IMGTA first.
     */
    public static final int IMG_WIDTH_IN_IMGTA = 40;
    public static final int IMG_HEIGHT_IN_IMGTA = 40;

    public static final short MAX_STATIC_VIDEOS = 8;

    public static final int KEY_HANDLED = -12345;

    /**
     * Each RES_w_h maps a screen size to a class 1, 2 or 3, and several sizes share a class; for
     * example, RES_128_160 and RES_176_220 are both 1. Because the values repeat, these constants
     * distinguish only the class, not the individual size.
     */
    public static final short RES_128_128 = 1;
    public static final short RES_128_160 = 1;
    public static final short RES_176_208 = 1;
    public static final short RES_176_220 = 1;
    public static final short RES_208_320 = 2;
    public static final short RES_220_176 = 2;
    public static final short RES_240_260 = 2;
    public static final short RES_240_320 = 2;
    public static final short RES_240_480 = 2;
    public static final short RES_320_240 = 3;
    public static final short RES_320_320 = 3;
    public static final short RES_360_640 = 3;
    public static final short RES_640_320 = 3;
    public static final short RES_640_200 = 3;

    /**
     * The bounds are 200 and 15000, and both defaults are 2 * 1000 = 2000, inside that range; a
     * new default should also stay between MIN and MAX.
     */
    public static final int SPLASH_MIN_DISPLAY_TIME = 200;
    public static final int SPLASH_MAX_DISPLAY_TIME = 15000;
    public static final int SPLASH_DEFAULT_DISPLAY_TIME = 2 * 1000;
    public static final int ADVT_DEFAULT_DISPLAY_TIME = 2 * 1000;

    /** Name of the record used for storing Zoomi country properties. */
    public static final String RECORD_NAME = "ZOOMI_COUNTRY";

    /** Name of the record used for storing Zoomi CWG properties. */
    public static final String RECORD_CWG = "CWG";

    public static final String XML_PARSER = "XML_LINK";

    /** Flag for checking value of country. */
    public static boolean isCountrySelected = false;

    /** COntains selected country codes. */
    public static int[] contryCode;

    /** Maximum cache size available for maintaining previous page details. */
    public static final int MAX_PAGE_CACHE_SIZE = 3;

    /**
     * Visible command texts; EXIT above holds the same "Exit" as EXIT_CMD_STR.
     */
    public static final String BACK_CMD_STR = "Back";
    public static final String EXIT_CMD_STR = "Exit";

    public static final String SMS_ZOOMI_CMD_STR = "SMS ZOOMI";
    public static final String CALL_ZOOMI_CMD_STR = "Call ZOOMI";

    public static final String CALL_CWG_CMD_STR = "Call CWG";
    public static final String HOME_CMD_STR = "Home";
    public static final String RUN_CMD_STR = "Run";
    public static final String AGREE_CMD_STR = "Agree";
    public static final String SEARCH_CMD_STR = "Search";
    public static final String MORE_OUTLETS_CMD_STR = "More Outlets";
    public static final String CALL_OUTLET_CMD_STR = "Call Outlet";
    public static final String OK_CMD_STR = "Ok";
    public static final String CANCEL_CMD_STR = "Cancel";
    public static final String MORE_CMD_STR = "More ";
    public static final String NEXT_CMD_STR = "Next";
    public static final String SAVE_CMD_STR = "Save";
    /**
     * CustomDialog compares its positive button label to this value, ignoring case. Changing
     * "Send" therefore changes which dialogs switch to text input and SMS sending.
     */
    public static final String SEND_CMD_STR = "Send";
    public static final String CHANGE_COUNTRY_CMD_STR = "Change Country";
    public static final String CWG_DOWNLOAD_CMD_STR = "Download";
    public static final String CWG_MORE_QUIZ_CMD_STR = "More Quiz";

    public static final String CWG_ZOOMI_CALL = "+910000000001";

    public static final String CWG_CONTACT_SMS = "+910000000001";
    public static final String CWG_CONTACT_CALL = "+910000000002";

    /** XML feed refresh management. */
    public static final int TOTAL_RETRY_FOR_XML_LOAD = 2;

    // URL for CWG Application
    public static final String CWG_PLATFORM_URL = "http://m.portal.example";

    // XML File Location Path on Server.
    public static final String SERVER_URL = "http://app.portal.example/AppServer/";

    public static final boolean CWG_DEBUG = false;
    public static final String RS_XML_DEBUG = "rs_xml_debug";

    // Video URL
    public static final String VIDEO_SERVER_URL = "http://app.portal.example/app/video.jsp?";

}
