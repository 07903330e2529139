package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

// Stand-in for the operator's billing SDK: no operator is reached, so each order answers unpaid
// unless a test calls setPaid(true).
public class Purchase {
	private static final String INIT_DONE = "init done";
	private static final String UNPAID = "unpaid";
	private static final String ORDER_DONE = "1030000";
	private static Purchase instance;
	private boolean paid;

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_DONE);
	}

	public void order(Context context, String paycode, OnPurchaseListener listener) {
		if (!paid) {
			listener.onBillingFinish(UNPAID, null);
			return;
		}
		HashMap<String, String> details = new HashMap<String, String>();
		details.put("Paycode", paycode);
		listener.onBillingFinish(ORDER_DONE, details);
	}

	public static String getReason(String code) {
		return "billing status " + code;
	}
}
