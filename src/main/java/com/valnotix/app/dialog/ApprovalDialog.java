/*
 * Comment dialog with OK and close buttons. OK passes the typed text to an OnCommentListener and
 * closes, or shows a prompt toast when the field is empty; close just dismisses.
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

public class ApprovalDialog extends Dialog {

  private Context context;

  private Button mBtnCommentOK;
  private Button mBtnClose;
  private EditText mEdComment;
  private  OnCommentListener listener; 

  public ApprovalDialog(Context context) {
    super(context);
    this.context = context;
  }
  public ApprovalDialog(Context context,OnCommentListener listener,int theme) {
      super(context,theme);
    this.context = context;
    this.listener = listener;
  }

  public ApprovalDialog(Context context, OnCommentListener listener) {
    super(context, R.style.MyDialog_three);
    this.context = context;
    this.listener = listener;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_approval);
    mEdComment =  (EditText)findViewById(R.id.ed_comment);
    mBtnCommentOK= (Button)findViewById(R.id.btn_comment_ok);
    mBtnCommentOK.setOnClickListener(new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
          // The text is not trimmed, so input of only spaces counts as non-empty and is passed on
          // unchanged.
          if(!"".equals(mEdComment.getText().toString())){
            // Requires a listener from one of the listener constructors.
            listener.onComment(mEdComment.getText().toString());
          }else{
              Toast.makeText(context, "请输入你的备注信息", Toast.LENGTH_LONG).show();
              return;
          }
          // The dialog stays open on an empty comment, so it can be corrected in
          // place.
          dismiss();
    
        }
      });
    mBtnClose= (Button)findViewById(R.id.btn_close);
    // Closing this way never calls the listener.
    mBtnClose.setOnClickListener(new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
         dismiss();
    
        }
      });
  }
  public interface OnCommentListener {
    void onComment(String comment);
  }
}
