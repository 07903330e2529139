/*
 * Connects Lua game code to a purchase SDK through one shared instance. Init must run before
 * Order: it stores the activity, gets the Purchase object, builds a Handler and starts the SDK
 * with this instance as listener. Order saves the Lua callback handle in the shared Callback field
 * and posts the pay code to the Handler, which places the order. The SDK later calls
 * onBillingFinish, which calls the saved Lua function with "success" or "failed" on the GL thread,
 * releases it and shows a toast.
 */
package com.valvotra.sdk;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class MM_SDK implements OnPurchaseListener {
	private final String TAG = "MMSDK";
	private static MM_SDK mInstance = null;
	private static final String APPID = "YOUR_MM_APP_ID";
	private static final String APPKEY = "YOUR_MM_APP_KEY";
	private Cocos2dxActivity mContext;
	private Purchase mPurchase;
	private Handler mHandler;
	/**
	 * Lua function handle set by Order. It is called once and released in onBillingFinish, so a
	 * second Order before that finishes replaces it.
	 */
	public int Callback;

	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static MM_SDK GetInstance() {
		if (mInstance == null) {
			mInstance = new MM_SDK();
		}
		return mInstance;
	}

	public static void Init(Cocos2dxActivity context) {
		// 创建sdk实例
		GetInstance();
		// 获取activity
		mInstance.mContext = context;
		// 支付sdk初始化需要
		mInstance.mPurchase = Purchase.getInstance();

		// 使用handler来处理计费点的请求
		mInstance.mHandler = new Handler() {
			// The Handler uses the Looper of the thread that called Init, so orders are placed on
			// that thread.
			@Override
			public void handleMessage(Message msg) {
				// 判断是否为为请求计费
				if (msg.arg1 == 1) {
					try {
						// 获取计费代码
						String code = (String) msg.obj;
						// 请求计费
						mInstance.mPurchase.order(mInstance.mContext, code,
								mInstance);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};

		// 设置APPID和APPKEY 开始初始化计费SDK
		try {
			// App info is set before init, and a failure in either step is only printed.
			mInstance.mPurchase.setAppInfo(APPID, APPKEY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			mInstance.mPurchase.init(mInstance.mContext, mInstance);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Init must have run first, or mInstance or mHandler is null. For paycode "0001", the order
	 * code is APPID followed by "0001".
	 */
	public static void Order(String paycode, int callback) throws Exception {
		// 保存计费代码
		String code = APPID + paycode;
		// 保存回调地址
		mInstance.Callback = callback;
		// 生成消息
		Message msg = new Message();
		// The handler acts only on messages whose arg1 is 1.
		msg.arg1 = 1;
		msg.obj = code;
		// 通知handler请求计费
		mInstance.mHandler.sendMessage(msg);
	}

	@Override
	public void onAfterApply() {

	}

	@Override
	public void onAfterDownload() {

	}

	@Override
	public void onBeforeApply() {

	}

	@Override
	public void onBeforeDownload() {

	}

	@Override
	public void onBillingFinish(String code, HashMap details) {
		// Status codes 1030000 and 1090003 count as success.
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "";
		String res = "";

		// 订购成功或交易成功的状态码
		if ("1030000".equalsIgnoreCase(code)
				|| "1090003".equalsIgnoreCase(code)) {

			// A success code with null details still reports "failed" to Lua.
			if (details != null) {
				String leftday = (String) details.get("LeftDay");
				if (leftday != null && leftday.trim().length() != 0) {
					// Each non-blank detail field is appended to result after a comma.
					result += ",\u95c1\u544a\u6334\u93c5\u6b11\u7d1e\u93b4\ufe40\u7c4d\u95b8\ue0a3\u6d18\u951b\ufffd\u95c1\u630e\u51bb\u93b7\ufffd " + leftday;
				}
				String orderID = (String) details.get("OrderId");
				if (orderID != null && orderID.trim().length() != 0) {
					result += ",OrderID \u95c1\u630e\u51bb\u93b7\ufffd " + orderID;
				}
				String paycode = (String) details.get("Paycode");
				if (paycode != null && paycode.trim().length() != 0) {
					result += ",Paycode:" + paycode;
				}
				String tradeID = (String) details.get("TradeID");
				if (tradeID != null && tradeID.trim().length() != 0)
					result += ",tradeID:" + tradeID;

				String ordertype = (String) details.get("OrderType");
				if (ordertype != null && ordertype.trim().length() != 0)
					result += ",ORDERTYPE:" + ordertype;

				res = "购买成功";
				// Lua is called on the Cocos2d-x GL thread, and the handle is released right after
				// its single use.
				mContext.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(Callback,
								"success");
						Cocos2dxLuaJavaBridge.releaseLuaFunction(Callback);
					}
				});
			} else {
				res = "购买失败";
				mContext.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(Callback,
								"failed");
						Cocos2dxLuaJavaBridge.releaseLuaFunction(Callback);
					}
				});
			}
		} else {
			res = "购买失败";
			mContext.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(Callback,
							"failed");
					Cocos2dxLuaJavaBridge.releaseLuaFunction(Callback);
				}
			});
		}
		// result stays empty unless the code is a success and details is present.
		System.out.println(result);
		Toast.makeText(mContext, res, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onInitFinish(String code) {
		Log.d(TAG, "Init finish, status code = " + code);
	}

	@Override
	public void onQueryFinish(String code, HashMap details) {

	}

	@Override
	public void onUnsubscribeFinish(String code) {
		// Adds the reason text for the code after a fixed label and prints it.
		String result = "\u95c1\ue0ac\u62f7\u9853\u572d\u7d12\u93be\u5bf8\u4eaf\u95bf\u6db3\u62f7" + Purchase.getReason(code);
		System.out.println(result);
	}
}
