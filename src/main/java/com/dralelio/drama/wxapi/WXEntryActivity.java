/*
 * Receives the SDK's response after the user returns from an authorization request and, when the
 * user approves, passes the returned code to the app's own components as a broadcast. The SDK
 * reads the launching intent in initData and any later intent in onNewIntent, then calls onResp,
 * and every branch of onResp finishes the activity.
 */
package com.dralelio.drama.wxapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dralelio.drama.R;
import com.dralelio.drama.uicomponent.base.BaseActivity;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    public IWXAPI wxApi;

    @Override
    public void initData() {
        wxApi = WXAPIFactory.createWXAPI(WXEntryActivity.this, "com.dralelio.drama.WECHAT_BROADCAST");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wxpay_entry;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see this intent rather than the
        // launching one.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {

    }


    @Override
    public void onResp(BaseResp baseResp) {
        // Denial, cancellation and any other code only close the screen; only ERR_OK sends a
        // broadcast.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //用户拒绝授权
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //用户取消
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                //用户同意，把授权码广播出去
                String code = ((SendAuth.Resp) baseResp).code;
                
                Intent intent = new Intent("com.dralelio.drama.WECHAT_BROADCAST");
                // Restricting the broadcast to this package keeps the code from reaching other
                // apps' receivers.
                intent.setPackage(getPackageName());
                intent.putExtra("code", code);
                sendBroadcast(intent);
                finish();
                break;
            default:
                finish();
                break;
        }
    }
}
