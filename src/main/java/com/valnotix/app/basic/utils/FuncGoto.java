/*
 * Routes messages and announcements to the screen they point at, and offers debug dialogs for
 * opening pages and running backup or cleanup routines. A reference string is parsed as JSON: a
 * "cordova" key opens H5CordovaActivity with a URL built from optional params, an "activity" key
 * starts the named class if the system can resolve it, and a type and subtype pair goes to the int
 * overload. Inbox messages with a task-detail reference skip the JSON route and open
 * TaskDetailActivity directly with an id cut from the reference. The backup and cleanup dialogs
 * find static methods by name through reflection and restart the app after a successful run.
 */
package com.valnotix.app.basic.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Toast;

import com.valnotix.app.activity.TaskDetailActivity;
import com.valnotix.app.announcement.model.Announcement;
import com.valnotix.app.basic.model.InboxMessage;
import com.valnotix.app.basic.ui.activity.ContactsMultiSelectActivity;
import com.valnotix.app.basic.ui.activity.ContactsMultiSelectByDepActivity;
import com.valnotix.app.basic.ui.activity.InboxMessageActivity;
import com.valnotix.app.basic.ui.activity.NoticeListActivity;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.h5.cordova.H5CordovaActivity;
import com.valnotix.app.sys.AppCommon;
import com.valnotix.app.sys.DataBackupManager;
import com.valnotix.app.sys.DataCleanManager;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 所有消息跳转到具体功能的跳转类
 */
public class FuncGoto {

    public static final String TAG = FuncGoto.class.getName();

    private static HashMap<String, FuncItem> map = new HashMap<String, FuncItem>();

    /**
     * 映射跳转内容
     */
    public static boolean to(Context context, String reference) {
        // Returns true only when a cordova page or a resolvable activity was started; null or
        // empty input, unknown keys, the notice, link and type branches, and any exception,
        // malformed JSON included, all end in false.
        if (context != null && reference != null && reference.length() != 0) {
            try {
                JSONObject json = new JSONObject(reference);
                // cordova
                if (json.has("cordova")) {
                    // Keys are tried in this order, so a reference carrying both cordova and
                    // activity opens the cordova page.
                    StringBuilder url = new StringBuilder(json.getString("cordova"));
                    if (json.has("params")) {
                        JSONObject params = json.getJSONObject("params");
                        // A "?" is added only when the URL has none, so existing query parameters
                        // are kept.
                        if (url.indexOf("?") == -1) {
                            url.append("?");
                        }
                        Iterator<String> it = params.keys();
                        while (it.hasNext()) {
                            String name = it.next();
                            // An "&" separator is added unless the URL already ends in "?" or "&";
                            // for example "page.html?a=1" with params {b: "x y"} becomes
                            // "page.html?a=1&b=x%20y".
                            char last = url.charAt(url.length() - 1);
                            if (last != '?' && last != '&') {
                                url.append("&");
                            }
                            url.append(Uri.encode(name)).append("=").append(Uri.encode(params.get(name).toString()));
                        }
                    }
                    // The page opens with an empty title.
                    startH5Cordova(url.toString(), "", context);
                    return true;
                } else if (json.has("activity")) {
                    String clzName = json.getString("activity");
                    Class<?> clz = null;
                    try {
                        // A class name that cannot be loaded leaves clz null and falls through to
                        // false.
                        clz = Class.forName(clzName);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (clz != null) {
                        Intent intent = new Intent(context, clz);
                        // resolveActivity returns null when no activity matching the intent is
                        // declared in the manifest, so the launch is skipped instead of throwing
                        // ActivityNotFoundException.
                        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
                        if (resolveInfo != null) {
                            context.startActivity(intent);
                            return true;
                        }
                    }
                } 
                else if (json.has("notice")) {
                    
                } else if(json.has("link")) {
                    
                } else if (json.has("type") && json.has("subtype")) {
                    int type = json.getInt("type");
                    int subtype = json.getInt("subtype");
                    to(context, type, subtype);
                }
            } catch (Exception e) {
            }

        }
        return false;
    }

    private static boolean to(Context context, int type, int subtype) {
        return false;
    }
    
  

    /**
     * 映射跳转内容
     */
    public static void to(Context context, InboxMessage msg) {
        // msg must not be null; a message without a reference goes through the type and subtype
        // overload.
        if (msg.getReference() != null && msg.getReference().length() > 0) {
            if (msg.getReference().indexOf("app/get_task_details") >= 0) {
                Intent i = new Intent(context, TaskDetailActivity.class);
                String taskId="0";
                if(msg.getReference().split("=").length > 1){
                    // The id is the text between the first "=" and the next "&":
                    // "app/get_task_details?taskId=42&x=1" gives "42", and a reference without "="
                    // keeps "0".
                    taskId=msg.getReference().split("=")[1].split("&")[0];
                }
                long taskIdValue = 0;
                try {
                    taskIdValue = Long.parseLong(taskId.trim());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                i.putExtra("taskId", taskIdValue);
                i.putExtra("isReceiver", true);
                // FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context, and
                // CLEAR_TOP closes any activities above an existing TaskDetailActivity in the
                // task.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            } else {
                FuncGoto.to(context, msg.getReference());
            }
        } else {
            FuncGoto.to(context, msg.getType(), msg.getSubtype());
        }
    }



    /**
     * 映射跳转内容
     */
    public static void to(Context context, Announcement msg) {
        // A non-empty link goes through the JSON reference path; otherwise status and read count
        // are passed as the type and subtype pair.
        if (msg.getLink() != null && msg.getLink().length() > 0)
            FuncGoto.to(context, msg.getLink());
        else
            FuncGoto.to(context, msg.getStatus(), msg.getReadCount());
    }

    /**
     * 启动h5cordova页面
     */
    public static void startH5Cordova(String url, String title, Context context) {
        Intent intent = new Intent(context, H5CordovaActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * 启动h5cordova页面,并接受返回结果
     */
    public static void startH5CordovaForResult(String url, String title, Activity activity) {
        Intent intent = new Intent(activity, H5CordovaActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // The reply arrives in the calling activity's onActivityResult under
        // REQUEST_CODE_CHILD_PAGE; returnResult is sent as the string "true", not a boolean.
        intent.putExtra("returnResult", "true");
        activity.startActivityForResult(intent, H5CordovaActivity.REQUEST_CODE_CHILD_PAGE);
    }

    /**
     * 调试H5页面
     */
    public static void debugPage(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("请输入调试地址");
        builder.setIcon(android.R.drawable.ic_dialog_info);
        final EditText eTxt = new EditText(context);
        // Mode 0 is MODE_PRIVATE; the last debug URL lives under "debug.url" in the "system"
        // preferences, falling back to CSUrl.SERVER_ADDRESS the first time.
        final SharedPreferences sp = context.getSharedPreferences("system", 0);
        final String url = sp.getString("debug.url", CSUrl.SERVER_ADDRESS);
        eTxt.setText(url);
        builder.setView(eTxt);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(context, H5CordovaActivity.class);
                String content = eTxt.getText().toString().trim();
                // 检查URL是否有变化
                if (!content.equals(url)) {
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString("debug.url", content);
                    edit.commit();
                }
                intent.putExtra("url", content);
                intent.putExtra("title", "调试页面");
                context.startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 调试原生页面
     */
    public static void debugActivity(final Context context) {
        // items and activityClass are parallel arrays: the label at each index opens the class at
        // the same index, so both must be edited together.
        final String[] items = { "通讯录", "系统通知", "公告", "通讯录（部门）" };
        final Class[] activityClass = { ContactsMultiSelectActivity.class, InboxMessageActivity.class,
                NoticeListActivity.class, ContactsMultiSelectByDepActivity.class };
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setTitle("请选择调试功能")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Tapping a row launches at once and closes the dialog; there is no
                        // confirm step.
                        if(which >= 0 && which < activityClass.length) {
                            Class clz = activityClass[which];
                                Intent intent = new Intent(context, clz);
                                context.startActivity(intent);
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * 备份手机内部/外部应用程序数据
     */
    public static void backupAppData(final Activity activity) {
        // items and methods are parallel: the label at an index runs the DataBackupManager method
        // named at the same index.
        final String[] items = { "外部缓存", "内部缓存(cache)", "数据库(databases)", "文件(files)", "本地共享存储(shared_prefs)",
                "全部" };
        final String[] methods = { "backupExternalCache", "backupInternalCache", "backupDatabases", "backupFiles",
                "backupSharedPreference", "backupApplicationData" };
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
        alertBuilder.setTitle("请选择调试功能")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Method invoker = null;
                        if (which >= 0 && which < methods.length) {
                            String mName = methods[which];
                            // getDeclaredMethods includes non-public methods; the first one whose
                            // name matches is used, and parameters are not compared.
                            for (Method m : DataBackupManager.class.getDeclaredMethods()) {
                                if (mName.equals(m.getName())) {
                                    invoker = m;
                                    break;
                                }
                            }
                        }
                        if (invoker != null) {
                            try {
                                // A null receiver calls the method as static with the activity as
                                // its only argument; a non-static method, a wrong signature or an
                                // error inside it throws and shows the failure toast.
                                invoker.invoke(null, activity);
                                Toast.makeText(activity, "执行完成，应用即将重启", Toast.LENGTH_SHORT).show();
                                // The restart is requested only after the method returns without
                                // an exception.
                                AppCommon.restartApp(activity.getBaseContext());
                            } catch (Exception e) {
                                Toast.makeText(activity, "执行失败，" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Reached when no declared method carries the chosen name; which is
                            // shown so the row can be traced.
                            Toast.makeText(activity, "没找到对应的方法: " + "位置" + which, Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * 清理手机内部/外部应用程序数据
     */
    public static void cleanDataActivity(final Activity activity) {
        final String[] items = { "外部缓存", "内部缓存(cache)", "数据库(databases)", "文件(files)", "本地共享存储(shared_prefs)",
                "全部" };
        // Same flow as backupAppData, but names are looked up on DataCleanManager, and items and
        // methods must stay index-aligned.
        final String[] methods = { "cleanExternalCache", "cleanInternalCache", "cleanDatabases", "cleanFiles",
                "cleanSharedPreference", "cleanApplicationData" };
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
        alertBuilder.setTitle("请选择调试功能")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Method invoker = null;
                        if (which >= 0 && which < methods.length) {
                            String mName = methods[which];
                            for (Method m : DataCleanManager.class.getDeclaredMethods()) {
                                if (mName.equals(m.getName())) {
                                    invoker = m;
                                    break;
                                }
                            }
                        }
                        if (invoker != null) {
                            try {
                                invoker.invoke(null, activity);
                                Toast.makeText(activity, "执行完成，应用即将重启", Toast.LENGTH_SHORT).show();
                                AppCommon.restartApp(activity.getBaseContext());
                            } catch (Exception e) {
                                Toast.makeText(activity, "执行失败，" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(activity, "没找到对应的方法: " + "位置" + which, Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", null).show();
    }

    static class FuncItem {
        public String        type, subType;
        public Class<?>      activityClz;
        public String        cordova;
        public String        title;

        public FuncItem(String type, String subType, Class<?> activityClz) {
            this.type = type;
            this.subType = subType;
            this.activityClz = activityClz;
        }

        public FuncItem(String type, String subType, String cordova, String title) {
            this.type = type;
            this.subType = subType;
            this.cordova = cordova;
            this.title = title;
        }
    }

}
