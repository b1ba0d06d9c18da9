/*
 * Wraps Android SharedPreferences in named stores, one SPManager instance per preferences file,
 * and groups typed getters and setters for each store into static nested classes. initAppLevel
 * must run first: it keeps the context and creates every instance, and the nested helpers use
 * those static instances directly, so calling them earlier hits null fields. The instance methods
 * put and get choose a SharedPreferences method from the runtime type of the value or default.
 * putBean copies a bean's declared fields by reflection through one editor. clear wipes only the
 * files whose name fields start with SP_, so the app, login and setting files survive it.
 */
package com.valnotix.app.sys;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.location.BDLocation;
import com.valnotix.app.MyApplication;
import com.valnotix.app.net.response.UserLoginRespBean;
import com.valnotix.app.utils.TimeUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Each instance owns one preferences file opened in MODE_PRIVATE; the static fields below hold the
 * shared instances the nested helpers write through.
 */
public class SPManager {

    /**
     * All instances stay null until initAppLevel runs; setting, patrol and location are private
     * and are reached only through their nested helper classes.
     */
    private static SPManager setting;
    public static SPManager app;
    public static SPManager system;
    public static SPManager cookie;
    public static SPManager profile;
    public static SPManager privilege;
    public static SPManager login;
    public static SPManager checkin;
    private static SPManager patrol;
    private static SPManager location;

    private static final String SPG_APP = "tower_global_app";
    private static final String SPG_LOGIN = "tower_global_login";
    private static final String SPG_SETTING = "tower_global_setting";

    /**
     * clear finds names with the SP_ prefix through reflection, so renaming one away from that
     * prefix takes its file out of clearing.
     */
    private static String SP_SYSTEM = "tower_system";
    private static String SP_COOKIE = "tower_cookie";
    private static String SP_PROFILE = "tower_profile";
    private static String SP_PRIVILEGE = "tower_privilege";

    private static String SP_CHECKIN = "tower_checkin";
    private static String SP_PATROL = "tower_patrol";
    private static String SP_LOCATION = "tower_location";

    private static Context context;
    private SharedPreferences sp;
    private String spFileName;

    /**
     * Falls back to MyApplication.applicationContext when initAppLevel has not stored a context
     * yet; sp is bound once here, so later changes to the static context do not affect an existing
     * instance.
     */
    private SPManager(String spFileName) {
        this.spFileName = spFileName;
        if (context == null) {
            context = MyApplication.applicationContext;
        }
        this.sp = context.getSharedPreferences(this.spFileName, Context.MODE_PRIVATE);
    }

    /**
     * Must finish before any nested helper class is used; calling it again replaces every instance
     * with a new one bound to the same file names.
     */
    public static void initAppLevel(Context context) {
        SPManager.context = context;
        app = new SPManager(SPG_APP);
        login = new SPManager(SPG_LOGIN);
        setting = new SPManager(SPG_SETTING);

        system = new SPManager(SP_SYSTEM);
        cookie = new SPManager(SP_COOKIE);
        profile = new SPManager(SP_PROFILE);
        privilege = new SPManager(SP_PRIVILEGE);

        checkin = new SPManager(SP_CHECKIN);
        patrol = new SPManager(SP_PATROL);
        location = new SPManager(SP_LOCATION);
    }

    /**
     * 清空所有 SP_ 开头的私有静态字段对应的存储文件
     */
    public static void clear(Context context) {
        // getDeclaredFields sees only fields of SPManager itself, so constants in the nested
        // classes such as App.SP_APP_VERSION_CODE never match; SP_SYSTEM through SP_LOCATION
        // match, while SPG_APP, SPG_LOGIN and SPG_SETTING do not, since their third character is
        // G.
        Field[] fields = SPManager.class.getDeclaredFields();
        for (Field field : fields) {
            if (field.getName().startsWith("SP_")) {
                if ((field.getModifiers() & Modifier.PRIVATE) != 0 &&
                        (field.getModifiers() | Modifier.STATIC) != 0) {
                    try {
                        // Static fields are read with a null receiver; any exception, such as a
                        // cast failure from a non-String field named SP_…, is swallowed and that
                        // field is skipped.
                        String spName = (String) field.get(null);
                        SharedPreferences sp = context.getSharedPreferences(spName,
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.clear();
                        // commit writes synchronously, so each file is already empty when clear
                        // returns; the context passed in is used rather than the stored one.
                        editor.commit();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    public SharedPreferences getSp() {
        return this.sp;
    }


    /**
     * Picks the editor method from the runtime type of object: String, Integer, Boolean, Float and
     * Long keep their native type, anything else (for example a Double 1.5) is stored as its
     * toString text "1.5", and a null object throws NullPointerException at toString.
     */
    public void put(String key, Object object) {

        SharedPreferences.Editor editor = sp.edit();

        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }
        // apply queues the disk write asynchronously; the new value is visible to readers of this
        // file immediately.
        editor.apply();
    }

    /**
     * The type of defValue picks the getter, so a value stored as a long must be read with a Long
     * default such as 0L; reading it with an Integer default goes through getInt, which
     * SharedPreferences rejects with ClassCastException. A null default or a default of any other
     * type returns null without reading.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defValue) {
        T t = null;

        if (defValue instanceof String) {
            t = (T) sp.getString(key, (String) defValue);
        } else if (defValue instanceof Integer) {
            t = (T) (Integer) sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            t = (T) (Boolean) sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            t = (T) (Float) sp.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            t = (T) (Long) sp.getLong(key, (Long) defValue);
        }
        return t == null ? null : t;
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void putFloat(String key, float value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    /**
     * Only fields declared on the bean's own class are copied, not inherited ones, and each field
     * name becomes the key. Null values are skipped, so an existing entry under that key keeps its
     * old value. All writes share one editor and land together with a single apply.
     */
    public <B> void putBean(B bean) {
        SharedPreferences.Editor editor = sp.edit();
        Class<?> clz = bean.getClass();
        Field[] fields = clz.getDeclaredFields();
        for (Field field : fields) {
            // Lets private fields be read; a field that still cannot be read leaves value null and
            // is skipped.
            field.setAccessible(true);
            String name = field.getName();
            Object value = null;
            try {
                value = field.get(bean);
            } catch (Exception e) {
            }
            if (value == null) {
                continue;
            }
            put(field.getType(), name, value, editor);
        }
        editor.apply();
    }

    /**
     * Chooses the editor method from the declared field type rather than from the value: int,
     * long, float and boolean and their boxed forms keep their types, while double, short, byte,
     * char and any other object type are stored as String.valueOf text, e.g. a double 2.0 becomes
     * "2.0".
     */
    private void put(Class<?> fieldType, String name, Object value, SharedPreferences.Editor editor) {
        if (fieldType.isPrimitive()) {
            String primitiveType = fieldType.getName();
            switch (primitiveType) {
                case "float":
                    editor.putFloat(name, (Float) value);
                    break;
                case "long":
                    editor.putLong(name, (Long) value);
                    break;
                case "int":
                    editor.putInt(name, (Integer) value);
                    break;
                case "boolean":
                    editor.putBoolean(name, (Boolean) value);
                    break;
                default:
                    editor.putString(name, String.valueOf(value));
            }
        } else {
            if (fieldType == Integer.class) {
                editor.putInt(name, (Integer) value);
            } else if (fieldType == Long.class) {
                editor.putLong(name, (Long) value);
            } else if (fieldType == Float.class) {
                editor.putFloat(name, (Float) value);
            } else if (fieldType == Boolean.class) {
                editor.putBoolean(name, (Boolean) value);
            } else {
                editor.putString(name, String.valueOf(value));
            }
        }
    }

    /* ----------------------------- 以下提供 App Levels 操作 ----------------------------- */

    public static class App {
        public static final String SP_APP_VERSION_CODE = "app.version.code";
        public static final String SP_APP_SESSION = "sessionId";
        /**
         * Returns 0 when no version has been recorded yet, so any positive current version code
         * compares greater.
         */
        public static int getLastAppVersionCode() {
            return app.getSp().getInt(SP_APP_VERSION_CODE, 0);
        }

        public static void updateLastAppVersionCode(int appVersionCode) {
            SharedPreferences.Editor editor = app.getSp().edit();
            editor.putInt(SP_APP_VERSION_CODE, appVersionCode);
            // commit rather than apply, so the value is on disk before this method returns.
            editor.commit();
        }
        public static void setSessionId(String sessionId) {
            app.putString(SP_APP_SESSION, sessionId);
        }
        public static String getSessionId() {
            // An empty string means no session id has been stored.
            return app.getSp().getString(SP_APP_SESSION, "");
        }
    }

    /* ----------------------------- 以下提供 System 操作 ----------------------------- */

    public static class SystemInfo {
        private final static String MIN_DATE = "sys.notice.min.date";// 公告最小时间
        private final static String MAX_VERSION = "sys.notice.version";// 公告列表的最大data_version
        private final static String MAX_INBOX_ID = "sys.inbox.maxid";// 收件箱信息列表的id最大值

        public static void setInboxMaxId(long maxId) {
            // A long autoboxes to Long here, so the generic put stores it with putLong, and the 0L
            // default in the getter routes back through getLong, keeping the two types matched.
            system.put(MAX_INBOX_ID, maxId);
        }
        public static long getInboxMaxId() {
            return system.get(MAX_INBOX_ID, 0L);
        }

        public static void setNoticeMaxVersion(Integer maxversion) {
            // An Integer is stored with putInt and read back through the Integer default 0; a null
            // maxversion reaches the generic put, which throws NullPointerException.
            system.put(MAX_VERSION, maxversion);
        }
        public static Integer getNoticeMaxVersion() {
            return system.get(MAX_VERSION, 0);
        }

        public static void setNoticeMinDate(long mindate) {
            system.put(MIN_DATE, mindate);
        }
        public static long getNoticeNoticeMinDate() {
            return system.get(MIN_DATE, 0L);
        }
    }


    /* ----------------------------- 以下提供登录信息操作 ----------------------------- */

    public static class Login {
        /**
         * Saving credentials also resets manualLogin to false, so every fresh save leaves that
         * flag cleared.
         */
        public static void putLoginInfo(String user, String password) {

            login.putString("user", user);
            login.putString("password", password);
            setManualLogin(false);
        }

        /**
         * Writes synchronously with commit and leaves the user name and the manualLogin flag
         * untouched.
         */
        public static void setLoginPassword(String password) {
            SharedPreferences.Editor editor = login.getSp().edit();
            editor.putString("password", password);
            editor.commit();
        }

        public static String getLoginUser() {
            return login.get("user", "");
        }

        public static String getLoginPassword() {
            return login.get("password", "");
        }

        public static boolean getManualLogin() {
            return login.get("manualLogin", false);
        }

        public static void setManualLogin(boolean manualLogin) {
            login.putBoolean("manualLogin", manualLogin);
        }

        /**
         * These credentials use their own hx.-prefixed keys, so they are stored and read
         * independently of the main user and password.
         */
        public static void putHxCountInfo(String user, String password) {
            login.putString("hx.user", user);
            login.putString("hx.password", password);
        }

        public static String getHxUser() {
            return login.get("hx.user", "");
        }

        public static String getHxPassword() {
            return login.get("hx.password", "");
        }
    }

    /* ----------------------------- 以下提供用户基本信息操作 ----------------------------- */

    /**
     * 用户基本信息
     */
    public static class Profile {

        /**
         * Replaces the whole profile file: the clear is committed first so keys absent from the
         * new bean do not linger, then the same editor collects the new values and commits them
         * again at the end.
         */
        public static void setBasicData(UserLoginRespBean bean) {
            SharedPreferences preferences = profile.getSp();
            SharedPreferences.Editor edit = preferences.edit();
            edit.clear();
            edit.commit();
            UserLoginRespBean.Basic basic = bean.getData().getBasic();
            edit.putInt("uid", basic.getUid());
            edit.putString("emegencyTel", basic.getEmegencyTel());
            // A null orgId is stored as -1, which differs from the getter's default 0, so a stored
            // -1 can be told apart from the 0 returned when nothing was saved.
            edit.putInt("orgId", basic.getOrgId()==null?-1:basic.getOrgId());
            edit.putString("idNumber", basic.getIdNumber());
            edit.putString("mobile", basic.getMobile());
            edit.putString("orgzName", basic.getOrgName());
            edit.putString("emegencyTel", basic.getEmegencyTel());
            edit.putString("uname", basic.getUname());
            edit.putString("avatar", basic.getAvatar());
            edit.putString("hxPassword", basic.getHxPassword());
            // type follows the same -1 rule for null and is read back through getBasic with an
            // Integer default.
            edit.putInt("type", basic.getType() != null ? basic.getType() : -1);
            Set<String> gridList = bean.getData().getGridList();
            // putStringSet with null acts like remove, so a missing grid list leaves the key
            // absent and getGridList then returns null.
            edit.putStringSet("gridList", gridList);

            List<UserLoginRespBean.ScheduItemBean> scheduleList = bean.getData().getScheduleList();
            if (scheduleList != null) {
                for (UserLoginRespBean.ScheduItemBean scheduItem : scheduleList) {
                    // Each schedule item is handed to TimeUtils with this same editor, so whatever
                    // it writes is committed together with the profile values by the final commit.
                    TimeUtils.saveTimeToLocal(scheduItem, edit);
                }
            }
            edit.commit();
        }

        public static int getUid() {
            return profile.getSp().getInt("uid", 0);
        }

        public static String getUname() {
            return profile.getSp().getString("uname", "");
        }

        public static int getOrgId() {
            return profile.getSp().getInt("orgId", 0);
        }

        public static String getOrgName() {
            // Reads key orgzName, the key setBasicData writes the organisation name under; a fixed
            // default name is returned when nothing is stored.
            return profile.getSp().getString("orgzName", "塔式支队");
        }

        public static String getAvatar() {
            return profile.getSp().getString("avatar", "");
        }

        public static void setAvatar(String avatar) {
            profile.putString("avatar", avatar);
        }

        public static String getEmergencyTel() {
            return profile.getSp().getString("emegencyTel", "55500000");
        }

        public static String getScheduleStartTime() {
            return profile.getSp().getString("startTime","");
        }

        public static String getScheduleEndTime() {
            return profile.getSp().getString("endTime","");
        }

        public static Long getScheduleDate() {
            return profile.getSp().getLong("scheduleDate",0l);
        }

        public static Set<String> getGridList() {
            return profile.getSp().getStringSet("gridList", null);
        }

        public static String getMobile() {
            return profile.getSp().getString("mobile", "");
        }

        /**
         * Generic read from the profile file where the type of defValue selects the getter as in
         * SPManager.get, e.g. getBasic("type", -1) reads the int stored by setBasicData.
         */
        public static <T> T getBasic(String prop, T defValue){
            return profile.get(prop, defValue);
        }
    }


    /**
     * 用户权限信息
     */
    public static class Privilege {

    }

    /**
     * 签到相关状态信息
     */
    public static class Checkin {

        /**
         * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms; the product is computed in int but stays below
         * Integer.MAX_VALUE (2,147,483,647), so it does not overflow before widening to long.
         */
        private static final long sevenDay = 7 * 24 * 60 * 60 * 1000;


        public static void setLastRefreshTime(long lastRefreshTime) {
            SharedPreferences.Editor editor = checkin.getSp().edit();
            editor.putLong("lastRefreshDate", lastRefreshTime);
            editor.commit();
        }

        public static long getLastRefreshTime() {
            return checkin.getSp().getLong("lastRefreshDate", 0);
        }

        /**
         * Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the keys are shift_1
         * through shift_7; a weekday with nothing stored yields 0.
         */
        public static long getShiftToday() {
            Calendar calendar = Calendar.getInstance();
            int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
            return checkin.getSp().getLong("shift_" + weekDay, 0);
        }

        public static long getShiftYesterday() {
            Calendar calendar = Calendar.getInstance();
            int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
            if (weekDay == 1) {// 1=周日,2=周一
                weekDay = 7;
            } else {
                weekDay = weekDay - 1;
            }
            return checkin.getSp().getLong("shift_" + weekDay, 0);
        }

        /**
         * Returns [yesterday, today, tomorrow] with wrap-around at the week boundary: on a Sunday
         * (1) yesterday is 7, and on a Saturday (7) tomorrow is 1.
         */
        public static long[] getShifts() {
            Calendar calendar = Calendar.getInstance();
            int today = calendar.get(Calendar.DAY_OF_WEEK);
            int yesterday = today - 1;
            if (yesterday == 0) {
                yesterday = 7;
            }
            int tomorrow = today + 1;
            if (tomorrow == 8) {
                tomorrow = 1;
            }
            return new long[]{
                    checkin.getSp().getLong("shift_" + yesterday, 0),
                    checkin.getSp().getLong("shift_" + today, 0),
                    checkin.getSp().getLong("shift_" + tomorrow, 0)
            };
        }

        /**
         * Array position decides the day: three entries map to yesterday, today and tomorrow, two
         * entries to today and tomorrow, and any other length writes nothing. Zero entries are
         * skipped, so the earlier value for that weekday stays; e.g. {0, 500, 0} updates only
         * today's key.
         */
        public void setShifts(long[] shift) {
            Calendar calendar = Calendar.getInstance();
            int today = calendar.get(Calendar.DAY_OF_WEEK);
            int yesterday = today - 1;
            if (yesterday == 0) {
                yesterday = 7;
            }
            int tomorrow = today + 1;
            if (tomorrow == 8) {
                tomorrow = 1;
            }
            SharedPreferences.Editor edit = checkin.getSp().edit();
            if (shift.length == 3) {
                if (shift[0] != 0) {
                    edit.putLong("shift_" + yesterday, shift[0]);
                }
                if (shift[1] != 0) {
                    edit.putLong("shift_" + today, shift[1]);
                }
                if (shift[2] != 0) {
                    edit.putLong("shift_" + tomorrow, shift[2]);
                }
            } else if (shift.length == 2) {
                if (shift[0] != 0) {
                    edit.putLong("shift_" + today, shift[0]);
                }
                if (shift[1] != 0) {
                    edit.putLong("shift_" + tomorrow, shift[1]);
                }
            }
            edit.apply();
        }

        /**
         * 保存 date 所在星期几的 shift 开始时间和结束时间，仅限当前时间前后七天内
         */
        public static void setShift(long date, String startTime, String endTime) {
            // Only dates within 7 days either side of now are saved, and anything else returns
            // without writing; the strings go to shift_N_start and shift_N_end, keys separate from
            // the long shift_N values read by getShifts.
            if (Math.abs(System.currentTimeMillis() - date) <= sevenDay) {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(date);
                int weekDay = c.get(Calendar.DAY_OF_WEEK);
                checkin.putString("shift_" + weekDay + "_start", startTime);
                checkin.putString("shift_" + weekDay + "_end", endTime);
            }
        }

        public static void setAutoCheckInRecord(Set<String> record) {
            SharedPreferences.Editor editor = checkin.getSp().edit();
            editor.putStringSet("record", record);
            editor.commit();
        }

        /**
         * getStringSet leaves the concrete set type to the platform, so the result is copied into
         * a TreeSet to give natural string order; when the key is absent the empty TreeSet default
         * comes back as is.
         */
        public static Set<String> getAutoCheckInRecord() {
            Set<String> record = new TreeSet<>();
            record = checkin.getSp().getStringSet("record", record);
            if (!(record instanceof TreeSet)) {// 非 TreeSet 时转为有序集合
                Set<String> temp = new TreeSet<>();
                temp.addAll(record);
                record = temp;
            }
            return record;
        }

        public static void clearAutoCheckInRecord() {
            SharedPreferences.Editor editor = checkin.getSp().edit();
            editor.remove("record");
            editor.commit();
        }

        /**
         * Keeps the last size entries in sorted order: with 5 records and size 3, begin is 2, so
         * indexes 2, 3 and 4 survive. A size at least the record count keeps everything (begin ≤
         * 0), a size of 0 or less keeps nothing, and the result replaces the stored set with a
         * synchronous commit.
         */
        public static void clearRecordRetainSize(int size) {
            Set<String> newRecord = new TreeSet<>();
            Set<String> record = getAutoCheckInRecord();
            if (record != null) {
                int begin = record.size() - size;
                int i = 0;
                Iterator<String> iterator = record.iterator();
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    if (i >= begin) {
                        newRecord.add(next);
                    }
                    i++;
                }
            }
            setAutoCheckInRecord(newRecord);
        }

        /**
         * @param isXiaBanEarly 是否是下班早打卡
         */
        public static void setOffWorkHitcardTime(int year, int month, int day, int hourOfDay, boolean isXiaBanEarly) {
            // Stores the off-work punch time as separate components; isXiaBanEarly and isXiaBan
            // rebuild it from these keys, so both read whatever was saved last.
            SharedPreferences.Editor edit = checkin.sp.edit();
            edit.putInt("year", year);
            edit.putInt("month", month);
            edit.putInt("day", day);
            edit.putInt("hour", hourOfDay);
            edit.putBoolean("isXiaBanEarly", isXiaBanEarly);
            edit.commit();
        }

        /**
         * 是否是下班早打卡
         */
        public static Boolean isXiaBanEarly(Long begin, Long end) {
            Boolean result = false;
            Boolean isXiaBanEarly = checkin.getSp().getBoolean("isXiaBanEarly", false);
            // Without the early flag the stored time is not examined and the result stays false.
            if (isXiaBanEarly) {
                Calendar c = Calendar.getInstance();
                Integer year = checkin.getSp().getInt("year", 0);
                Integer month = checkin.getSp().getInt("month", 0);
                Integer day = checkin.getSp().getInt("day", 0);
                Integer hourOfDay = checkin.getSp().getInt("hour", 0);
                Integer minute = 0;

                // The stored month goes straight into Calendar.set, which counts months from 0,
                // and the minute is fixed at 0. The check is strict at both ends: stored hour 17
                // with begin 09:00 and end 18:00 on the same day gives true, while hour 18 does
                // not fall below end and gives false.
                c.set(year, month, day, hourOfDay, minute);
                if ((c.getTime().getTime() > begin) && c.getTime().getTime() < end) {
                    result = true;
                }
            }
            return result;
        }

        /**
         * 签退时间在 end ~ end + 2小时都算为下班时间
         */
        public static Boolean isXiaBan(Long end) {
            Boolean result = false;
            Calendar c = Calendar.getInstance();
            Integer year = checkin.getSp().getInt("year", 0);
            Integer month = checkin.getSp().getInt("month", 0);
            Integer day = checkin.getSp().getInt("day", 0);
            Integer hourOfDay = checkin.getSp().getInt("hour", 0);
            Integer minute = 0;

            c.set(year, month, day, hourOfDay, minute);
            Long time = c.getTime().getTime();
            // The window runs from end to end + 7,200,000 ms (two hours), exclusive at both ends:
            // with end 18:00, stored hour 19 gives true and hour 21 gives false. The early flag is
            // not consulted here, and with nothing stored the components default to 0, giving a
            // time far before any realistic end and so false.
            if ((time > end) && time < end + (1000 * 60 * 60 * 2)) {
                result = true;
            }
            return result;
        }

        /**
         * Milliseconds exactly as passed to setCheckInTime; 0 when none has been saved.
         */
        public static long getCheckInTime(){

            return checkin.getSp().getLong("checkInTimeMills", 0L);
        }

        public static void setCheckInTime(long checkInTimeMills) {

            checkin.putLong("checkInTimeMills", checkInTimeMills);
        }
    }

    /**
     * 巡检中使用的一些配置信息
     */
    public static class Patrol {

        public static void setPatrolStatus(int status) {
            // setPatrolStatus and getCurrentPatrol share the key patrol.service.status, so the
            // getter returns the last status written, or 0 if none.
            patrol.putInt("patrol.service.status", status);
        }

        public static int getCurrentPatrol() {
            return patrol.getSp().getInt("patrol.service.status", 0);
        }

        public static void setCurrentPatrol(long patrolId) {
        }

        public static void setPreviousLoc() {
        }

        public static boolean getSettingIsSavePower() {
            return false;
        }

        public static boolean getPatrolDebug() {
            return false;
        }

        public static void setGPSLocation(String gpsLocationSTAMP) {

        }

        public static void saveBattery(int battery) {
        }

        public static void setSportsMode(int mode) {
        }

        public static void setLocation(String data) {
            // The text is stored as given in the patrol file, apart from the coordinates kept by
            // the Location class.
            patrol.putString("location", data);
        }

        public static String getLocation() {
            return patrol.getSp().getString("location", "");
        }
        public static long getRunningRouteId() {
            // 0 means no route id has been stored.
            return patrol.getSp().getLong("route.id", 0);
        }

        public static void setRunningRouteId(long routeId) {
            patrol.putLong("route.id", routeId);
        }
    }

    /**
     * 最后一次定位信息
     */
    public static class Location {
        public static void setLocation(long time, double latitude, double longitude) {
            // SharedPreferences has no double type, so latitude and longitude are stored as their
            // raw IEEE 754 bits via doubleToLongBits and restored exactly by longBitsToDouble.
            // Removing addr keeps an older address from being paired with these newer coordinates
            // in getLocationWithAddr.
            SharedPreferences.Editor edit = location.sp.edit();
            edit.putLong("time", time);
            edit.putLong("lat", Double.doubleToLongBits(latitude));
            edit.putLong("lng", Double.doubleToLongBits(longitude));
            edit.remove("addr");
            edit.apply();
        }

        public static void setLocation(long time, double latitude, double longitude, String address) {
            SharedPreferences.Editor edit = location.sp.edit();
            edit.putLong("time", time);
            edit.putLong("lat", Double.doubleToLongBits(latitude));
            edit.putLong("lng", Double.doubleToLongBits(longitude));
            edit.putString("addr", address);
            edit.apply();
        }

        /**
         * Returns null unless an address was saved with the latest fix and that fix is at most
         * timeout ms old; e.g. with timeout 60000 a fix stored 45 s ago qualifies and one stored
         * 90 s ago does not.
         */
        public static BDLocation getLocationWithAddr(int timeout) {
            BDLocation bdLocation = null;
            boolean contains = location.getSp().contains("addr");
            if (contains) {
                long time = location.getSp().getLong("time", 0);
                // A stored time of 0 means no fix was ever saved.
                if (time != 0 && System.currentTimeMillis() - time <= timeout) {
                    bdLocation = new BDLocation();
                    double lat = Double.longBitsToDouble(location.getSp().getLong("lat", 0));
                    double lng = Double.longBitsToDouble(location.getSp().getLong("lng", 0));
                    String addr = location.getSp().getString("addr", "");
                    bdLocation.setLatitude(lat);
                    bdLocation.setLongitude(lng);
                    bdLocation.setAddrStr(addr);
                }
            }
            return bdLocation;
        }

        public static double[] getLocation() {
            // Applies a 30,000 ms freshness window.
            return getLocation(30 * 1000);
        }

        /**
         * Returns {lat, lng}, or null when the fix is missing or older than timeout ms; unlike
         * getLocationWithAddr it does not require an address.
         */
        public static double[] getLocation(long timeout) {
            long time = location.getSp().getLong("time", 0);
            if (time != 0 && System.currentTimeMillis() - time <= timeout) {
                double lat = Double.longBitsToDouble(location.getSp().getLong("lat", 0));
                double lng = Double.longBitsToDouble(location.getSp().getLong("lng", 0));
                return new double[]{lat, lng};
            }
            return null;
        }
    }

    /* ----------------------------- 以下提供 APP 内设置 ----------------------------- */
    public static class Setting {

        // 设置消息通知
        private static final String SHARED_KEY_SETTING_NOTIFICATION = "shared_key_setting_notification";
        // 设置消息声音
        private static final String SHARED_KEY_SETTING_SOUND = "shared_key_setting_sound";
        // 设置消息震动
        private static final String SHARED_KEY_SETTING_VIBRATE = "shared_key_setting_vibrate";
        // 设置扬声器
        private static final String SHARED_KEY_SETTING_SPEAKER = "shared_key_setting_speaker";

        /**
         * 设置是否需要消息提示
         */
        public static void setSettingMsgNotification(boolean paramBoolean) {
            setting.putBoolean(SHARED_KEY_SETTING_NOTIFICATION, paramBoolean);
        }

        /**
         * 是否需要接收消息
         */
        public static boolean getSettingMsgNotification() {
            // Every Setting getter defaults to true, so notification, sound, vibration and speaker
            // are on until explicitly switched off.
            return setting.getSp().getBoolean(SHARED_KEY_SETTING_NOTIFICATION, true);
        }

        /**
         * 设置是否需要消息提示声音
         */
        public static void setSettingMsgSound(boolean paramBoolean) {
            setting.putBoolean(SHARED_KEY_SETTING_SOUND, paramBoolean);
        }

        /**
         * 是否需要声音提示
         */
        public static boolean getSettingMsgSound() {
            return setting.getSp().getBoolean(SHARED_KEY_SETTING_SOUND, true);
        }

        /**
         * 设置是否需要消息提示震动
         */
        public static void setSettingMsgVibrate(boolean paramBoolean) {
            setting.putBoolean(SHARED_KEY_SETTING_VIBRATE, paramBoolean);
        }

        /**
         * 是否需要提示震动
         */
        public static boolean getSettingMsgVibrate() {
            return setting.getSp().getBoolean(SHARED_KEY_SETTING_VIBRATE, true);
        }

        /**
         * 设置是否使用扬声器
         */
        public static void setSettingMsgSpeaker(boolean paramBoolean) {
            setting.putBoolean(SHARED_KEY_SETTING_SPEAKER, paramBoolean);
        }

        /**
         * 需要使用扬声器播放else使用听筒播放
         */
        public static boolean getSettingMsgSpeaker() {
            return setting.getSp().getBoolean(SHARED_KEY_SETTING_SPEAKER, true);
        }

    }
}
