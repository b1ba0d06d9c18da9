/*
 * AlertDialog subclass that only supplies a protected constructor passing the context to
 * AlertDialog.
 */
package com.valnotix.app.basic.ui.view;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 自定义圈圈进度对话框
 */
public class CircleProcessDialog extends AlertDialog
{
    protected CircleProcessDialog(Context context)
    {
        super(context);
    }

     
}
