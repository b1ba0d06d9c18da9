package com.valnotix.app.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valnotix.app.adapter.SoundSelectAdapter;
import com.valnotix.app.bean.SoundSelecBean;
import com.valnotix.app.constant.Constant;
import com.valnotix.app.utils.JPushUtils;
import com.valnotix.app.utils.SPUtils;
import com.valnotix.app.widget.TopBarLayout;

/**
 * 设置：推送提醒的声音、振动开关和提示铃声（存于 SPUtils，JPushUtils 读取）。界面在代码中创建。
 */
public class SettingsActivity extends BaseActivity {

	private CheckBox soundCb;
	private TextView soundNameTv;

	@Override
	protected void initView() {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);

		TopBarLayout topbar = new TopBarLayout(this);
		topbar.setTitle("设置");
		root.addView(topbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		soundCb = new CheckBox(this);
		soundCb.setText("声音提醒");
		soundCb.setPadding(pad, pad, pad, pad);
		soundCb.setChecked((Boolean) SPUtils.get(Constant.IS_SOUND, true));
		soundCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SPUtils.put(Constant.IS_SOUND, isChecked);
			}
		});
		root.addView(soundCb);

		CheckBox vibrateCb = new CheckBox(this);
		vibrateCb.setText("振动提醒");
		vibrateCb.setPadding(pad, pad, pad, pad);
		vibrateCb.setChecked((Boolean) SPUtils.get(Constant.IS_VIBRATE, true));
		vibrateCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SPUtils.put(Constant.IS_VIBRATE, isChecked);
			}
		});
		root.addView(vibrateCb);

		soundNameTv = new TextView(this);
		soundNameTv.setPadding(pad, pad, pad, pad);
		root.addView(soundNameTv);
		showSoundName((Integer) SPUtils.get(Constant.SOUND_ID, 1));

		ListView soundLv = new ListView(this);
		soundLv.setAdapter(new SoundSelectAdapter(this));
		soundLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row 0 ("无") has no sound resource, so it turns the sound off instead.
				if (position == 0) {
					soundCb.setChecked(false);
				} else {
					SPUtils.put(Constant.SOUND_ID, position);
					soundCb.setChecked(true);
					showSoundName(position);
				}
			}
		});
		root.addView(soundLv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		setContentView(root);
	}

	@Override
	protected void initData() {
	}

	private void showSoundName(int soundId) {
		SoundSelecBean bean = JPushUtils.getSoundSelecBeanList().get(soundId);
		soundNameTv.setText("提示铃声：" + bean.name);
	}
}
