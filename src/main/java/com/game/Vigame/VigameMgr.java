package com.game.Vigame;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.util.Log;

import com.game.sdk.SdkBridge;
import com.game.util.JsonUtility;
import com.google.extra.platform.Utils;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.SplashManager;
import com.libExtention.ProtocolUtil;
import com.libPay.BasePayAgent;
import com.vigame.CoreNative;
import com.vigame.Feedback;
import com.vigame.Rank;
import com.vigame.UserAgreement;
import com.vigame.ad.ADNative;
import com.vigame.pay.PayNative;
import com.vigame.xyx.XYXNative;

import java.util.ArrayList;

import unnamed.co;
import unnamed.cq;
import unnamed.cr;
import unnamed.fk;
import unnamed.fl;
import unnamed.fm;
import unnamed.fn;
import unnamed.fs;
import unnamed.ft;
import unnamed.fu;

/**
 * Singleton facade that forwards game calls to the ad, pay, statistics, rank and push SDK classes.
 */
public class VigameMgr {
	private final static String TAG = "VigameMgr";
	private Activity mActivity = null;
	private static VigameMgr instance;
	
	/**
	 * The second null check inside the lock keeps two threads that both passed the first check
	 * from each creating an instance.
	 */
	public static VigameMgr getInstance(){
		if(instance == null){
			synchronized (VigameMgr.class) {
				if(instance == null){
					instance = new VigameMgr();
				}
			}
		}
		return instance;
	}

	/**
	 * Must run before the exit callback fires, because it finishes mActivity. The pay result
	 * callback is not registered here; setPayResultCallback must be called separately.
	 */
	public void init(Activity activity){
		mActivity = activity;

		// 设置广告回调
		setAdResultCallback();
		// 设置游戏退出回调
		setGameExitCallback();
		// 设置闪屏回调
        setSplashCallback();
	}

	/**
	 * 设置广告结果回调
	 */
	private void setAdResultCallback(){
		ADNative.setAdResultCallback(new ADManager.AdParamCallback() {

			@Override
			public void onStatusChanged(ADParam param, int statusFlag) {
				String type = param.getType();
				Log.d(TAG, "onStatusChanged:adType=" + type + ",status=" + statusFlag);
				// Only the closing of a video ad is reported to the game; other types and states
				// are just logged.
				if(statusFlag == ADParam.ADItemStaus_Closed && type.equals("video")){
					Log.i(TAG, "广告已经关闭");
					SdkBridge.onRewardedVideoAdClosed();
				}
			}

			@Override
			public void onRequestAddGameCoin(ADParam param, int gameCoinToSend, int curGameLevel, String uuid) {
				Log.d(TAG, "onRequestAddGameCoin");

			}

			@Override
			public void onOpenResult(ADParam param, int nResult) {
				Log.d(TAG, "onOpenResult:" + nResult + ",type=" + param.getType() + ",agent=" + param.getAgentName());
				// For video, a successful open is reported as a completed reward and every other
				// result as a failed load.
				if(param.getType().equals("video")){
					if(ADParam.ADOpenResult_Success ==  nResult){
						Log.d(TAG, "视频广告打开成功");
						SdkBridge.onRewardedVideoCompleted();
					}else{
						Log.d(TAG, "视频广告打开失败");
						SdkBridge.onRewardedVideoAdFailedToLoad();
					}
				}
			}

		});
	}
	/**
	 * 设置退出游戏回调
	 */
	private void setGameExitCallback(){
		PayNative.setGameExitCallback(new Runnable() {
			@Override
			public void run() {
				// The exit is recorded before the activity finishes and the process exits with
				// code 0; nothing after System.exit runs.
				CoreNative.gameExit(); // 统计退出事件
				mActivity.finish();
				System.exit(0);
			}
		});
	}

	/**
	 * 设置支付结果的回调
	 */
	public void setPayResultCallback() {
		PayNative.setPayResultCallback(new cq.b() {

            @Override
            public void onPayFinish(cr result) {
                int payResult = result.getPayResult();
                // 0 is success, 1 is failure and 2 is cancel; other codes are ignored. Cancel is
                // reported to the game as a failure as well.
                switch (payResult) {
                    case 0:
                        // 支付成功
                        SdkBridge.onPurchasedSuccess(result.getPayId(), "0");
                        Log.e(TAG, "支付成功:PayId:" + result.getPayId());

                        //  统计
                        fs.pay(result.getPayPrice(), String.valueOf(result.getPayId()), 1, result.getPayPrice(), result.getPayType());
                        break;
                    case 1:
                        // 支付失败
                        SdkBridge.onPurchasedFail(result.getReason());
                        Log.e(TAG, "支付失败:" + result.getReason());
                        break;
                    case 2:
                        // 取消支付
                        SdkBridge.onPurchasedFail(result.getReason());
                        Log.e(TAG, "取消支付:" + result.getReason());
                        break;
                    default:
                        break;
                }
			}

			@Override
            public void onInitPayAgentFinish(BasePayAgent payAgent) {
                Log.e(TAG, "支付方式初始化成功:" + payAgent.getPayType());
			}
		});
	}

	/**
	 * 设置闪屏回调，进入主界面时关闭闪屏页
	 */
	private void setSplashCallback(){
		SplashManager.getInstance().setSplashCallback(new SplashManager.SplashCallback() {
			@Override
			public void onEnterMainActivity(Activity a) {
				// Finishes the activity passed in by the splash manager, not mActivity.
				a.finish();
			}
		});
	}

	public void quitApp(){
		// 渠道提供退出弹框时打开
		if(PayNative.isExitGame()){
			PayNative.openExitGame();
		}
	}

	/**
	 * 获取渠道提供的游戏名称
	 * @return game name
	 */
	public String getAppName(){
		return Utils.getAppName();
	}

	/**
	 * 获取包名
	 * @return package name
	 */
	public String getPackName(){
		return Utils.get_package_name();
	}

	/**
	 * 获取渠道ID
	 * @return channel id
	 */
	public String getChannel(){
		return Utils.getChannel();
	}

	/**
	 * 获取渠道匹配的项目ID
	 * @return project id
	 */
	public String getProjectId(){
		return Utils.get_prjid();
	}

	/**
	 * 获取当前应用的版本号
	 * @return version
	 */
	public String getAppVer() {
		return Utils.get_app_ver();
	}

	public String getImei(){
		return Utils.get_imei();
	}

	/**
	 * 读取某个key对应的值
	 */
	public String getValueForKey(String key){
		return fm.getValueForKey(key);
	}

	/**
	 * 获取是否支持退出游戏
	 * @return is support
	 */
	public boolean isExitGame() {
		return PayNative.isExitGame();
	}

	/**
	 * 获取对应类型按钮是否开启
	 * @return active
	 */
	public int getButtonType(int type) {
		return PayNative.getButtonType(type);
	}

	/**
	 * 获取应用市场类型
	 * @return market type
	 */
	public int getMarketType() {
		return PayNative.getMarketType();
	}

	/**
	 * 获取礼包控制标志
	 * @return control status
	 */
	public int getGiftCtrlFlagUse(int oldFlag) {
		return PayNative.getGiftCtrlFlagUse(oldFlag);
	}

	public void orderPay(double payId){
        // The id arrives as a double and the cast truncates it, so 3.9 becomes 3.
        int passId = (int) payId;
        // 从渠道获取购买项具体付费详情信息
        co info = PayNative.getDefaultFeeInfo();
        // Price and description come from the default fee info for that id, and the currency is
        // fixed at 10.
        int price = info.getFeeItem(passId).getPrice();
        // 自定义数据
        String userData = info.getFeeItem(passId).getDesc();

        Log.e(TAG, "payId:"+ passId + ", price:" + price + ", userData:" + userData);

		PayNative.orderPay(passId, price, 10,userData);
	}
	/**
	 * 游戏支付
	 * @param code_id 计费ID
	 * @param price 价格
	 * @param userData 自定义数据
	 */
	public void orderPay(int code_id, int price, int currency, String userData) {
		PayNative.orderPay(code_id, price, currency, userData);
	}

	/**
	 * 是否支持“更多游戏”
	 * @return is open
	 */
	public boolean isMoreGame(){
		return PayNative.isMoreGame();
	}

	/**
	 * 打开“更多游戏”
	 */
	public void openMoreGame(){
		PayNative.openMoreGame();
	}

	public void openMarket(String packageName) {
        PayNative.openMarket(packageName);
	}

	public void openAppraise(){
		PayNative.openAppraise();
	}

	/**
	 * 广告是否准备就绪
	 * @param type  banner interstitial native video
	 * @return ad ready
	 */
	public boolean isAdReady(String type) {
		return ADNative.isAdReady(type);
	}

	/**
	 * 广告是否准备就绪
	 * @param type  banner interstitial native video
	 * @param position 广告位置
	 * @return ad ready
	 */
	public boolean isAdReady2(String type, String position) {
		return ADNative.isAdReady2(type, position);
	}

	/**
	 * 打开广告
	 * @param type banner interstitial native video
	 */
	public void openAd(String type) {
		ADNative.openAd(type);
	}

	/**
	 * 关闭广告
	 * @param type  banner interstitial native video
	 */
	public void closeAd(String type) {
		ADNative.closeAd(type);
	}

	/**
	 * 获取视频广告使用次数限制
	 */
	public int getVideoLimitOpenNum() {
		return ADNative.getVideoLimitOpenNum();
	}

	/**
	 * 广告是否开启
	 * @param type  banner interstitial native video
	 * @return Ad open
	 */
	public boolean isAdOpen(String type) {
		return ADNative.isAdOpen(type);
	}

	/**
	 * 广告在某个关卡是否打开
	 * @param type banner interstitial native video
	 * @param lv 关卡
	 * @return 开关
	 */
	public boolean isAdBeOpenInLevel(String type, int lv) {
		return ADNative.isAdBeOpenInLevel(type, lv);
	}

	/**
	 * 广告是否存在此类型广告
	 * @param type banner interstitial native video
	 * @return 此类型广告
	 */
	public boolean isAdTypeExist(String type) {
		return ADNative.isAdTypeExist(type);
	}

	/**
	 * 广告其他参数（根据位置参数获取其他参数的键值）
	 * @param position 广告位置
	 * @param param 其他参数的字段
	 */
	public String getAdPositionParam(String position, String param){
		return ADNative.getAdPositionParam(position, param);
	}

	/**
	 * 上报游戏自定义消息
	 * @param eventId 事件ID
	 * @param keyValue 事件对应的键值对（JSON）
	 */
	public void customStatistics(String eventId, String keyValue) {
		// The keyValue JSON is converted to a string map before it is passed on.
		fs.event(eventId, JsonUtility.jsonToStringMap(keyValue));
	}

	/**
	 * 开始关卡
	 * @param levelId 关卡ID
	 */
	public void startLevelStatistics(String levelId) {
		fs.startLevel(levelId);
	}

	/**
	 * 关卡完成
	 * @param levelId 关卡
	 * @param result 结果
	 */
	public void finishLevelStatistics(String levelId, @Nullable String result) {
		fs.finishLevel(levelId, result);
	}

	/**
	 * 关卡失败
	 * @param levelId 关卡
	 * @param reason 失败原因
	 */
	public void failLevelStatistics(String levelId, @Nullable String reason) {
		fs.failLevel(levelId, reason);
	}

	public void payStatistics(double amount, double count, int payType) {
		fs.pay(amount, count, payType);
	}

	/**
	 * 上报支付统计
	 * @param amount 支付金额
	 * @param productId 支付项目ID
	 * @param count 购买数量
	 * @param itemPrice 支付项目价格
	 * @param payType 支付方式
	 */
	public void payStatistics(double amount, String productId, int count, double itemPrice, int payType) {
		fs.pay(amount, productId, count, itemPrice, payType);
	}

	/**
	 * 上报道具购买统计
	 * @param itemId 道具ID
	 * @param itemCount 道具数量
	 * @param itemPrice 道具价格
	 */
	public void buyStatitics(String itemId, int itemCount, double itemPrice) {
		fs.buy(itemId, itemCount, itemPrice);
	}

	/**
	 * 设置用户ID
	 * @param profileId 用户ID
	 * @param provider  用户平台类型
	 */
	public void profileSignIn(String profileId, String provider) {
		fs.profileSignIn(profileId, provider);
	}

	/**
	 * 玩家退出登录
	 */
	public void profileSignOff() {
		fs.profileSignOff();
	}

	/**
	 * 上报玩家等级
	 * @param lev 玩家等级
	 */
	public void setPlayerLevel(int lev) {
		fs.setPlayerLevel(lev);
	}

	// 打开活动
	public void openActivityView(){
		fk.open();
	}

	// 打开公告
	public void openNotice(){
		fn.open();
	}

	public void submitRank(int index, int value, int subindex, int weightingType){
		Rank.submit(index, value, subindex, weightingType);
	}

	public void openRank(){
		Rank.open();
	}

	/**
	 * open user feedback
	 */
	public void openUserFeedback(){
		Feedback.open();
	}

	/**
	 * 打开隐私政策
	 */
	public void openPrivacyPolicy(){
		ProtocolUtil.openPrivacyPolicy();
	}

	/**
	 * 打开用户协议
	 */
	public void openUserAgreement(){
		UserAgreement.open();
	}

	/**
	 * 是否支持激活码输入功能
	 */
	public boolean isSupportCDKey(){
		return fl.isSupport();
	}

	/**
	 * 使用激活码（无结果回调）
	 * @param cdkey 输入的cdkey
	 */
	public void useCDKey(String cdkey){
		fl.use(cdkey);
	}

	/**
	 * 使用激活码（带结果回调）
	 * @param cdkey 输入的cdkey
	 * @param activityCdKeyResult 激活码使用结果回调
	 */
	public void useCDKey(String cdkey, fl.a activityCdKeyResult){
		fl.use(cdkey, activityCdKeyResult);
	}

	public ft getPushData(){
		return XYXNative.getConfig();
	}

	public void reporPushData() {
		ft config = getPushData();
		ArrayList<fu> list = config.getItemList();
		// Only the first push item is reported; a null or empty list does nothing.
		if(null != list && list.size() > 0) {
			config.exposureShow(list.get(0));
		}
	}

	public void respondPushClick(){
		ft config = getPushData();
		ArrayList<fu> list = config.getItemList();
		// Only the first push item receives the click; a null or empty list does nothing.
		if(null != list && list.size() > 0){
			config.handleClick(list.get(0));
		}
	}
}
