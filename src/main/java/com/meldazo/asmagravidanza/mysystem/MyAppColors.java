/*
 * Resolves the app's theme colors into one shared object. Each color is looked up in the constants
 * held by MyDataManager under a fixed key, and a hard-coded default is used when that constant is
 * missing or blank. getInstance creates the object on first use and fills every public field
 * through updateColors. The fields are a snapshot, so after the constants change a caller must
 * invoke updateColors again before readers of the fields see new values.
 */
package com.meldazo.asmagravidanza.mysystem;

import android.graphics.Color;

import com.meldazo.asmagravidanza.dao.MyConstants;
import com.meldazo.asmagravidanza.dao.core.MyDataManager;

import org.apache.commons.lang3.StringUtils;

public class MyAppColors {
	
	/**
	 * Packed ARGB ints as produced by Color.parseColor or a Color constant; each field is written
	 * only by updateColors.
	 */
	public int colorMainTheme;
	public int colorTopBarBackground,colorTopBarText;
	public int colorButtonDownloadBackground,colorButtonDownloadText;
	public int colorButtonOpenMediaBackground,colorButtonOpenMediaText;
	public int colorProgressBar;
	public int colorPagesManagerBackground;
	public int colorPagesBackground,colorPagesText;
	public int colorNewsListBackground,colorNewsBackground;
	
	
	/**
	 * Created lazily by getInstance and stays null until the first call.
	 */
	private static MyAppColors instance = null;

	
			
	private MyAppColors() {
		// Exists only to defeat instantiation.
	}

	/**
	 * The first call both constructs and populates the instance, so callers never see fields still
	 * at 0; later calls return the same object without refreshing it.
	 */
	public static MyAppColors getInstance() {
		if (instance == null) {
			instance = new MyAppColors();
			instance.updateColors();
			
		}
		return instance;
	}
	
	
	
	/**
	 * Each getter below does its own MyDataManager lookup, so one refresh costs one constants
	 * lookup per field, and the result reflects whatever constants the data manager holds at the
	 * moment of the call.
	 */
	public void updateColors() {
		
		colorMainTheme = getColorMainTheme();
		colorTopBarBackground = getColorTopBarBackground();
		colorTopBarText = getColorTopBarText();
		colorButtonDownloadBackground=getColorButtonDownloadBackground();
		colorButtonDownloadText=getColorButtonDownloadText();
		colorButtonOpenMediaBackground=getColorButtonOpenMediaBackground();
		colorButtonOpenMediaText=getColorButtonOpenMediaText();
		colorProgressBar = getColorProgressBar();
		
		colorPagesManagerBackground = getColorPagesManagerBackground();
		colorPagesBackground = getColorPagesBackground();
		colorPagesText = getColorPagesText();
		
		colorNewsListBackground = getColorNewsListBackground();
		colorNewsBackground = getColorNewsBackground();
	}
	
	/**
	 * Returns defColor when no constant exists for entityID or when its string value is null,
	 * empty or whitespace only (StringUtils.isBlank), so a value of "  " yields defColor.
	 * Otherwise the string goes to Color.parseColor, which accepts forms such as #RRGGBB or
	 * #AARRGGBB and throws IllegalArgumentException for text it cannot parse. That exception
	 * reaches the caller instead of falling back to defColor.
	 */
	public static int getColorFromConstantsWithID(String entityID, int defColor) {
		MyConstants c = MyDataManager.getInstance().getConstants(entityID);
		if(c!=null && !StringUtils.isBlank(c.getValueString())) {
			return Color.parseColor(c.getValueString());
		}
		else
			return defColor;
		
	}
	
	/**
	 * Each KEY_SERVER_* string is the ID looked up in MyDataManager, and it is paired with exactly
	 * one private getter that supplies its default.
	 */
	private final static String KEY_SERVER_COLOR_MAIN_THEME = "KEY_SERVER_COLOR_MAIN_THEME";
	private int getColorMainTheme() {
		 int defColor = Color.parseColor("#63b5e5");
		 return getColorFromConstantsWithID(KEY_SERVER_COLOR_MAIN_THEME, defColor);
	}
	
	private final static String KEY_SERVER_COLOR_TOPBAR_BACKGROUND = "KEY_SERVER_COLOR_TOPBAR_BACKGROUND";
	private int getColorTopBarBackground() {
		 int defColor = Color.parseColor("#f39200");
		 return getColorFromConstantsWithID(KEY_SERVER_COLOR_TOPBAR_BACKGROUND, defColor);
	}
	
	private final static String KEY_SERVER_COLOR_TOPBAR_TEXT = "KEY_SERVER_COLOR_TOPBAR_TEXT";
	private int getColorTopBarText() {
		 // The text defaults use the Color.WHITE constant directly instead of parsing a string.
		 int defColor = Color.WHITE;
		 return getColorFromConstantsWithID(KEY_SERVER_COLOR_TOPBAR_TEXT, defColor);
	}
	
	private final static String KEY_SERVER_COLOR_BTN_DOWNLOAD_BACKGROUND = "KEY_SERVER_COLOR_BTN_DOWNLOAD_BACKGROUND";
	private int getColorButtonDownloadBackground() {
		 int defColor = Color.parseColor("#f9b000");
		 return getColorFromConstantsWithID(KEY_SERVER_COLOR_BTN_DOWNLOAD_BACKGROUND, defColor);
	}
	
	private final static String KEY_SERVER_COLOR_BTN_DOWNLOAD_TEXT = "KEY_SERVER_COLOR_BTN_DOWNLOAD_TEXT";
	private int getColorButtonDownloadText() {
		 int defColor = Color.WHITE;
		 return getColorFromConstantsWithID(KEY_SERVER_COLOR_BTN_DOWNLOAD_TEXT, defColor); 
	}
	
	private final static String KEY_SERVER_COLOR_BTN_OPENMEDIA_BACKGROUND = "KEY_SERVER_COLOR_BTN_OPENMEDIA_BACKGROUND";
	private int getColorButtonOpenMediaBackground() {
		 int defColor = Color.parseColor("#63b5e5");
		 return getColorFromConstantsWithID(KEY_SERVER_COLOR_BTN_OPENMEDIA_BACKGROUND, defColor);
	}
	
	private final static String KEY_SERVER_COLOR_BTN_OPENMEDIA_TEXT = "KEY_SERVER_COLOR_BTN_OPENMEDIA_TEXT";
	private int getColorButtonOpenMediaText() {
		 int defColor = Color.WHITE;
		 return getColorFromConstantsWithID(KEY_SERVER_COLOR_BTN_OPENMEDIA_TEXT, defColor);
	}
	
	private final static String KEY_SERVER_COLOR_PROGRESS_BAR = "KEY_SERVER_COLOR_PROGRESS_BAR";
	private int getColorProgressBar() {
		 int defColor = Color.parseColor("#63b5e5");
		 return getColorFromConstantsWithID(KEY_SERVER_COLOR_PROGRESS_BAR, defColor);
	}
	
	private final static String KEY_SERVER_COLOR_PAGES_MANAGER_BACKGROUND = "KEY_SERVER_COLOR_PAGES_MANAGER_BACKGROUND";
	private int getColorPagesManagerBackground() {
		// Some default strings repeat across keys; this one is also written in the news list and
		// news background getters, so editing one default leaves the others unchanged.
		int defColor = Color.parseColor("#bee4f9");
		
		return getColorFromConstantsWithID(KEY_SERVER_COLOR_PAGES_MANAGER_BACKGROUND, defColor);
	}
	
		
	private final static String KEY_SERVER_COLOR_PAGES_BACKGROUND = "KEY_SERVER_COLOR_PAGES_BACKGROUND";
	private int getColorPagesBackground() {
		 int defColor = Color.parseColor("#ffffff");
		 return getColorFromConstantsWithID(KEY_SERVER_COLOR_PAGES_BACKGROUND, defColor);
	}
	
	private final static String KEY_SERVER_COLOR_PAGES_TEXT = "KEY_SERVER_COLOR_PAGES_TEXT";
	private int getColorPagesText() {
		 int defColor = Color.parseColor("#1a9ae3");
		 return getColorFromConstantsWithID(KEY_SERVER_COLOR_PAGES_TEXT, defColor);
	}
	
	
	private final static String KEY_SERVER_COLOR_NEWSLIST_BACKGROUND = "KEY_SERVER_COLOR_NEWSLIST_BACKGROUND";
	private int getColorNewsListBackground() {
		 int defColor = Color.parseColor("#bee4f9");
		 return getColorFromConstantsWithID(KEY_SERVER_COLOR_NEWSLIST_BACKGROUND, defColor);
	}
	
	private final static String KEY_SERVER_COLOR_NEWS_BACKGROUND = "KEY_SERVER_COLOR_NEWS_BACKGROUND";
	private int getColorNewsBackground() {
		 int defColor = Color.parseColor("#bee4f9");
		 return getColorFromConstantsWithID(KEY_SERVER_COLOR_NEWS_BACKGROUND, defColor);
	}
	
	
	
}
