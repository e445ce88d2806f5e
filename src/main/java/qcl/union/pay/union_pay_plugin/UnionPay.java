/*
 * Starts payments on Android through two SDKs. The unified pay plugin sends the order string tn
 * along with a channel code, and the UnionPay assistant checks for its wallet and starts a
 * payment. Every call uses the Activity stored by setActivity, so setActivity must be called
 * first.
 */
package qcl.union.pay.union_pay_plugin;

import android.app.Activity;
import android.content.Intent;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import io.flutter.plugin.common.PluginRegistry;

public class UnionPay implements PluginRegistry.ActivityResultListener{

    /**
     * Stays null until setActivity runs, and each payment or check call passes it to the SDK.
     */
    private Activity activity;

    public void setActivity(Activity activity){
        this.activity = activity;
    }

    public void payWX(String tn){

        WXAPIFactory.createWXAPI(this.activity, "YOUR_WECHAT_APP_ID");
        UnifyPayRequest payRequest = new UnifyPayRequest();
        payRequest.payChannel = "01";
        payRequest.payData = tn;
        UnifyPayPlugin.getInstance(activity).sendPayRequest(payRequest);
    }

    public void payAliPayMiniPro(String tn){
        UnifyPayRequest payRequest = new UnifyPayRequest();
        payRequest.payChannel = "02";
        payRequest.payData = tn;
        UnifyPayPlugin.getInstance(activity).sendPayRequest(payRequest);
    }

    public boolean checkInstallApp(){
        return UPPayAssistEx.checkWalletInstalled(activity);
    }

    public void startPay(String tn){
        UPPayAssistEx.startPay(this.activity, null, null, tn, "00");
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning false tells Flutter this listener did not handle the result, so other
        // listeners still receive it.
        return false;
    }
}
