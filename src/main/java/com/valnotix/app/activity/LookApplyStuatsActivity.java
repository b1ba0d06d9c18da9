/*
 * Shows the status of the current user's registration application. Each time the screen comes to
 * the foreground, it requests the result for the stored phone number and fills the text views from
 * the response. The response is kept in a field so that editRegist can hand it to
 * RegisterActivity.
 */
package com.valnotix.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valnotix.app.R;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.constant.Constant;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.response.BaseNetBean;
import com.valnotix.app.net.response.GetApplyStuatsRespBean;
import com.valnotix.app.widget.TopBarLayout;

import org.xutils.view.annotation.ViewInject;

/**
 * @Description: 查看申请状态Activity
 */
public class LookApplyStuatsActivity extends BaseActivity {
	/**
	 * Holds the last successful response; it stays null until the first request succeeds, so
	 * editRegist does nothing before then.
	 */
	private GetApplyStuatsRespBean bean;
	@ViewInject(R.id.tv_stuats)
	public TextView stuatsTv;
	@ViewInject(R.id.btn_cancel)
	public Button modifyRegisterBtn;
	@ViewInject(R.id.tv_leader)
	public TextView leaderTv;
	@ViewInject(R.id.tv_name)
	public TextView nameTv;
	@ViewInject(R.id.tv_phone)
	public TextView phoneTv;
	@ViewInject(R.id.tv_idcard)
	public TextView idcardTv;
	@ViewInject(R.id.tv_org_name)
	public TextView orgNameTv;
	@ViewInject(R.id.tv_recommend)
	public TextView recommendTv;
	@ViewInject(R.id.tv_gender)
	public TextView genderTv;
	@ViewInject(R.id.tv_note)
	public TextView noteTv;
	@Override
	protected void initView() {
		setContentView(R.layout.look_apply_stuat_ativity);
		TopBarLayout topbar = (TopBarLayout) findViewById(R.id.topbar);
		topbar.setTitle("申请状态查看");
		
	}
	@Override
	protected void initData() {
		getIntent();
	}
	/**
	 * Reloading here rather than in initData refreshes the screen after returning from
	 * RegisterActivity, as well as on first display.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getApplyStatus();
	}
	/**
	 * 获得申请的状态
	 */
	private void getApplyStatus() {
		String url = CSUrl.GET_APPLY_RESULT + "?" + "mobile=" + Constant.phoneNum;
		BaseNetEntity.getInstance().sendGetParams(this, "正在获取数据", true, new AsyncHttpResponseCallback<GetApplyStuatsRespBean>(GetApplyStuatsRespBean.class) {
			@Override
			public void onSuccess(GetApplyStuatsRespBean statusBean) {
				bean = statusBean;
				// An empty response, or one without data, leaves every view unchanged.
				if(bean == null || bean.getData() == null){
					return;
				}
				phoneTv.setText(bean.getData().getMobile());
				// Any value other than 1, including 0, is shown as female.
				String sexStr = bean.getData().getSex() == 1? "男":"女";
				genderTv.setText(sexStr);
				// 1 待审核，3 驳回，4 临时
				int status = bean.getData().getStatus();
				// Only a rejected application (3) shows the edit button; an unknown status leaves
				// both the label and the button as the layout set them.
				switch (status) {
				case 1:
					stuatsTv.setText("待审核");
					modifyRegisterBtn.setVisibility(View.GONE);
					break;
				case 3:
					stuatsTv.setText("驳回");
					modifyRegisterBtn.setVisibility(View.VISIBLE);
					break;
				case 4:
					stuatsTv.setText("临时");
					modifyRegisterBtn.setVisibility(View.GONE);
					break;
				default:
					break;
				}
				bean.getData().getLeader();
				String leaderName = bean.getData().getLeaderName();
				leaderTv.setText(leaderName);
				nameTv.setText(bean.getData().getUname());
				idcardTv.setText(bean.getData().getIdNumber());
				orgNameTv.setText(bean.getData().getOrgNmae());
				recommendTv.setText(bean.getData().getRecommendMobile());
				noteTv.setText(bean.getData().getNote());
			}
			@Override
			public void onResponeFailure(BaseNetBean baseBean) {
				super.onResponeFailure(baseBean);
			}
		}, url);
	}
	/**
	 * 修改注册信息
	 */
	public void editRegist(View view){
		// Because of this guard on the loaded response, a tap before any data arrives does
		// nothing.
		if (bean == null || bean.getData() == null) {
			return;
		}
		Intent i = new Intent(this,RegisterActivity.class);
		// The whole response goes under the info key, which requires the bean type to be
		// Serializable or Parcelable; register_type is set to 1 alongside it.
		i.putExtra("info", bean);
		i.putExtra("register_type", 1);
		startActivity(i);
	}

}
