/*
 * Holds the plugin's shared state as public static fields: the current activity and context, the
 * pending request and its raw reply, merchant and order data, card, user and device details, and
 * flags. Tasks and listeners read and write these flags between screens. Access is unsynchronised,
 * so a background poll and UI callbacks see the same fields, and the order of writes matters. For
 * example, PayDebitTask sets responseData back to null after each reply so the next wait starts
 * empty. Strings default to empty or fixed codes, and most arrays start null.
 */
package com.unionpay.upomp.bypay.other;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class PayGlobals {
	public static int pageIndex;
	public static Activity mainActivity;
	public static Context context;
	public static Button currentButton;
	public static EditText currentEditText;
	/**
	 * Request being sent by the pay task; its poll loop ends as a timeout once this is null.
	 */
	public static PostRequestTask payRequest;
	public static PayComponent payComponent;
	/**
	 * Replaced with a new connection for each payment submitted by PayDebitTask.
	 */
	public static RequestManager2 payConnection;
	public static String userName = "";
	public static ArrayList cardList;
	public static boolean isLogin;
	public static String[] bankNames;
	/**
	 * Starts at -1, which is outside any array index.
	 */
	public static int selectedIndex = -1;
	/**
	 * Activity the pay task shows dialogs on, starts result screens from and finishes;
	 * showPayResult does nothing when this is null.
	 */
	public static Activity currentActivity;
	public static Context currentContext;
	public static String loginName = "";
	public static boolean isBound;
	public static String[] bankCodes;
	/**
	 * Raw reply the pay poll waits for: a non-null value ends the wait, and the task sets it back
	 * to null after reading or rejecting it.
	 */
	public static String responseData;
	public static String responseCache;
	public static int selectedBankIndex = -1;
	public static String userPassword = "";
	/**
	 * Clearing this makes the pay poll stop and its result be ignored.
	 */
	public static boolean taskAlive = true;
	public static String[] cardTypes;
	public static int screenWidth;
	public static String pageTag = "";
	public static boolean hasCredit;
	public static String[] cardNumbers;
	public static int screenHeight;
	public static String userMobile = "";
	public static boolean hasDebit;
	public static String[] promotionNames;
	public static String userEmail = "";
	public static boolean isRegistered;
	public static String[] promotionCodes;
	public static String welcomeMessage = "";
	public static boolean isCardSelected;
	public static String[] creditCards;
	public static String securityQuestion = "";
	public static boolean isPhoneChanged;
	public static String[] debitCards;
	public static String securityAnswer = "";
	public static String[] installmentCodes;
	public static String cardNumber = "";
	public static String[] merchantNotes;
	public static String[] minAmounts;
	public static String[] maxAmounts;
	public static String[] phoneNumbers;
	public static boolean isInitialized;
	public static PayRecord payRecord = new PayRecord();
	public static String bindId = "";
	public static boolean isFirstLaunch = true;
	/**
	 * When true the pay message is type 3 and omits account number, risk info, mobile and SMS
	 * code.
	 */
	public static boolean simplePayFlag = false;
	/**
	 * Time of the last pay timeout in mmssSSS form.
	 */
	public static String timeoutStamp = "";
	public static String loginTime = "";
	public static String sessionId = "";
	public static String presetCode = "X7fyntm7";
	public static String presetEncoded = "dk3p4bSqtoRRITxsTWhMuw==";
	public static String bankName = "";
	public static String cardTypeName = "";
	public static String cardHolderName = "";
	public static String idType = "";
	public static String idNumber = "";
	public static String creditCardNumber = "";
	public static String debitCardNumber = "";
	public static String validDate = "";
	public static String cvn2 = "";
	public static String accountType = "1";
	public static String userOnUserTag = "useronuser";
	public static String configTag = "config";
	public static String telNormalTag = "telnormal";
	public static String panNormalTag = "pannormal";
	public static String errorMessage = "";
	public static boolean isDefaultCard = false;
	/**
	 * Result XML built after a payment, with respCode 0000 on success and 0002 on failure.
	 */
	public static String resultXml = "";
	/**
	 * Compared with "2" so that code 5309 goes to the retry view only on that step.
	 */
	public static String payStep = "1";
	public static String verifyCode = "";
	/**
	 * Filled from the password input before each payment and emptied again unless payFailed is
	 * set.
	 */
	public static String cardPassword = "";
	/**
	 * Used as the PIN encryption key, sent as the template number in the pay message and written
	 * to the log.
	 */
	public static String pinKey = "";
	public static String newPassword = "";
	public static String oldPassword = "";
	public static String confirmPassword = "";
	public static String newMobile = "";
	/**
	 * Briefly holds the raw PIN text, then its encrypted form, or empty when encryption fails.
	 */
	public static String encryptedPan = "";
	public static String mobileNumber = "";
	public static String smsCode = "";
	public static String orderCurrency = "";
	public static String publicKey = "";
	public static String initApplication = "PluginInit.Req";
	/**
	 * Last field of the payment log line.
	 */
	public static String sdkVersion = "1.1.0";
	public static String merchantName = "";
	public static String orderDescription = "";
	public static String transTime = "";
	public static String transSerial = "";
	public static String settleDate = "";
	public static String queryId = "";
	public static String traceNumber = "";
	/**
	 * osType, terminalType and channelType are fixed codes appended to the payment log line.
	 */
	public static String osType = "1";
	public static String terminalType = "2";
	/**
	 * Written as the pluginVersion attribute of the result XML root.
	 */
	public static String pluginVersion = "02-02-1.1.0";
	public static String deviceInfo = "";
	public static String channelType = "3";
	public static String displayMode = "1";
	public static String registerMobile = "";
	public static String registerName = "";
	public static String registerPassword = "";
	public static String bankId = "";
	public static String bankCardType = "";
	public static String bankLogo = "";
	public static String panPrefix = "";
	public static String panSuffix = "";
	public static String bindCardId = "";
	public static String defaultCardId = "";
	public static String riskInfo = "";
	public static String creditLimit = "";
	public static String balance = "";
	public static String lastPayTime = "";
	public static String lastPayAmount = "";
	public static String orderNumber = "";
	public static String orderExtra = "";
	public static String orderReserved = "";
	public static String tipMessage = "";
	public static String helpText = "";
	public static String noticeText = "";
	public static String loginType = "1";
	public static String deviceModel = "";
	public static String osVersion = "";
	/**
	 * Passed into the pay message as the terminal code.
	 */
	public static String terminalCode = "88888888";
	public static String simSerial = "";
	public static int retryCount = 0;
	public static String deviceSerial = "";
	/**
	 * merchantId, merchantOrderId and merchantOrderTime start as "1"; they go into the pay
	 * message, the log and the result XML.
	 */
	public static String merchantId = "1";
	public static String merchantOrderId = "1";
	public static String orderAmount = "";
	public static String merchantOrderTime = "1";
	public static String merchantReturnData = "";
	public static String merchantSign = "";
	public static boolean isKeyboardShown = false;
	public static String payMode = "1";
	public static String orderInfo = "";
	public static String respTime = "";
	public static String respCodeMessage = "";
	public static String respDescMessage = "";
	public static boolean isPasswordChanged = false;
	public static boolean isSmsSent = false;
	public static boolean isTimerRunning = false;
	/**
	 * When set, showPayResult returns before dismissing the loading dialog.
	 */
	public static boolean taskCancelled = false;
	public static String cardStatus = "1";
	/**
	 * Starts null, not empty like the strings around it.
	 */
	public static String pendingMessage = null;
	public static boolean isUserLogin = false;
	public static String smsTemplate = "";
	public static int currentStep = 1;
	public static String cardBin = "";
	public static String issuerName = "";
	public static String issuerCode = "";
	public static String promotionInfo = "";
	public static String promotionCode = "";
	public static String discountAmount = "";
	public static int dialogType = 0;
	public static int keyboardType = 0;
	public static String couponNumber = "";
	public static String couponAmount = "";
	public static boolean isSaved = false;
	public static boolean isEditable = true;
	public static int monthIndex = 0;
	public static int yearIndex = 0;
	public static int installmentIndex = 0;
	public static int selectedMonth = -1;
	public static int inputLength = 0;
	public static int cursorPosition = 0;
	public static int selectedYear = -1;
	public static int focusIndex = 0;
	public static int errorCount = 0;
	/**
	 * True only after a 0000 reply and false after the final failure branch.
	 */
	public static boolean paySucceeded = false;
	/**
	 * Description and code of the last failed payment, joined by a pipe.
	 */
	public static String failureDetail = "";
	public static String remark = "";
	public static String reserved = "";
	/**
	 * Twelve two-digit month labels, 01 to 12.
	 */
	public static String[] months = { "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12" };
	/**
	 * Ten year labels, 2011 to 2020; selectedYearText starts at the first.
	 */
	public static String[] years = { "2011", "2012", "2013", "2014", "2015", "2016", "2017", "2018",
			"2019", "2020" };
	public static String selectedYearText = "2011";
	/**
	 * Eight layout resource names.
	 */
	public static String[] layoutNames = { "upomp_bypay_pay_main", "upomp_bypay_user_credit",
			"upomp_bypay_user_debit",
			"upomp_bypay_bindcard_pan", "upomp_bypay_keyboard_dialog", "upomp_bypay_bindcard_credit",
			"upomp_bypay_bindcard_debit", "upomp_bypay_onuser_change_psw" };
	/**
	 * One empty entry rather than an empty array.
	 */
	public static String[] defaultItems = { "" };
	public static List bankList = null;
	public static String[] menuItems = null;
	public static int cardCount = 0;
	public static int bindCount = 0;
	public static byte statusFlag = 0;
	public static int timeout = 20000;
	public static String keyboardInput = "";
	public static boolean isQuickPay = false;
	public static boolean isAgreed = false;
	public static byte cardFlag = 0;
	public static byte loginFlag = 0;
	public static byte bindFlag = 0;
	public static boolean isNetworkAvailable = true;
	public static String presetEncodedExtra = "+40pcqA8WWVKNZcygw39ew==";
	public static int loginCount = 0;
	/**
	 * Set by the link-error, 5309 and final failure outcomes and cleared on success; the 3022
	 * branch leaves it unchanged. It decides whether cardPassword is kept and the password row
	 * shown.
	 */
	public static boolean payFailed = false;
	public static String lastError = "";
	// Read and written by the tasks and listeners; the strings start empty like the ones above.
	public static Activity activity;
	public static String amount = "", amountText = "", appId = "", bankCode = "", bankSerial = "",
			bindKey = "", bindWinMessage = "", cachedMobile = "", cardBrand = "", cardExpiry = "",
			cardHolderId = "", cardNumberInput = "", cardPrefix = "", cardTail = "",
			cardType = "", cardTypeLabel = "", cardValidity = "", checkSign = "", currencyCode = "",
			cvn = "", cvv = "", deviceId = "", encryptKey = "", ext1 = "", ext2 = "", ext3 = "",
			ext4 = "", extraA = "", extraB = "", extraC = "", extraD = "", keySeedA = "",
			keySeedB = "", keySeedC = "", keySeedD = "", keySeedE = "", merchantExtra = "",
			merchantReserved = "", orderDesc = "", orderExtra1 = "", orderExtra2 = "",
			orderExtra3 = "", orderExtra4 = "", panCache = "", panNumber = "", panText = "",
			payAmount = "", payTypeCode = "", phoneNumber = "", pinKeyIndex = "", registerId = "",
			registerTime = "", returnAction = "", savedBankCode = "", savedBindKey = "",
			selectedCardBank = "", selectedCardId = "", selectedCardLabel = "",
			selectedCardMobile = "", selectedCardNo = "", selectedCardNumber = "",
			selectedCardType = "", selectedPhone = "", signature = "", supportFlag = "",
			terminalId = "", terminalKey = "", tradeType = "", transactionType = "", userId = "",
			userPrefsName = "", validToken = "", validateRequestData = "";
	/**
	 * These arrays start null.
	 */
	public static String[] cardBanks, cardBrands, cardIds, cardMobiles, cardPhones, cardPrefixes,
			cardTails, cardTypeArray, cardTypeCodes, monthLabels, monthNames;
	/**
	 * These counters and indexes start at 0.
	 */
	public static int cardState, cardStep, cardTypeIndex, connectStatus, prefixIndex, resultCode,
			retryCountA, retryCountB, selectedCardIndex, selectedYearIndex;
	/**
	 * These flags start false.
	 */
	public static boolean bindSuccess, checkFlag, defaultChanged, needReset, showBindResult, upperCase,
			wasDefault;
}
