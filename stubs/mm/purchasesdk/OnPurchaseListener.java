package mm.purchasesdk;

import java.util.HashMap;

// Stand-in for the operator billing SDK's listener: the callbacks that the game overrides.
public interface OnPurchaseListener {
	void onAfterApply();

	void onAfterDownload();

	void onBeforeApply();

	void onBeforeDownload();

	void onBillingFinish(String code, HashMap details);

	void onInitFinish(String code);

	void onQueryFinish(String code, HashMap details);

	void onUnsubscribeFinish(String code);
}
