/*
 * Reply dialog: the user types a message, which is trimmed and passed to an OnSendListener when
 * non-empty, after which the dialog closes. A TextWatcher restyles the send button as the text
 * changes: blue with white text when there is non-blank input, and light gray with black text
 * otherwise.
 */
package com.valnotix.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valnotix.app.R;

public class AnswerDialog extends Dialog {

  private Context context;

  private EditText inputEdt;

  private Button sendBtn;

  private OnSendListener listener;

  public AnswerDialog(Context context) {
    super(context);
    this.context = context;
  }

  public AnswerDialog(Context context, OnSendListener listener, int theme) {
    super(context, theme);
    this.context = context;
    this.listener = listener;
  }

  public AnswerDialog(Context context, OnSendListener listener) {
    super(context, R.style.MyDialog_three);
    this.context = context;
    this.listener = listener;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.answer_dialog_layout);

    sendBtn = (Button) findViewById(R.id.btn_send);
    inputEdt = (EditText) findViewById(R.id.edt_input);

    sendBtn.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
            // Blank or whitespace-only input is ignored and the dialog stays open; a listener must
            // have been supplied through one of the listener constructors.
            String msg = inputEdt.getText().toString().trim();
            if (!"".equals(msg)) {
                listener.onSend(msg);
                AnswerDialog.this.dismiss();
            }
      }
    });

    inputEdt.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This uses the same trimmed test as the send click, so the button looks active exactly
        // when a click would send.
        if (!"".equals(s.toString().trim())) {
          sendBtn.setTextColor(Color.WHITE);
          sendBtn.setBackgroundResource(R.drawable.btn_blue_selerctor_1);
        } else {
          sendBtn.setBackgroundColor(getContext().getResources().getColor(R.color.gray_light));
          sendBtn.setTextColor(getContext().getResources().getColor(R.color.black));
        }
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

  }
  
  /**
   * inputEdt is only assigned in onCreate, so call this after the dialog has been shown; the given
   * name is appended after 回复@ to form the hint.
   */
  public void setHintMsg(String uName) {
      inputEdt.setHint("回复@"+uName);
  }

  public interface OnSendListener {
    void onSend(String msg);
  }
}
