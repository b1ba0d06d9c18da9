/*
 * Shows a full-screen confirmation dialog the moment it is constructed, with a title and button
 * labels supplied by the caller. Subclasses override onConfirm and onCancle to react. Each button
 * calls its hook first and then dismisses the dialog, so the hook runs while the dialog is still
 * open.
 */
package com.valnotix.app.patrol.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valnotix.app.R;

/**
 * @Description: 巡查确认对日框
 */
public abstract class PatrolConfirmDialog {

	private Dialog completeNoRouteDialog;
	private View dailogView;

	public PatrolConfirmDialog(Activity mContext, String title, String okStr, String cancleStr) {

		LayoutInflater inflater = LayoutInflater.from(mContext);
		dailogView = inflater.inflate(R.layout.tfw_patrol_dialog, null);
		completeNoRouteDialog = new Dialog(mContext,
				R.style.tfw_dialog_full);
		completeNoRouteDialog.setContentView(dailogView);
		// The back key and touches outside cannot close it, so the two buttons are the only way
		// out.
		completeNoRouteDialog.setCancelable(false);
		completeNoRouteDialog.show();
		completeNoRouteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {

			}
		});

		Button btnCancel = (Button) dailogView
				.findViewById(R.id.patrol_dlg_btn_confirm);
		Button btnConfirm = (Button) dailogView
				.findViewById(R.id.patrol_dlg_btn_cancel);
		TextView txtTitle = (TextView) dailogView.findViewById(R.id.patrol_dlg_title);
		
		txtTitle.setText(title);
		btnConfirm.setText(okStr);
		btnCancel.setText(cancleStr);
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCancle(v);
				completeNoRouteDialog.dismiss();
			}
		});
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onConfirm(v);
				completeNoRouteDialog.dismiss();
			}
		});

	}

	/**
	 * Empty by default, so a subclass that overrides neither hook gets a dialog that simply
	 * closes.
	 */
	public void onConfirm(View confirm) {
	}

	public void onCancle(View cancle) {
	}

}
