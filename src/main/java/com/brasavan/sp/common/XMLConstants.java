/*
 * Holds the string names used when reading and writing the application's XML: fixed markup pieces,
 * element and attribute names, and the attribute values that are compared against. It also holds
 * one block of integer command ids. All members are static final, so the class is only a namespace
 * of constants with no state or behavior. Many constants from different blocks share the same text
 * (for example "id", "name", "value", "text", "static"), so any of them matches the same attribute
 * when used in a comparison.
 */
package com.brasavan.sp.common;

//contains all the constants used in XML parsing

public class XMLConstants {	
	//XML INITIAL STRING
	public static final String XML_INIT_STRING =  "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
	/**
	 * START_ROOT and END_ROOT are a pair, so any text opened with one needs the other to stay well
	 * formed.
	 */
	public static final String START_ROOT = "<root>";
	public static final String END_ROOT = "</root>";
	//CDATA
	public static final String START_CDATA_SECTION =  "<![CDATA[";
	/**
	 * A CDATA-wrapped value is START_CDATA_SECTION, then the text, then END_CDATA_SECTION, giving
	 * "<![CDATA[" + text + "]]>".
	 */
	public static final String END_CDATA_SECTION =  "]]>";
	/**
	 * The CHECK markers are the section markers without the leading "<" and the trailing ">", so
	 * they match CDATA text in which those brackets are not present.
	 */
	public static final String START_CDATA_CHECK =  "![CDATA[";
	public static final String END_CDATA_CHECK =  "]]";
	//COMMON
	public static final String PAGE_TITLE="page_title";
	public static final String ADVT = "advt";
	public static final String ADVT_POSITION = "pos";
	public static final String ADVT_TYPE = "type";
	/**
	 * ADVT_STATIC, IMAGE_STATIC and STATIC_IMAGE all hold "static" and match the same attribute.
	 */
	public static final String ADVT_STATIC = "static";
	public static final String ADVT_IMAGE = "advt_image";
	/**
	 * ADVT_POSITION_TOP and ADVT_POSITION_BOTTOM are values for the "pos" attribute named by
	 * ADVT_POSITION.
	 */
	public static final String ADVT_POSITION_TOP = "top";
	public static final String ADVT_POSITION_BOTTOM = "bottom";
	//advt_type = per/flash <-- Permanent advertisement/
	//advt_type = never <-- no ads for this page
	public static final String ADVT_TYPE_PERMANENT = "per";	
	public static final String ADVT_TYPE_FLASH = "flash";
	public static final String ADVT_TYPE_NEVER = "never";
	/**
	 * These flags are the strings "1" and "0", so they must be compared as strings, not parsed as
	 * numbers.
	 */
	public static final String IMAGE_STATIC_YES = "1";
	public static final String IMAGE_STATIC_NO = "0";
	public static final String IMAGE_STATIC = "static";
	public static final String PREV_LEVEL = "prev_lvl";
	public static final String NEXT_LEVEL = "next_lvl";
	public static final String LIST_PREV_LEVEL = "list_prev_lvl";
	/**
	 * SCREEN_ID holds the same "id" as MENU_ID, ITEM_ID, SPORT_ID and CITY_AREA_ID.
	 */
	public static final String SCREEN_ID = "id";
	public static final String SCREEN_DISPLAY_ORDER = "disp_order";
	public static final String SCREEN_TYPE = "scrn_type";
	public static final String SCREEN_SOURCE_TYPE = "src_type";
	public static final String SCREEN_REFRESH = "refresh";
	//action on select
	public static final String SCREEN_ACTION = "action";
	
	//MENU
	public static final String MENU = "menu";
	public static final String MENU_ITEM = "menu_item";
	public static final String MENU_ID = "id";
	public static final String MENU_TOTAL_ITEMS = "total_items";
	public static final String MENU_ORDER = "order";
	public static final String MENU_ACTION = "action";
	public static final String MENU_TEXT = "text";
	/**
	 * MENU_ACTION_* are values for the "action" attribute named by MENU_ACTION, the same attribute
	 * name as SCREEN_ACTION and ITEM_ACTION.
	 */
	public static final String MENU_ACTION_SAVE="save";
	public static final String MENU_ACTION_DEFAULT="default";
	public static final String MENU_ACTION_EXIT="exit";
	public static final String MENU_ACTION_SEARCH="search";
	public static final String MENU_ACTION_BACK="back";
	public static final String MENU_ACTION_CALL="call";
	public static final String MENU_ACTION_SMS="sms";
	
	//ITEMS
	public static final String ITEM = "item";
	public static final String ITEM_ID = "id";
	public static final String ITEM_ORDER = "order";
	public static final String ITEM_ACTION = "action";
	
	//LIST
	public static final String LIST_ITEMS = "list_items" ;
	public static final String LIST_ITEM_LINK = "media_link";
	public static final String LIST_ITEM_LINK_VALUE = "value";
	/**
	 * ITEM_VALUE, LIST_ITEM_LINK_VALUE, TEXT_VALUE, SCHEDULE_ITEM_VALUE and VIDEO_LINK_VALUE are
	 * all "value", while SCHEDULE_SCH_VALUE uses "val".
	 */
	public static final String ITEM_VALUE = "value";
	public static final String LIST_ITEM_DATETIME = "datetime" ;
	public static final String LIST_ITEM_SUMMARY = "item_summary";
	public static final String LIST_ITEM_TABLE = "item_table";
	public static final String LIST_ITEM_LINE = "item_line";
	public static final String LIST_ITEM_VIDEO = "item_video";
	//MEDALS
	public static final String SUMMARY = "summary";
	public static final String MEDALTALLY = "medaltally";	
	
	//HIGHLIGHT
	public static final String HIGHLIGHT = "highlight";
	public static final String VIDEO = "video";
	public static final String VIDEO_LINK = "video_link";
	/**
	 * TOTAL and SPORT_TOTAL are the same "total" name.
	 */
	public static final String TOTAL = "total";
	public static final String BATCHSIZE = "batchsize";
	public static final String START = "start";		
	public static final String END = "end";
	public static final String LINK = "link";
	public static final String STATIC_IMAGE = "static" ;
	public static final String MORE = "more";
	
	// rows, cols for table
	public static final String TABLE = "table";
	/**
	 * TABLE_ROWS and TABLE_COLS are the plural names "rows" and "cols", while TABLE_ROW and
	 * TABLE_COL are the singular "row" and "col". Only one letter separates each pair.
	 */
	public static final String TABLE_ROWS = "rows" ;
	public static final String TABLE_COLS = "cols" ;
	public static final String TABLE_ROW = "row" ;
	public static final String TABLE_COL = "col" ;
	public static final String TABLE_CELL = "cell" ; 
	public static final String COL_HEAD = "header";
	
	//sport SCHEDULE 
	public static final String SPORT_ITEMS = "sport_items";
	/**
	 * SPORT_ITEM is "item_sport", with the words in the opposite order from SPORT_ITEMS
	 * ("sport_items").
	 */
	public static final String SPORT_ITEM = "item_sport";
	public static final String SPORT_TOTAL = "total";
	public static final String SPORT_ID = "id" ;
	public static final String SPORT_NAME = "name" ;
	public static final String SPORT_DISCIPLINE = "discipline" ; 
		
	public static final String TEXT_ITEM = "text_item";
	public static final String  TEXT_VALUE = "value";
	
	/**
	 * COUNTRY_NAME shares "name" with SPORT_NAME, CATEGORY_NAME, ITEM_NAME and the schedule sport
	 * and sub-sport names.
	 */
	public static final String COUNTRY_NAME = "name";
	/**
	 * IMAGE is the short "img", while SCHEDULE_SPORT_IMAGE and ADVT_TYPE_IMAGE use the full word
	 * "image".
	 */
	public static final String IMAGE = "img";
	public static final String HIGHLIGHTS = "highlights";
	public static final String HEADING = "heading";
	public static final String TEXT = "text";
	
	//ERROR
	public static final String ERROR = "error";
	public static final String ERROR_MESSAGE = "msg";
	public static final String ERROR_CODE = "code";
	
	//COMMANDS
	public static final int CWG_RUN_CMD = 200;
	public static final int CWG_BACK_CMD = 201;
	public static final int CWG_EXIT_CMD = 202;
	public static final int CWG_SEARCH_CMD = 203;
	public static final int CWG_CALL_SOI_CMD = 204;
	public static final int CWG_SMS_SOI_CMD = 205;
	public static final int CWG_AGREE_CMD = 206;
	public static final int CWG_DENY_CMD = 207;
	public static final int CWG_CALENDAR_CMD = 208;
	public static final int CWG_SMS_CMD = 209;
	public static final int CWG_CALL_CMD = 210;
	public static final int CWG_CANCEL_CMD = 211;
	public static final int CWG_SAVE_CMD = 212;
	public static final int CWG_CHANGE_CMD = 213;
	
	//<category name="..."> <item name="..." ...> </item> </category>
	public static final String CATEGORY = "category";
	public static final String CATEGORY_NAME = "name";
	public static final String ITEM_NAME = "name";
	public static final String ITEM_SHORT_NAME = "short_name";
	public static final String ITEM_LONG_NAME = "long_name";
	/**
	 * Several item attribute names are shortened forms, such as "desc" and "addr1", so the
	 * constant name and its text differ.
	 */
	public static final String ITEM_DESCRIPTION = "desc";
	public static final String ITEM_ADDRESS1 = "addr1";
	public static final String ITEM_ADDRESS2 = "addr2";
	public static final String ITEM_CITY = "city";
	public static final String ITEM_PINCODE = "pincode";
	public static final String ITEM_COUNTRY = "country";
	public static final String ITEM_PHONE1 = "phone1";
	public static final String ITEM_PHONE2 = "phone2";
	public static final String ITEM_EMAIL1 = "email1";
	public static final String ITEM_EMAIL2 = "email2";
	
	//:SCHEDULE
	//<schedule_item value="...">
	//<sport name="..." image="...">
	//<sub index="1" name="..." venue="..." />  
	//<sch index="1" val="..." />
	//</sport> 
	//</schedule_item>
	public static final String SCHEDULE_ITEM = "schedule_item";
	public static final String SCHEDULE_ITEM_VALUE = "value";
	
	public static final String SCHEDULE_SPORT = "sport";
	public static final String SCHEDULE_SPORT_NAME = "name";
	public static final String SCHEDULE_SPORT_IMAGE = "image";
	
	public static final String SCHEDULE_SUB_SPORT = "sub";
	/**
	 * SCHEDULE_SUB_SPORT_INDEX and SCHEDULE_SCH_INDEX are both "index", as in the sub and sch
	 * lines of the layout shown above.
	 */
	public static final String SCHEDULE_SUB_SPORT_INDEX = "index";
	public static final String SCHEDULE_SUB_SPORT_NAME = "name";
	public static final String SCHEDULE_SUB_SPORT_VENUE= "venue";
	
	public static final String SCHEDULE_SCH = "sch";
	public static final String SCHEDULE_SCH_VALUE = "val";
	public static final String SCHEDULE_SCH_INDEX = "index";
	
	public static final String VIDEO_LINK_VALUE = "value";
	public static final String TEXT_LEN = "len";
	
	/**
	 * ADVT_IMAGE_1_STATIC ("img1_static") and ADVT_IMAGE_1 ("img1") are separate from ADVT_IMAGE
	 * ("advt_image").
	 */
	public static final String ADVT_IMAGE_1_STATIC="img1_static";
	public static final String ADVT_IMAGE_1="img1";
	/**
	 * ADVT_TEXT and ADVT_TYPE_TEXT both hold "text", as do MENU_TEXT and TEXT.
	 */
	public static final String ADVT_TEXT="text";
	public static final String ADVT_TYPE_IMAGE="image";
	public static final String ADVT_TYPE_MIX="mix";
	public static final String ADVT_TYPE_TEXT="text";
	
	public static final String CITY_AREA = "area";
	public static final String CITY_AREA_ID = "id";
	
	/**
	 * The quiz names are the plain words "question", "answer" and "option".
	 */
	public static final String QUIZ_QUESTION="question";
	public static final String QUIZ_ANSWER="answer";
	public static final String QUIZ_OPTION="option";	
	
}
