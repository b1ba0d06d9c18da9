/*
 * Keeps the user's permissions in the private SharedPreferences file AUTH: a set of menu codes and
 * a set of page URLs taken from a login response, which isHasAuthPage later checks by exact match.
 * The two save methods differ only in the response type they read. Each overwrites both sets,
 * unless the response has no data, in which case the stored sets stay as they were. The instance
 * is a lazily created singleton with no state of its own.
 */
package com.valnotix.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.valnotix.app.net.response.TempLoginRespBean;
import com.valnotix.app.net.response.UserLoginRespBean;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 权限工具类
 *
 */

public class PrivilegeManagement {

    private static final String AUTH = "AUTH";
    private static final String AUTH_MENU = "AUTH_MENU";
    private static final String AUTH_PAGE = "AUTH_PAGE";
    private static PrivilegeManagement privilegeManagement;

    private PrivilegeManagement() {
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized PrivilegeManagement getInstance() {
        if (privilegeManagement == null) {
            privilegeManagement = new PrivilegeManagement();
        }
        return privilegeManagement;
    }

    /**
     * 将用户权限信息存储到sharedPreference
     *
     * @param context   上下文
     * @param authMenus 需要存储的页面菜单权限信息
     * @param authPages 需要存储的页面入口权限信息
     */
    public void savePrivileges(Context context, Set<String> authMenus, Set<String> authPages) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(AUTH, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putStringSet(AUTH_MENU, authMenus);
        edit.putStringSet(AUTH_PAGE, authPages);
        // commit writes to storage before returning, so a check right after saving sees the new
        // sets.
        edit.commit();
    }

    /**
     * 读取用户权限
     *
     * @param context 上下文
     * @return sharedPreferences 用户权限的缓存
     */
    private SharedPreferences getPrivileges(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(AUTH, Context.MODE_PRIVATE);
        return sharedPreferences;
    }

    /**
     * 判定指定的页面入口是否有权限
     *
     * @param context 上下文
     * @param url     页面入口，服务器分配
     * @return 页面入口是否有权限
     */
    public boolean isHasAuthPage(Context context, String url) {
        SharedPreferences sharedPreferences = getPrivileges(context);
        // If nothing has been saved yet, the set is null and every page is refused.
        Set<String> authPage = sharedPreferences.getStringSet(AUTH_PAGE, null);
        return ((authPage != null) && authPage.contains(url));
    }

    public void saveUserPrivileges(Context context, UserLoginRespBean bean) {
        UserLoginRespBean.UserLoginData data = bean.getData();
        if (data != null) {
            // Menu codes come from the children of the App node. Any missing level leaves the code
            // set empty, and that empty set still replaces the stored one.
            UserLoginRespBean.AuthMenu authMenu = data.getAuthMenu();
            JsonObject authPage = data.getAuthPage();

            Set<String> authMenuCodeSet = new HashSet<>();
            if (authMenu != null) {
                UserLoginRespBean.AuthMenu.App app = authMenu.getApp();
                if (app != null) {
                    List<UserLoginRespBean.AuthMenu.App.Child> children = app.getChildren();
                    if (children != null) {
                        for (UserLoginRespBean.AuthMenu.App.Child child : children) {
                            String code = child.getCode();
                            authMenuCodeSet.add(code);
                        }
                    }
                }

            }

            Set<String> authPageUrl = new HashSet<>();
            if (authPage != null) {
                // URLs are pulled from the JSON text, not by walking the tree. The text is split
                // at each "url": key, and a fragment starting with a quote and a slash holds a URL
                // value.
                String[] splits = authPage.toString().split("\"url\":");
                for (String split : splits) {
                    if (split.startsWith("\"/")) {
                        // The value ends at the quote before the next comma, or at the next quote
                        // if it is last in its object. Cutting from index 2 skips the quote and
                        // the leading slash: the fragment "/a/b","name"... gives index 5 and
                        // stores a/b, so stored URLs lack the leading slash.
                        int index = split.indexOf("\",");
                        if (index < 0) {
                            index = split.indexOf("\"", 2);
                        }
                        if (split.length() > 2) {
                            String subStr = split.substring(2, index);
                            authPageUrl.add(subStr);
                        }
                    }
                }
            }
            savePrivileges(context, authMenuCodeSet, authPageUrl);
        }
    }

    /**
     * Same extraction as saveUserPrivileges, reading a TempLoginRespBean.
     */
    public void saveTempUserPrivileges(Context context, TempLoginRespBean bean) {
        TempLoginRespBean.Data data = bean.getData();
        if (data != null) {
            UserLoginRespBean.AuthMenu authMenu = data.getAuthMenu();
            JsonObject authPage = data.getAuthPage();

            Set<String> authMenuCodeSet = new HashSet<>();
            if (authMenu != null) {
                UserLoginRespBean.AuthMenu.App app = authMenu.getApp();
                if (app != null) {
                    List<UserLoginRespBean.AuthMenu.App.Child> children = app.getChildren();
                    if (children != null) {
                        for (UserLoginRespBean.AuthMenu.App.Child child : children) {
                            String code = child.getCode();
                            authMenuCodeSet.add(code);
                        }
                    }
                }

            }

            Set<String> authPageUrl = new HashSet<>();
            if (authPage != null) {
                String[] splits = authPage.toString().split("\"url\":");
                for (String split : splits) {
                    if (split.startsWith("\"/")) {
                        int index = split.indexOf("\",");
                        if (index < 0) {
                            index = split.indexOf("\"", 2);
                        }
                        if (split.length() > 2) {
                            String subStr = split.substring(2, index);
                            authPageUrl.add(subStr);
                        }
                    }
                }
            }
            savePrivileges(context, authMenuCodeSet, authPageUrl);
        }
    }
}
