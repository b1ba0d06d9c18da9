/*
 * Lets the signed-in user change the account's mobile number after confirming with the login
 * password and an SMS code sent to the new number. initView builds the form, prefills the old
 * number from the stored profile and wires the top-bar confirm text to submit. getValiCode checks
 * the new number, requests a code and starts a 60-second countdown that locks the code button.
 * submit validates every field and posts the change, closing the screen on success. The countdown
 * timer is shared by startCodeTime, the code request's failure callback and onDestroy.
 */
package com.valnotix.app.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.valnotix.app.R;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.request.ModPhoneReqBean;
import com.valnotix.app.net.response.BaseNetBean;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.utils.EncodeUtil;
import com.valnotix.app.widget.TopBarLayout;

/**
 * 功能：修改手机号码
 */
public class ModPhoneActivity extends BaseActivity{
    private EditText pwdEdt;
    private EditText oldPhoneEdt;
    private EditText newPhoneEdt;
    private EditText valiCodeEdt;
    private Button codeBtn;
    /**
     * Null until the first code request; each startCodeTime call replaces it with a new timer.
     */
    private CountDownTimer countDownTimer;
    

    @Override
    protected void initView() {
        setContentView(R.layout.mod_phone_activity);
        TopBarLayout topbar = (TopBarLayout) findViewById(R.id.topbar);
        //标题
        topbar.setTitle("修改手机号码");
        //右上角按钮
        topbar.setRightViewText("确定");
        topbar.setRigthViewTypeMode(TopBarLayout.RightViewTypeMode.TEXT );
        topbar.setRightTxvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        pwdEdt = (EditText)findViewById(R.id.edt_pwd);
        oldPhoneEdt = (EditText)findViewById(R.id.edt_old_phone);
        // An empty stored number leaves the field blank for the user to fill in.
        String mobile = SPManager.Profile.getMobile();
        if (!TextUtils.isEmpty(mobile)) {
            oldPhoneEdt.setText(mobile);
        }
        newPhoneEdt = (EditText)findViewById(R.id.edt_new_phone);
        valiCodeEdt = (EditText)findViewById(R.id.edt_valicode);
        codeBtn = (Button)findViewById(R.id.btn_code);
    }

    @Override
    protected void initData() {
        
    }

    
    /**
     * Checks run in a fixed order and only the first failing one shows a toast; in that case
     * nothing is sent. All fields are trimmed before checking.
     */
    private void submit() {
        String pwdStr = pwdEdt.getText().toString().trim();
        String oldPhoneStr = oldPhoneEdt.getText().toString().trim();
        String newPhoneStr = newPhoneEdt.getText().toString().trim();
        String valiCodeStr = valiCodeEdt.getText().toString().trim();
        
        if("".equals(pwdStr)){
            Toast.makeText(this, "用户密码不能为空", Toast.LENGTH_SHORT).show();
        }else if("".equals(oldPhoneStr)){
            Toast.makeText(this, "原号码不能为空", Toast.LENGTH_SHORT).show();
        }else if ("".equals(newPhoneStr)) {
            Toast.makeText(this, "新号码不能为空", Toast.LENGTH_SHORT).show();
        }else if(oldPhoneStr.equals(newPhoneStr)){
            Toast.makeText(this, "新号码不能和原号码一样", Toast.LENGTH_SHORT).show();
        } else if("".equals(valiCodeStr)){
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
        }else {
            ModPhoneReqBean beanReq = new ModPhoneReqBean();
            beanReq.setUid(SPManager.Profile.getUid());
            // Only the MD5 digest of the password leaves the device; the numbers and the code are
            // sent as typed, minus surrounding spaces.
            beanReq.setOldPassword(EncodeUtil.encode_MD5(pwdStr));
            beanReq.setOldMobile(oldPhoneStr);
            beanReq.setNewMobile(newPhoneStr);
            beanReq.setVerificationCode(valiCodeStr);
            BaseNetEntity.getInstance().sendPost(
                    this, "提交数据中", true, new AsyncHttpResponseCallback<BaseNetBean>(BaseNetBean.class) {

                        @Override
                        public void onSuccess(BaseNetBean bean) {
                            Toast.makeText(ModPhoneActivity.this, "号码修改成功", Toast.LENGTH_SHORT).show();
                            // The screen closes only on success; a failed post is left to
                            // AsyncHttpResponseCallback's own handling.
                            ModPhoneActivity.this.finish();
                        }

                    }, beanReq, CSUrl.UPDATE_MOBILE);
        }
    }
    
    /**
     * 获取验证码
     */
    public void getValiCode(View view) {
        // Not trimmed here, unlike in submit.
        String mPhone = newPhoneEdt.getText().toString();
        // Compares against the number stored in the profile, not against the old-number field.
        if(SPManager.Profile.getMobile().equals(mPhone)){
            showToast("新号码不能与原号码一致");
            return;
        }
        if(!checkMobile()){
            return;
        }
        // The button label acts as the state: while the countdown runs it reads "N秒", so extra
        // taps send no further request.
        if("获取验证码".equals(codeBtn.getText())){
            BaseNetEntity.getInstance().sendGetParams(
            		this, null, false,
                    new AsyncHttpResponseCallback<BaseNetBean>(
                            BaseNetBean.class) {
                        @Override
                        public void onSuccess(BaseNetBean bean) {
                            showToast("短信验证码发送成功");
                        }

                        @Override
                        public void onResponeFailure(BaseNetBean baseBean) {
                            super.onResponeFailure(baseBean);
                            // Stops the countdown begun by startCodeTime so its onTick does not
                            // overwrite the label restored below.
                            countDownTimer.cancel();
                            // 发送失败后恢复按钮，允许重新获取
                            codeBtn.setEnabled(true);
                            codeBtn.setText("获取验证码");
                        }
                    }, CSUrl.GET_VERFYCODE + "?mobile=" + mPhone);
            
            // The countdown starts as soon as the request is issued rather than on success, so the
            // button stays locked while the reply is pending.
            startCodeTime();
            codeBtn.setEnabled(false);
        }
    }

    /**
     * 60s倒计时按钮
     */
    public void startCodeTime() {

        // Runs 60000 ms with a tick every 1000 ms; integer division turns millisUntilFinished
        // 45300 into the label "45秒".
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                codeBtn.setText(millisUntilFinished/1000+"秒");
            }

            @Override
            public void onFinish() {
                codeBtn.setEnabled(true);
                codeBtn.setText("获取验证码");
            }
        };
        countDownTimer.start();
    }
    
    /**
     * 验证手机号
     */
    private  boolean checkMobile(){
        boolean flag = true;
        String mPhone = newPhoneEdt.getText().toString();
        if(TextUtils.isEmpty(mPhone)) {
            showToast("手机号不能为空");
            flag = false;
        }else if(TextUtils.isEmpty(mPhone)||mPhone.length()!=11){
            showToast("手机格式不对");
            flag = false;
        }
        return flag;
    }

    @Override
    protected void onDestroy() {
        // Null if the user never asked for a code; cancelling stops further ticks from touching
        // the button after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
