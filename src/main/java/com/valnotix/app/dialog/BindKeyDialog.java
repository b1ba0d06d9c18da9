/*
 * Dialog that asks for a bind key. OK trims the input and rejects an empty result with a short
 * toast, keeping the dialog open; otherwise it hands the key to the OnOKListener and closes.
 * Cancel closes without notifying.
 */
package com.valnotix.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.valnotix.app.R;

public class BindKeyDialog extends Dialog {

  private Context context;

  private Button ok;

  private Button cancel;

  private EditText bindKeyEdt;

  private OnOKListener listener;

  public BindKeyDialog(Context context) {
    super(context);
    this.context = context;
  }

  public BindKeyDialog(Context context, OnOKListener listener) {
    // Uses the MyDialog_two theme, the same style LoadingDialog's factories apply.
    super(context, R.style.MyDialog_two);
    this.context = context;
    this.listener = listener;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.bindkey_dialog_layout);

    ok = (Button) findViewById(R.id.btn_ok);
    cancel = (Button) findViewById(R.id.btn_cancel);
    bindKeyEdt = (EditText) findViewById(R.id.edt_bindkey);

    ok.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
            // Because of the trim, a key of only spaces counts as empty, and leading or trailing
            // spaces never reach the listener.
            String bindKey = bindKeyEdt.getText().toString().trim();
            if ("".equals(bindKey)) {
                Toast.makeText(context, "绑定的KEY不能为空", Toast.LENGTH_SHORT).show();
            } else {
                listener.onOk(bindKey);
                BindKeyDialog.this.dismiss();
            }
      }
    });

    cancel.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        BindKeyDialog.this.dismiss();
      }
    });

  }

  public interface OnOKListener {
    void onOk(String bindKey);
  }
}
