/*
 * Bridges a native game engine to Android by exposing static methods that return device, locale,
 * network, identifier and store-product data, show dialogs and call back into native code. Nearly
 * every method reads the static Activity stored by registerActivity, so that call must come before
 * any of them. Identifiers are cached in two SharedPreferences files: "pref" holds the token from
 * GetDeviceToken, and MK_LIBRARY_PREFERENCE holds the MAC address and the emulator device id.
 * Results flow back to native code through the native callbacks at the end of the class. Popup
 * dialog clicks reach those callbacks through RunnableForAlertDialog and AlertDialogClickListener.
 */
package com.cydedor.trendytown;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoLte;
import android.telephony.CellLocation;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.welnotor.engine.Log;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class AndroidHSPManager
{
	private static String TAG = AndroidHSPManager.class.getSimpleName();

	// //////////////////////////////////////////////////////////////////////////
	// static constant
	private static final int HSP_LOGIN = 0;
	/**
	 * Event type codes, starting at HSP_LOGIN, that go to native code as the type argument of the
	 * pushResultBlock callbacks, as didChangedProfile does with HSP_PROFILE_CHANGED. Renumbering
	 * them changes what the receiver is told.
	 */
	private static final int HSP_LOGOUT = 1;
	private static final int HSP_RESET = 2;
	private static final int HSP_BEFORE_LOGOUT = 3;
	private static final int HSP_BEFORE_SESSION_EXPIRE = 4;
	private static final int HSP_SESSION_EXPIRED = 5;
	private static final int HSP_RECEIVE_MESSAGE = 6;
	private static final int HSP_RECEIVE_PACKET = 7;
	private static final int HSP_PROFILE_CHANGED = 8;
	private static final int HSP_BUY = 9;
	private static final int HSP_DELIVERY = 10;
	private static final int HSP_FINISH_ITEM = 11;
	private static final int HSP_FACEBOOK_LOGIN = 12;
	private static final int HSP_FACEBOOK_LOGOUT = 13;
	private static final int HSP_FACEBOOK_INVITE = 14;
	private static final int HSP_FACEBOOK_FEED = 15;
	private static final int HSP_CGP_SHOW = 16;
	private static final int HSP_CGP_REWARD = 17;
	private static final int HSP_TEST = 18;
	private static final int HSP_MAX = 19;
	/**
	 * Name of the preferences file used by the MAC and device-id helpers, under the keys "MacHash"
	 * and "DeviceID". It is a separate file from the "pref" file that GetDeviceToken uses.
	 */
	private static final String MK_LIBRARY_PREFERENCE = "MKLibrary";

	// //////////////////////////////////////////////////////////////////////////
	// Life Cycle
	private static AndroidHSPManager mInstance = null;

	protected AndroidHSPManager()
	{
	}

	/**
	 * Creates the single instance on the first call and returns that same object on every later
	 * call.
	 */
	public static AndroidHSPManager getInstance()
	{
		if (mInstance == null)
		{
			mInstance = new AndroidHSPManager();
		}
		return mInstance;
	}

	// //////////////////////////////////////////////////////////////////////////
	// initialize
	private static Activity mActivity = null;

	/**
	 * Stores the Activity in a static field, so static methods can reach it through
	 * getInstance().registerActivity(...). Any method that uses mActivity throws
	 * NullPointerException until this has run.
	 */
	void registerActivity(Activity activity)
	{
		mActivity = activity;
	}

	// //////////////////////////////////////////////////////////////////////////
	// login server
	public static void LoginFromNative(int loginType)
	{
		// Only 0 maps to Login(false); every other value, negative ones included, maps to
		// Login(true).
		if (loginType == 0)
		{
			Login(false);
		}
		else
		{
			Login(true);
		}
	}

	public static void Login(Boolean bLogin)
	{
	}

	public static void reqMyProfile()
	{
	}

	public static void Logout()
	{
	}

	public static void ResetAccount()
	{
	}

	public void MappingAccount()
	{
	}

	public void GetServiceProperties()
	{
	}

	public static int GetHSPState()
	{
		return 0;
	}

	public static int GetHSPStateFromNative()
	{
		return 3;
	}

	public static String GetAuthToken()
	{
		Log.d(TAG, "HSP GetAuthToken = ");
		return "";
	}

	public static long GetMemberNo()
	{
		Log.d(TAG, "GetMemberNo = " + 0);
		return 0;
	}

	public static String GetNickName()
	{
		return mNickname;
	}

	public static int GetTimeZoneOffset()
	{
		// getRawOffset is the standard offset in milliseconds, without daylight saving; for
		// example, a zone nine hours ahead of UTC gives 32400000.
		TimeZone defaultTimeZone = TimeZone.getDefault();
		defaultTimeZone.getDisplayName();
		return defaultTimeZone.getRawOffset();
	}

	public static void OpenWebView(String url)
	{
	}

	public static String GetMarketCode()
	{
		Resources resources = mActivity.getResources();
		return resources.getString(R.string.market_code);
	}

	public static String GetDeviceToken()
	{
		// Once "uuid" is written, every later call returns the same stored value without touching
		// device ids again.
		final SharedPreferences prefs = mActivity.getSharedPreferences("pref", Context.MODE_PRIVATE);
		final String id = prefs.getString("uuid", null);

		UUID uuid = null;
		if (id != null)
		{
			uuid = UUID.fromString(id);
		}
		else
		{
			final String androidId = Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);

			try
			{
				// The ANDROID_ID is hashed into a name-based UUID unless it is missing or equals
				// INVALID_ANDROID_ID. Then the telephony device id is used, and only without
				// either does the token become random.
				if (androidId != null && !INVALID_ANDROID_ID.equals(androidId))
				{
					// nameUUIDFromBytes builds an MD5-based (version 3) UUID, so the same input
					// always yields the same token, even after the preferences are cleared.
					uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
				}
				else
				{
					final TelephonyManager tm = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
					final String deviceId = tm.getDeviceId();
					if (deviceId != null)
					{
						uuid = UUID.nameUUIDFromBytes(deviceId.getBytes("utf8"));
					}
					else
					{
						uuid = UUID.randomUUID();
					}
				}
			}
			catch (UnsupportedEncodingException e)
			{
				throw new RuntimeException(e);
			}

			// Write the value out to the prefs file
			final SharedPreferences.Editor editor = prefs.edit();
			editor.putString("uuid", uuid.toString());
			// commit writes synchronously, so the token is on disk before it is returned.
			editor.commit();
		}
		return uuid.toString();
	}

	public static int FindIndexFromRes(String target, String strPID)
	{
		// Pick the product code list of the given market
		Resources resources = mActivity.getResources();

		// The chosen resource is a comma-separated list of product codes; entries are not trimmed,
		// so a space after a comma stays part of the next entry.
		String findIndex = "";
		if ("naver".equals(target))
		{
			findIndex = resources.getString(R.string.naver);
		}
		else if ("google".equals(target))
		{
			findIndex = resources.getString(R.string.google);
		}
		else if ("tstore".equals(target))
		{
			findIndex = resources.getString(R.string.tstore);
		}

		// Example: with the list "a_g,b_g,c_g" and strPID "b_g", the loop stops at the second
		// entry and returns 1.
		String[] myIndexHeap = findIndex.split("\\,");
		List<String> arrayToList = new ArrayList<String>(Arrays.asList(myIndexHeap));
		Iterator<String> it = arrayToList.iterator();
		int iPos = 0;
		while (it.hasNext())
		{
			String str = it.next();
			if (str.equals(strPID) == true)
			{
				return iPos;
			}
			iPos++;
		}

		// not found
		// A miss returns 0, which cannot be told apart from a match on the first entry, so callers
		// always get a valid index into a list of at least one element.
		return 0;
	}

	/**
	 * Turns an in-game product id into the code of the configured market. The "google" list serves
	 * as the index key, and the same position is then read from the naver or tstore list.
	 */
	public static String GenerateAndroidProductCode(String strPID)
	{
		// Market : Generate g_product , EX) alpha_test_A -> test_g
		String _strPID = strPID.replace("alpha_", "");
		_strPID = _strPID.replace("_A", "_g");

		// Market : Naver or PlayStore or TStore if android code
		Resources resources = mActivity.getResources();
		String marketDetail = resources.getString(R.string.market_code);
		// The market codes "NA" and "KS" pick the naver and tstore lists; any other code returns
		// the "_g" id unchanged.
		if (marketDetail.equals("NA") == true)
		{
			// Naver
			String[] itemCodeHeap = resources.getString(R.string.naver).split("\\,");
			// The naver list must list products in the same order as the google list, because only
			// positions are shared between them.
			_strPID = itemCodeHeap[FindIndexFromRes("google", _strPID)];
		}
		else if (marketDetail.equals("KS") == true)
		{
			// Tstore
			String[] itemCodeHeap = resources.getString(R.string.tstore).split("\\,");
			_strPID = itemCodeHeap[FindIndexFromRes("google", _strPID)];
		}

		return _strPID;
	}

	/**
	 * Reverses GenerateAndroidProductCode. It finds strPID's position in the naver or tstore list,
	 * reads the google entry at that position, and then turns "_g" into "_A".
	 */
	public static String GenerateIOSProductCode(String strPID)
	{
		// Market : Naver or PlayStore or TStore if android code
		Resources resources = mActivity.getResources();
		String marketDetail = resources.getString(R.string.market_code);
		if (marketDetail.equals("NA") == true)
		{
			// Naver
			String[] itemCodeHeap = resources.getString(R.string.google).split("\\,");
			// Example: on "NA", if strPID is the third naver entry, the result is the third google
			// entry, for instance "test_g", which is returned as "test_A".
			strPID = itemCodeHeap[FindIndexFromRes("naver", strPID)];
		}
		else if (marketDetail.equals("KS") == true)
		{
			// Tstore
			String[] itemCodeHeap = resources.getString(R.string.google).split("\\,");
			strPID = itemCodeHeap[FindIndexFromRes("tstore", strPID)];
		}

		// Generate FEED productID
		return strPID.replace("_g", "_A");
	}

	public static void reqBuy(String productID, long price)
	{
	}

	public static void requestItemDelivery()
	{
	}

	public static void reqFinishItem(long deliveryNo, long[] serialNos, int arrayCount)
	{
	}

	// //////////////////////////////////////////////////////////////////////////
	// payment service on/off
	public boolean closePaymentService()
	{
		return false;
	}

	// //////////////////////////////////////////////////////////////////////////
	// resume / suspend
	public void onResume()
	{
		Log.d(TAG, "HSPCore.onResume()");
	}

	public void onSuspend()
	{
		Log.d(TAG, "HSPCore.suspend()");
	}

	public static void didChangedProfile()
	{
		Log.d(TAG, " ");
		// Reports a profile change to native code as event type 8 with 1 as the code.
		pushResultBlock(HSP_PROFILE_CHANGED, 1);
	}

	public void registerHSPEventObserver()
	{
	}

	public void unregisterHSPEventObserver()
	{
	}

	public void logServiceProperties()
	{
	}

	public static void OpenProfile()
	{
	}

	public static void OpenFeedback()
	{
	}

	// //////////////////////////////////////////////////////////////////////////
	// KakaoLink
	private static KakaoLink mKakaoLink = null;

	public static boolean CanOpenKakaoLink()
	{
		return false;
	}

	public static void KakaoLink(String appKey, String appName, String Message)
	{
	}

	// //////////////////////////////////////////////////////////////////////////
	// Market Product View
	public static void MarketProductView(String productCode)
	{
		// productCode must be a full URI string. startActivity throws ActivityNotFoundException
		// when no installed app handles it.
		Intent marketIntent = new Intent(Intent.ACTION_VIEW);
		marketIntent.setData(Uri.parse(productCode));
		mActivity.startActivity(marketIntent);
	}

	// //////////////////////////////////////////////////////////////////////////
	// WhiteList
	public static boolean HasWhiteListApp()
	{
		// Starts as true and becomes false only when the package manager throws
		// NameNotFoundException for the fixed package name.
		boolean bHasWhiteList = true;
		try
		{
			mActivity.getPackageManager().getPackageInfo("com.welnotor.whitelist", PackageManager.GET_ACTIVITIES);
		}
		catch (NameNotFoundException e)
		{
			e.printStackTrace();
			bHasWhiteList = false; // not found
		}
		return bHasWhiteList;
	}

	// //////////////////////////////////////////////////////////////////////////
	public static String getSysInfoByName()
	{
		// isEmulator decides the answer, so a device whose fingerprint starts with "generic"
		// reports "Emulator" instead of its model.
		if (isEmulator())
		{
			return "Emulator";
		}
		else
		{
			return android.os.Build.MODEL;
		}
	}

	public static String getTimeStamp()
	{
		// Seconds since the epoch, with integer division dropping the remainder; for example,
		// 12345 ms gives "12".
		return Long.toString(System.currentTimeMillis() / 1000);
	}

	public static String getSHA256WithString(String string)
	{
		if (string == null)
			throw new IllegalArgumentException("string cannot be null");
		try
		{
			MessageDigest digester = MessageDigest.getInstance("SHA-256");
			byte[] bytes = digester.digest(string.getBytes("UTF-8"));
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < bytes.length; ++i)
			{
				// Masking with 0xFF stops sign extension, so byte -1 prints as "ff" rather than
				// "ffffffff". The result is always 64 lowercase hex digits.
				sb.append(String.format("%02x", bytes[i] & 0xFF));
			}
			return sb.toString();
		}
		catch (NoSuchAlgorithmException ex)
		{
			throw new RuntimeException(ex);
		}
		catch (UnsupportedEncodingException ex)
		{
			throw new RuntimeException(ex);
		}
	}

	public static String getSHA1UniqueIdentifier()
	{
		// getTelephonyDeviceIdHash returns an empty string rather than null when there is no
		// device id, which is why the length test triggers the serial-number fallback.
		String id = getTelephonyDeviceIdHash();
		if (id == null || id.length() == 0)
		{
			id = getSerialNumberHash();
		}
		return id;
	}

	/**
	 * Unlike getSHA1UniqueIdentifier, this returns the raw id. The fallback runs only on null, and
	 * getSerialNumber never returns null.
	 */
	public static String getUniqueIdentifier()
	{
		String id = getTelephonyDeviceId();
		if (id == null)
		{
			id = getSerialNumber();
		}
		return id;
	}

	public static String getMACAddress()
	{
		SharedPreferences sp = mActivity.getSharedPreferences(MK_LIBRARY_PREFERENCE, 0);
		sp.getString("MacHash", null);

		// Without ACCESS_WIFI_STATE, or when the Wi-Fi info has no address, nothing is stored and
		// an empty string is returned.
		if (PackageManager.PERMISSION_GRANTED == mActivity.getPackageManager().checkPermission("android.permission.ACCESS_WIFI_STATE",
				mActivity.getPackageName()))
		{
			WifiManager manager = (WifiManager) mActivity.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = manager.getConnectionInfo();
			String address = wifiInfo.getMacAddress();
			if (address != null)
			{
				SharedPreferences.Editor ed = sp.edit();
				// The raw address is stored under "MacHash", and getMACID and getSHA1MacAddress
				// read it from there on later calls.
				ed.putString("MacHash", address);
				ed.commit();
				return address;
			}
		}
		else
		{
			Log.w(TAG, "Application does not have permission ACCESS_WIFI_STATE; " +
					"determining Wi-Fi connectivity is unavailable");
		}

		return "";
	}

	public static String getMACID()
	{
		SharedPreferences sp = mActivity.getSharedPreferences(MK_LIBRARY_PREFERENCE, 0);

		String macHash = sp.getString("MacHash", null);

		if (macHash != null)
		{
			// Stripping colons turns six colon-separated hex pairs into twelve plain hex digits.
			macHash = macHash.replaceAll(":", "");
		}
		else
		{
			macHash = getMACAddress();
			macHash = macHash.replaceAll(":", "");
		}
		return macHash;
	}

	public static String getSHA1MacAddress()
	{
		SharedPreferences sp = mActivity.getSharedPreferences(MK_LIBRARY_PREFERENCE, 0);

		String macHash = sp.getString("MacHash", null);
		if (macHash != null)
		{
			// Hashes the stored address when there is one; otherwise it hashes whatever
			// getMACAddress returns now, which may be empty.
			return getSha1(macHash);
		}
		else
		{
			return getSha1(getMACAddress());
		}
	}

	public static String getTelephonyDeviceId()
	{
		String id = null;
		// On an emulator a random UUID is made once and persisted under "DeviceID", so the same
		// value comes back on later calls.
		if (isEmulator())
		{
			SharedPreferences sp = mActivity.getSharedPreferences(MK_LIBRARY_PREFERENCE, 0);
			id = sp.getString("DeviceID", null);

			if (id == null)
			{
				id = UUID.randomUUID().toString();
				sp.edit().putString("DeviceID", id).commit();
			}
		}
		else
		{
			if (getApiLevel() >= 8)
			{
				try
				{
					// hasSystemFeature is called reflectively through ReflectionUtils and only
					// from API 8. Any exception there returns id, which is still null at that
					// point.
					boolean hasTelephony = (Boolean) ReflectionUtils.tryInvokeInstance(mActivity.getPackageManager(), "hasSystemFeature",
							new Class[]
							{ String.class }, new Object[]
							{ "android.hardware.telephony" });
					if (!hasTelephony)
					{
						Log.i(TAG, "Device does not have telephony; cannot read telephony id");
						return null;
					}
				}
				catch (Exception e)
				{
					return id;
				}
			}

			// Without READ_PHONE_STATE the id stays null, which makes callers fall back to the
			// serial number.
			if (PackageManager.PERMISSION_GRANTED == mActivity.getPackageManager().checkPermission("android.permission.READ_PHONE_STATE",
					mActivity.getPackageName()))
			{
				TelephonyManager manager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
				id = manager.getDeviceId();
				Log.i(TAG, "Device ID : " + id);
			}
			else
			{
				Log.w(TAG, "Application does not have permission READ_PHONE_STATE; "
						+ "determining device id is not possible.  " + "Please consider requesting READ_PHONE_STATE in the AndroidManifest");
				id = null;
			}
		}
		return id;
	}

	public static String getTelephonyDeviceIdHash()
	{
		String id = getTelephonyDeviceId();
		return id == null ? "" : getSha1(id);
	}

	public static String getSha1(String string)
	{
		if (string == null)
			throw new IllegalArgumentException("string cannot be null");
		try
		{
			MessageDigest digester = MessageDigest.getInstance("SHA-1");
			byte[] bytes = digester.digest(string.getBytes("UTF-8"));
			// BigInteger with signum 1 treats the digest as positive, but toString(16) drops
			// leading zeros. The result can therefore be shorter than 40 digits, unlike the
			// fixed-width output of getSHA256WithString.
			return (new BigInteger(1, bytes)).toString(16);
		}
		catch (NoSuchAlgorithmException ex)
		{
			throw new RuntimeException(ex);
		}
		catch (UnsupportedEncodingException ex)
		{
			throw new RuntimeException(ex);
		}
	}

	public static int getApiLevel()
	{
		// 3 is the result when neither field can be read.
		int apiLevel = 3;
		try
		{
			// Build.VERSION.SDK is a String field, so it is parsed. If that fails, the int field
			// SDK_INT is read instead.
			apiLevel = Integer.parseInt((String) Build.VERSION.class.getField("SDK").get(null));
		}
		catch (Exception ex)
		{
			Log.w(TAG, "Caught exception", ex);
			try
			{
				apiLevel = Build.VERSION.class.getField("SDK_INT").getInt(null);
			}
			catch (Exception ex2)
			{
				Log.w(TAG, "Caught exception", ex2);
			}
		}
		return apiLevel;
	}

	public static String getSerialNumber()
	{
		String string = null;
		// Build.SERIAL is read reflectively only from API 9. Below that, or when the field is
		// null, the result is an empty string.
		if (getApiLevel() >= 9)
		{
			try
			{
				string = (String) Build.class.getField("SERIAL").get(null);
			}
			catch (Exception ex)
			{
				throw new RuntimeException(ex);
			}
		}
		return string == null ? "" : string;
	}

	public static String getSerialNumberHash()
	{
		return getSha1(getSerialNumber());
	}

	public static Boolean isEmulator()
	{
		// Only the build fingerprint prefix is checked.
		return android.os.Build.FINGERPRINT.startsWith("generic");
	}

	public static String getVersionNumber()
	{
		// "unknown" is returned when the package lookup throws NameNotFoundException;
		// getVersionCode falls back the same way.
		String version = "unknown";
		try
		{
			PackageManager pm = mActivity.getPackageManager();
			PackageInfo info = pm.getPackageInfo(mActivity.getPackageName(), 0);
			version = info.versionName;
		}
		catch (NameNotFoundException e)
		{
			e.printStackTrace();
			Log.e(TAG, "failed to get manifest version number");
		}
		return version;
	}

	public static String getVersionCode()
	{
		String versionCode = "unknown";
		try
		{
			PackageManager pm = mActivity.getPackageManager();
			PackageInfo info = pm.getPackageInfo(mActivity.getPackageName(), 0);
			versionCode = String.valueOf(info.versionCode);
		}
		catch (NameNotFoundException e)
		{
			e.printStackTrace();
			Log.e(TAG, "failed to get manifest version code");
		}
		return versionCode;
	}

	public static String getOSVersion()
	{
		return Build.VERSION.RELEASE;
	}

	public static String getLocale()
	{
		Locale currentLocale = Locale.getDefault();
		String loc = currentLocale.getCountry();
		// An empty country code from the default locale becomes "unknown"; getLanguage treats the
		// language code the same way.
		if (loc.length() == 0)
			loc = "unknown";
		return loc;
	}

	public static String getLanguage()
	{
		Locale currentLocale = Locale.getDefault();
		String lang = currentLocale.getLanguage();
		if (lang.length() == 0)
			lang = "unknown";
		return lang;
	}

	public static String getCurrentCellNetwork()
	{
		if (!isNetworkReachable())
		{
			return "UNREACHABLE";
		}

		TelephonyManager manager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
		if (manager != null)
		{
			// From API 24, which brought getDataNetworkType, only LTE and CDMA are classified. Any
			// other known data type is reported as "unknown", and NETWORK_TYPE_UNKNOWN as "NONE".
			if (Build.VERSION.SDK_INT >= 24)
			{
				int type = manager.getDataNetworkType();
				Log.d("Game", "Network type :" + type);
				if (type == TelephonyManager.NETWORK_TYPE_LTE)
					return "LTE";
				else if (type == TelephonyManager.NETWORK_TYPE_CDMA)
					return "3G";
				else if (type == TelephonyManager.NETWORK_TYPE_UNKNOWN)
					return "NONE";
				else
					return "unknown";
			}

			// Below API 24, cell info is read only from API 17. The first registered LTE or CDMA
			// cell decides the answer, and any other result ends as "NONE".
			List<CellInfo> cellinfo = Build.VERSION.SDK_INT >= 17 ? manager.getAllCellInfo() : null;
			if (cellinfo != null)
			{
				for (CellInfo cellInfo : cellinfo)
				{
					if (cellInfo.isRegistered())
					{
						if (cellInfo instanceof CellInfoLte)
						{
							return "LTE";
						}
						else if (cellInfo instanceof CellInfoCdma)
						{
							return "3G";
						}
					}
				}
			}
			else
			{
				Log.d("Game", "cellinfo is null");
				// Below API 17 the cell location is only logged; the method still returns "NONE".
				CellLocation cellLocation = manager.getCellLocation();
				if (cellLocation == null)
				{
					Log.d("Game", "cellLocation is null");

				}
			}
		}
		return "NONE";
	}

	public static int getSignalStrengthRSSI(String dtype)
	{
		// "WIFI", as getCurrentNetwork gives it, reads the Wi-Fi connection's RSSI; any other type
		// the first cell signal's dBm, or 0 without one.
		if ("WIFI".equals(dtype))
		{
			WifiManager manager = (WifiManager) mActivity.getSystemService(Context.WIFI_SERVICE);
			return manager.getConnectionInfo().getRssi();
		}
		SignalStrength strength = getCellSignalStrength();
		if (strength == null || strength.getCellSignalStrengths().isEmpty())
		{
			return 0;
		}
		return strength.getCellSignalStrengths().get(0).getDbm();
	}

	public static int getSignalStrength(String dtype)
	{
		// A level from 0 (none or unknown) to 4, for Wi-Fi or the cell signal as above.
		if ("WIFI".equals(dtype))
		{
			// calculateSignalLevel with 5 levels maps the RSSI into 0 to 4.
			return WifiManager.calculateSignalLevel(getSignalStrengthRSSI(dtype), 5);
		}
		SignalStrength strength = getCellSignalStrength();
		return strength == null ? 0 : strength.getLevel();
	}

	private static SignalStrength getCellSignalStrength()
	{
		// The cell signals of a SignalStrength are there from API 29; before it there is none.
		TelephonyManager manager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
		return Build.VERSION.SDK_INT >= 29 ? manager.getSignalStrength() : null;
	}

	public static String getCurrentNetwork()
	{
		// Returns "UNREACHABLE" when isNetworkReachable is false.
		if (!isNetworkReachable())
		{
			return "UNREACHABLE";
		}

		ConnectivityManager conn = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo nwi = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Any reachable state without Wi-Fi connected or connecting is reported as "LTE", whatever
		// the actual network type.
		if (nwi == null || !nwi.isConnectedOrConnecting())
		{
			return "LTE";
		}
		return "WIFI";
	}

	public static boolean isNetworkReachable()
	{
		// The check requires ACCESS_WIFI_STATE; without it the method returns false whatever the
		// connectivity is. With it, true means the active network is connected or connecting.
		if (PackageManager.PERMISSION_GRANTED == mActivity.getPackageManager().checkPermission("android.permission.ACCESS_WIFI_STATE",
				mActivity.getPackageName()))
		{
			ConnectivityManager conn = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
			return ((conn.getActiveNetworkInfo() != null) && conn.getActiveNetworkInfo().isConnectedOrConnecting());
		}
		else
		{
			Log.w(TAG, "Application does not have permission ACCESS_WIFI_STATE; "
					+ "determining Wi-Fi connectivity is unavailable");
			return false;
		}
	}

	public static boolean isCellNetwork()
	{
		if (isNetworkReachable())
		{
			// True for any reachable network once a telephony service exists; it does not check
			// whether the active network is cellular.
			return mActivity.getSystemService(Context.TELEPHONY_SERVICE) != null;
		}
		return false;
	}

	public static String getCarrier()
	{
		TelephonyManager manager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
		String carrierName = manager.getNetworkOperatorName();
		// An empty operator name becomes "unknown"; getIsoCountry and getMobileCountry do the same
		// with their country codes.
		if (carrierName.length() == 0)
			carrierName = "unknown";
		return carrierName;
	}

	public static String getIsoCountry()
	{
		TelephonyManager manager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
		String iso = manager.getSimCountryIso();
		if (iso.length() == 0)
			iso = "unknown";
		return iso;
	}

	public static String getMobileCountry()
	{
		TelephonyManager manager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
		String carrierCountry = manager.getNetworkCountryIso();
		if (carrierCountry.length() == 0)
			carrierCountry = "unknown";
		return carrierCountry;
	}

	public static String getMobileNetwork()
	{
		TelephonyManager manager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
		String carrierNet = manager.getNetworkOperator();
		if (carrierNet.length() == 0)
			carrierNet = "unknown";
		else
			carrierNet = carrierNet.substring(3);
		return carrierNet;
	}

	// //////////////////////////////////////////////////////////////////////////
	// Push Notification
	private static boolean pushEnableToGame = false;

	public static void setHSPPushNotification(boolean enabled)
	{
		Log.d(TAG, "setPushNotification() : " + enabled);
		// Only this flag is set; setEntirePushNotification just logs its argument.
		pushEnableToGame = enabled;
	}

	public static void setEntirePushNotification(boolean enabled)
	{
		Log.d(TAG, "setEntirePushNotification() : " + enabled);
	}

	// //////////////////////////////////////////////////////////////////////////
	// CGP
	private static Timer mTimer;
	private static TimerTask mTask;

	public static void checkCGPEvent()
	{
		// Posts an empty message with what = 0 to mHandler. The handler is bound to the Looper of
		// the thread that loaded this class.
		mHandler.sendEmptyMessage(0);
	}

	public static void touchCGPEvent()
	{

	}

	public static void completeCGPEvent()
	{

	}

	// //////////////////////////////////////////////////////////////////////////
	// PopupUI
	public static void showPopupUI(String title, String message, String button1, int eventDelegateID)
	{
		// Turns the two-character sequence backslash-n into a real newline. The dialog is then
		// built on the UI thread, as Android requires for views.
		message = message.replace("\\n", "\n");
		mActivity.runOnUiThread(new RunnableForAlertDialog(title, message, button1, null, null, eventDelegateID));
	}

	/**
	 * Runnable for AlertDialog
	 */
	private static class RunnableForAlertDialog implements Runnable
	{
		String _title;
		String _message;
		String _button1;
		String _button2;
		String _button3;
		int _eventDelegateID;

		public RunnableForAlertDialog(String title, String message, String button1, String button2, String button3, int eventDelegateID)
		{
			_title = title;
			_message = message;
			_button1 = button1;
			_button2 = button2;
			_button3 = button3;
			_eventDelegateID = eventDelegateID;
		}

		@Override
		public void run()
		{
			// Button 1 is positive; button 2 is neutral when button 3 exists and negative
			// otherwise; button 3 is negative. AlertDialogClickListener reverses this mapping
			// using buttonCount.
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setMessage(_message);
			// Not cancelable, so the dialog closes only through a button and the native callback
			// always fires.
			builder.setCancelable(false);

			int buttonCount = 1;
			if (_button2 != null) buttonCount++;
			if (_button3 != null) buttonCount++;

			if (_button1 != null)
				builder.setPositiveButton(_button1, new AlertDialogClickListener(_eventDelegateID, buttonCount));

			if (_button2 != null)
			{
				if (_button3 != null)
					builder.setNeutralButton(_button2, new AlertDialogClickListener(_eventDelegateID, buttonCount));
				else
					builder.setNegativeButton(_button2, new AlertDialogClickListener(_eventDelegateID, buttonCount));
			}

			if (_button3 != null)
				builder.setNegativeButton(_button3, new AlertDialogClickListener(_eventDelegateID, buttonCount));

			AlertDialog alert = builder.create();
			alert.setTitle(_title);
			alert.show();
		}
	}

	public static class AlertDialogClickListener implements DialogInterface.OnClickListener
	{
		private int _eventDelegateID;
		private int _buttonCount = 2;

		public AlertDialogClickListener(int eventDelegateID, int buttonCount)
		{
			_eventDelegateID = eventDelegateID;
			_buttonCount = buttonCount;
		}

		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			// Closes the dialog before reporting the click.
			dialog.cancel();

			// check button index according to title strings
			// button1, button2, button3
			// Positive, Neutral, Negative

			int buttonIndex = 0;

			// Example: with three buttons, tapping button 2 arrives as BUTTON_NEUTRAL and yields
			// index 1. With two buttons, button 2 is BUTTON_NEGATIVE and also yields index 1; the
			// positive button yields 0.
			if (_buttonCount <= 2)
			{
				if (which == DialogInterface.BUTTON_NEGATIVE)
				{
					buttonIndex = 1;
				}
			}
			else if (_buttonCount == 3)
			{
				if (which == DialogInterface.BUTTON_NEUTRAL)
				{
					buttonIndex = 1;
				}
				else if (which == DialogInterface.BUTTON_NEGATIVE)
				{
					buttonIndex = 2;
				}
			}

			popuupUIButtonEvent(_eventDelegateID, buttonIndex);
		}

	}

	// //////////////////////////////////////////////////////////////////////////
	// test
	public static void testSendPush(String target, String data)
	{
	}

	// //////////////////////////////////////////////////////////////////////////
	// sns
	public static boolean isFacebookLinked()
	{
		return false;
	}

	public static void linkFacebook()
	{
	}

	public static void unlinkFacebook()
	{
	}

	public static void FacebookInvite( String message, String data )
	{
	}
	public static void FacebookFeed( String message, String name, String caption, String description )
	{
	}
	public static void FacebookFeedScreenshot( String message )
	{
	}

	void FacebookRequest(String message)
	{
	}

	void SetFacebookRequestId(String requestId)
	{
		// Stores the id in the static mFacebookRequestID, so it is shared across all instances.
		mFacebookRequestID = requestId;
	}

	void ProcessFacebookRequest()
	{
	}

	private static String mFacebookRequestID = null;

	// //////////////////////////////////////////////////////////////////////////
	// callback handler
	public static Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
		}
	};

	// //////////////////////////////////////////////////////////////////////////
	// Game
	private static String mNickname = null;
	/**
	 * Compared with ANDROID_ID in GetDeviceToken; a match is handled as if the id were missing.
	 */
	private static final String INVALID_ANDROID_ID = "9774d56d682e549c";

	public static String getGameServerUrl()
	{
		return "";
	}

	// //////////////////////////////////////////////////////////////////////////
	// callback
	private static native void popuupUIButtonEvent(int eventDelegateID, int buttonIndex);
	/**
	 * Implemented in native code and bound through JNI by package, class and method name, so
	 * renaming or moving this class, or changing a signature, breaks the binding at call time.
	 */
	private static native void pushResultBlock(int type, int errorCode);
	private static native void pushResultBlockForPush(int type, int errorCode, String data, String deviceToken, String tempKey);
	private static native void pushResultBlockForCgpReward(int type, int errorCode, int count, String token, int extra);
	private static native void pushResultBlockForMessage(int type, int errorCode, String channel);
	private static native void pushResultBlockForFacebookLink(int type, int errorCode, String facebookID);
	private static native void pushResultBlockForPushEx(int type, int errorCode, String messageToken,
														String gameDedicatedMetadata, String LinkUrl, String ImgType,
														String ImgUrl, String Thumbnail, String Title,
														String ScreenId, String Target, String Category, String Event);
	private static native void pushResultBlockForPurchase(int type, int errorCode, int shopSN);
	private static native void pushResultBlockForDelivery(int type, int errorCode, long itemServiceNo,
														  String deliveryToken, String[] deliveryChannel,
														  long[] serialNo, int[] itemQuantity, long[] totalPrice,
														  int transactionType);

	// //////////////////////////////////////////////////////////////////////////
	// bluestacks check

	public static boolean isBluestacks()
	{
		// Seven fixed package names are tried in turn, and the first one found keeps the result
		// true. Only when every lookup throws does the result become false.
		boolean bluestacksApp = true;
		PackageManager pkgMgr = mActivity.getPackageManager();

		try
		{

			PackageInfo packageInfo = pkgMgr.getPackageInfo("com.bluestacks.home", PackageManager.GET_ACTIVITIES);
			Log.d("GAME", packageInfo.packageName + " Executed");
		}
		catch (Exception e)
		{
			try
			{
				PackageInfo packageInfo = pkgMgr.getPackageInfo("com.bluestacks.BstCommandProcessor", PackageManager.GET_ACTIVITIES);
				Log.d("GAME", packageInfo.packageName + " Executed");
			}
			catch (Exception e2)
			{
				try
				{
					PackageInfo packageInfo = pkgMgr.getPackageInfo("com.bluestacks.accelerometerui", PackageManager.GET_ACTIVITIES);
					Log.d("GAME", packageInfo.packageName + " Executed");
				}
				catch (Exception e3)
				{
					try
					{
						PackageInfo packageInfo = pkgMgr.getPackageInfo("com.bluestacks.appmart", PackageManager.GET_ACTIVITIES);
						Log.d("GAME", packageInfo.packageName + " Executed");
					}
					catch (Exception e4)
					{
						try
						{
							PackageInfo packageInfo = pkgMgr.getPackageInfo("com.bluestacks.bstfolder", PackageManager.GET_ACTIVITIES);
							Log.d("GAME", packageInfo.packageName + " Executed");
						}
						catch (Exception e5)
						{
							try
							{
								PackageInfo packageInfo = pkgMgr.getPackageInfo("com.bluestacks.s2p", PackageManager.GET_ACTIVITIES);
								Log.d("GAME", packageInfo.packageName + " Executed");
							}
							catch (Exception e6)
							{
								try
								{
									PackageInfo packageInfo = pkgMgr.getPackageInfo("com.bluestacks.settings", PackageManager.GET_ACTIVITIES);
									Log.d("GAME", packageInfo.packageName + " Executed");
								}
								catch (Exception e7)
								{
									bluestacksApp = false;
								}
							}
						}
					}
				}
			}

		}

		return bluestacksApp;

	}

}
