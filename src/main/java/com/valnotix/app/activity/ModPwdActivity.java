/*
 * Lets the signed-in user change the login password. A public key is fetched silently when the
 * screen opens. When the form passes validation, submit sends the old password as an MD5 digest
 * and the new one encoded with that key. If the key has not arrived yet, submit asks for it again
 * with a progress dialog and returns. The key callback then calls submit again, because beanReq is
 * already set. On success the saved password is cleared, the user is logged out and the screen
 * closes.
 */
package com.valnotix.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valnotix.app.R;
import com.valnotix.app.basic.logic.Auth;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.request.ModPwdReqBean;
import com.valnotix.app.net.response.BaseNetBean;
import com.valnotix.app.net.response.GetPublicKeyBean;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.utils.EncodeUtil;
import com.valnotix.app.widget.TopBarLayout;

/**
 * 功能：修改登录密码
 * 
 */
public class ModPwdActivity extends BaseActivity {
    private EditText newPwdEdt;
    private EditText oldPwdEdt;
    private EditText okPwdEdt;

    /**
     * Stays null until a key fetch succeeds; submit cannot finish while it is null.
     */
    private String publicKey = null;
    /**
     * Non-null once a submit has passed validation; a key that arrives after that point re-runs
     * submit.
     */
    private ModPwdReqBean beanReq = null;

    @Override
    protected void initView() {
        setContentView(R.layout.mod_pwd_activity);
        TopBarLayout topbar = (TopBarLayout) findViewById(R.id.topbar);
        topbar.setTitle("修改密码");
        topbar.setRightViewText("确定");
        topbar.setRigthViewTypeMode(TopBarLayout.RightViewTypeMode.TEXT );
        topbar.setRightTxvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        newPwdEdt = (EditText)findViewById(R.id.edt_new_pwd);
        oldPwdEdt = (EditText)findViewById(R.id.edt_old_pwd);
        okPwdEdt = (EditText)findViewById(R.id.edt_ok_pwd);
        // The silent fetch means the key is usually ready before the user taps confirm.
        initPublicKey(false);
    }

    @Override
    protected void initData() {}

    public void submit() {
        String newPwdStr = newPwdEdt.getText().toString().trim();
        String oldPwdStr = oldPwdEdt.getText().toString().trim();
        String okPwdStr = okPwdEdt.getText().toString().trim();
        
        if("".equals(oldPwdStr)){
            Toast.makeText(this, "原密码不能为空", Toast.LENGTH_SHORT).show();
        }else if ("".equals(newPwdStr)) {
            Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show();
        }else if("".equals(okPwdStr)){
            Toast.makeText(this, "确认密码不能为空", Toast.LENGTH_SHORT).show();
        }else if(!okPwdStr.equals(newPwdStr)){
            Toast.makeText(this, "新密码和确认密码不一致", Toast.LENGTH_SHORT).show();
        } else {
            beanReq = new ModPwdReqBean();
            try {
                beanReq.setUid(SPManager.Profile.getUid());
                beanReq.setOldPassword(EncodeUtil.encode_MD5(oldPwdStr));
                // Returns before posting. The retry happens through initPublicKey's success
                // callback, which re-reads the fields and builds a fresh request.
                if (publicKey == null) {
                    initPublicKey(true);
                    return;
                }
                beanReq.setNewPassword(EncodeUtil.getPublicKey(publicKey, newPwdStr));
            } catch (Exception e) {
                e.printStackTrace();
            }

            BaseNetEntity.getInstance().sendPost(
                    this, "提交数据中", true, new AsyncHttpResponseCallback<BaseNetBean>(BaseNetBean.class) {
                        @Override
                        public void onSuccess(BaseNetBean bean) {
                            Toast.makeText(ModPwdActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                            SPManager.Login.setLoginPassword(""); // 清空密码
                            Auth.logout(ModPwdActivity.this.getBaseContext()); // 注销
                            ModPwdActivity.this.finish();
                        }
                    }, beanReq, CSUrl.UPDATE_PASSWORD);
        }
    }

    public void initPublicKey(boolean isShowDialog) {
        BaseNetEntity.getInstance().sendGetParams(this, "获取公钥中", isShowDialog,
                new AsyncHttpResponseCallback<GetPublicKeyBean>(GetPublicKeyBean.class) {
                    @Override
                    public void onSuccess(GetPublicKeyBean publicKeyBean) {
                        // submit is re-entered whenever validation has passed before, even if this
                        // reply comes from the silent fetch started in initView.
                        publicKey = publicKeyBean.getData();
                        if (beanReq != null) {
                            submit();
                        }
                    }
                }, CSUrl.GET_PUBLIC_KEY);
    }
}
