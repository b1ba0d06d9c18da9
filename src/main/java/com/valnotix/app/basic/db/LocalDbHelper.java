/*
 * Gives the app typed access to a local xUtils SQLite database kept separately for each user,
 * named from the uid read when the helper is built. getInstance replaces the shared helper
 * whenever SPManager reports a different uid, so a reference kept across a user switch still
 * points at the previous user's file. Each method opens the manager through x.getDb with this same
 * DaoConfig. Failures are mostly caught and logged, and the method returns an empty list, null or
 * 0 instead of throwing. Inbox message and announcement helpers sit beside the generic find, save,
 * query and maxPrimaryKey operations.
 */
package com.valnotix.app.basic.db;

import android.content.Context;

import com.valnotix.app.MyApplication;
import com.valnotix.app.announcement.model.Announcement;
import com.valnotix.app.basic.model.InboxMessage;
import com.valnotix.app.basic.model.Notice;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.utils.SPUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.LOG;
import org.xutils.DbManager;
import org.xutils.db.DbModelSelector;
import org.xutils.db.Selector;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.DbModel;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;
import org.xutils.x;

public class LocalDbHelper {
    /**
     * Default page size for find and findXms; page numbers are zero-based and count in units of
     * this size.
     */
    public static final int PAGE_SIZE = 20;
    private static final String TAG = LocalDbHelper.class.getName();
    private static LocalDbHelper instance;

    protected Context mContext;
    protected DbManager.DaoConfig daoConfig = new DbManager.DaoConfig();

    /**
     * The uid the database name was built from. getInstance compares it with the current profile
     * uid to detect a user switch.
     */
    private int initUser;


    private LocalDbHelper(Context ctx) {
        mContext = ctx.getApplicationContext();
        // The field initializer's config is replaced here, so the config actually used carries the
        // per-user name and version 1.
        daoConfig = new DbManager.DaoConfig();
        initUser = SPManager.Profile.getUid();
        // A uid of 42 gives the file name "42_tower.db".
        String dbName = new StringBuilder().append(initUser).append("_tower.db").toString();
        daoConfig.setDbName(dbName);
        daoConfig.setDbVersion(1);
    }

    /**
     * 为某个用户创建数据库
     *
     * @param ctx
     * @return
     */
    public static LocalDbHelper getInstance(Context ctx) {
        // 用户有切换的情况 需要重建数据库
        if (instance == null || SPManager.Profile.getUid() != instance.initUser) {
            // On a user switch this swaps in a helper whose config names the new user's file; the
            // previous helper object is simply replaced.
            instance = new LocalDbHelper(ctx);
        }
        return instance;
    }

    public static LocalDbHelper getInstance() {
        // Uses the application-wide context from MyApplication, for callers that have none at
        // hand.
        return getInstance(MyApplication.applicationContext);
    }

    /**
     * Drops the whole database of the user current at call time, since it goes through
     * getInstance. Failures are only logged.
     */
    public static void clear(Context ctx) {
        LocalDbHelper dbHelper = getInstance(ctx);
        try {
            x.getDb(dbHelper.daoConfig).dropDb();
        } catch (DbException e) {
            LOG.e(TAG, String.format("drop database failed, tower.db"));
        }
    }

    private DbManager getDbManager() {
        return x.getDb(daoConfig);
    }

    public void close() {
        try {
            x.getDb(daoConfig).close();
        } catch (IOException e) {
            e.printStackTrace();

        }

    }

    /**
     * On a DbException this returns a new empty list; otherwise it returns the library's result as
     * given.
     */
    public <T> List<T> findAll(Class<T> clz) {
        List<T> values;
        try {
            values = x.getDb(daoConfig).selector(clz).findAll();
        } catch (DbException e) {
            LOG.e(TAG, String.format("find all data, entity: %s, error: %s", clz.getName(), e.getMessage()));
            values = new ArrayList<T>();
        }

        return values;
    }

    /**
     * Drops the entity's table itself, not just its rows, and only logs a failure.
     */
    public <T> void clearAll(Class<T> clz) {
        try {
            x.getDb(daoConfig).dropTable(clz);
        } catch (DbException e) {
            LOG.e(TAG, String.format("drop table, entity: %s, error: %s", clz.getName(), e.getMessage()));
        }
    }

    public <T> void save(T entity) {
        try {
            x.getDb(daoConfig).save(entity);
        } catch (DbException e) {
            LOG.e(TAG, e.getMessage());
        } catch (Exception e) {
            LOG.e(TAG, e.getMessage());
        }
    }

    /**
     * Saves entities one at a time, so a failure skips only that entity. DbExceptions are counted
     * and summarized in one log line with the first failing type and the last error, while other
     * exceptions are logged per entity. A null list throws NullPointerException from the loop.
     */
    public <T> void save(List<T> entities) {
        int errCount = 0;
        String entityType = null;
        DbException dbe = null;
        for (T entity : entities) {
            try {
                x.getDb(daoConfig).save(entity);
            } catch (DbException e) {
                errCount++;
                dbe = e;
                if (entityType == null)
                    entityType = entity.getClass().getName();
            } catch (Exception e) {
                LOG.e(TAG, e.getMessage());
            }
        }

        // dbe is non-null here because errCount only rises in the same branch that sets it.
        if (errCount > 0)
            LOG.e(TAG, String.format("save list data, entity:%s, count:%d, error: %s", entityType, errCount, dbe.getMessage()));
    }

    /**
     * Uses the same per-entity loop and logging as save(List), but calls saveOrUpdate, so rows
     * whose primary key already exists are updated instead of failing.
     */
    public <T> void saveOrUpdate(List<T> entities) {
        int errCount = 0;
        String entityType = null;
        DbException dbe = null;
        for (T entity : entities) {
            try {
                x.getDb(daoConfig).saveOrUpdate(entity);
            } catch (DbException e) {
                errCount++;
                dbe = e;
                if (entityType == null)
                    entityType = entity.getClass().getName();
            } catch (Exception e) {
                LOG.e(TAG, e.getMessage());
            }
        }

        if (errCount > 0)
            LOG.e(TAG, String.format("save list data, entity:%s, count:%d, error: %s", entityType, errCount, dbe.getMessage()));
    }


    public <T> List<T> find(int page, Class<T> clz, String orderBy) {
        return find(page, PAGE_SIZE, clz, orderBy);
    }

    /**
     * Paging is zero-based: page 2 with pageSize 20 gives offset 40, rows 41 to 60. A non-null
     * orderBy always sorts descending, and null leaves the database order. The lock on this
     * instance serializes this with findXms and queryAll but not with the other methods.
     */
    public <T> List<T> find(int page, int pageSize, Class<T> clz, String orderBy) {
        synchronized (this) {

            List<T> list = null;
            try {
                Selector<T> selector = x.getDb(daoConfig).selector(clz);
                selector.limit(pageSize).offset(page * pageSize);
                if (orderBy != null)
                    selector.orderBy(orderBy, true);
                list = selector.findAll();
            } catch (DbException de) {
                LOG.e(TAG, String.format("find page data, page:%d, page size:%d, entity: %s, order column: %s, error: %s", page, pageSize, clz.getName(), orderBy, de.getMessage()));
            }

            // Never returns null, so callers can iterate without checking; an error gives an empty
            // list.
            if (list == null)
                list = new ArrayList<T>();
            return list;
        }
    }

    public <T> void delete(T obj) {

        try {
            x.getDb(daoConfig).delete(obj);
        } catch (DbException e) {
            LOG.e(TAG, String.format("delete data, object:%s, error: %s", String.valueOf(obj), e.getMessage()));
        }
    }

    /**
     * Returns null both when no row matches and when the lookup fails; only the failure is logged.
     */
    public <T> T findById(Class<T> clz, Object id) {
        T data = null;
        try {
            data = x.getDb(daoConfig).findById(clz, id);
        } catch (DbException de) {
            LOG.e(TAG, String.format("delete data, type:%s, key:%s, error: %s", clz.getName(), String.valueOf(id), de.getMessage()));
        }

        return data;
    }

    /**
     * Returns 0 for an empty table, a missing table and a query error alike, so a 0 cannot tell
     * these apart.
     */
    public <T> long maxPrimaryKey(Class<T> clz, WhereBuilder whereBuilder) {
        try {
            Selector<T> selector = x.getDb(daoConfig).selector(clz);
            if (whereBuilder != null)
                selector.where(whereBuilder);
            return maxPrimaryKey(selector);
        } catch (DbException de) {
            LOG.e(TAG, String.format("get xms max id, error: %s", de.getMessage()));
        }
        return 0;
    }

    /**
     * Runs select max("<id column>") as maxid over the selector, keeping any where clause already
     * set. If the table has not been created yet, it returns 0 without querying. Unlike the
     * overload above, a DbException propagates to the caller.
     */
    public <T> long maxPrimaryKey(Selector<T> selector) throws DbException {
        long maxId = 0;
        TableEntity<T> table = selector.getTable();
        if (table.tableIsExist()) {
            DbModelSelector dmSelector = selector.select("max(\"" + table.getId().getName() + "\") as maxid");
            DbModel firstModel = dmSelector.findFirst();
            // A NULL max, as from an empty table, is treated as 0.
            if (firstModel != null && !firstModel.isEmpty("maxid")) {
                maxId = firstModel.getLong("maxid");
            }
        }
        return maxId;

    }

    /**
     * 分页查询消息, 按发送时间排序
     */
    public List<InboxMessage> findXms(String deptId, int page, String services, boolean desc) {
        synchronized (this) {

            List<InboxMessage> list = null;
            try {
                Selector<InboxMessage> selector = x.getDb(daoConfig).selector(InboxMessage.class);
                // Sorted by send_time, newest first when desc is true; page 1 covers rows 21 to
                // 40.
                selector.limit(PAGE_SIZE).offset(page * PAGE_SIZE).orderBy("send_time", desc);
                list = selector.findAll();
            } catch (DbException de) {
                LOG.e(TAG, String.format("find xms, error: %s", de.getMessage()));
            }

            if (list == null)
                list = new ArrayList<InboxMessage>();
            return list;
        }
    }

    /**
     * Returns the newest message by send_time, or null for an empty table or a failed query.
     */
    public InboxMessage getLastXms() {
        InboxMessage xms = null;
        try {
            Selector<InboxMessage> selector = x.getDb(daoConfig).selector(InboxMessage.class);
            selector.orderBy("send_time", true);
            xms = selector.findFirst();
        } catch (DbException de) {
            LOG.e(TAG, String.format("get last xms, error: %s", de.getMessage()));
        }

        return xms;
    }

    /**
     * Returns the announcement with the latest update_time, or null when there is none or the
     * query fails.
     */
    public Announcement getLastAnnouncement() {
        Announcement announcement = null;
        try {
            Selector<Announcement> selector = x.getDb(daoConfig).selector(Announcement.class);
            selector.orderBy("update_time", true);
            announcement = selector.findFirst();
        } catch (DbException de) {
            LOG.e(TAG, String.format("get last xms, error: %s", de.getMessage()));
        }

        return announcement;
    }


    /**
     * Returns the largest stored InboxMessage primary key, or 0 when the table is empty, missing
     * or unreadable.
     */
    public long getXmsMaxId(Context ctx) {
        try {
            Selector<InboxMessage> selector = x.getDb(daoConfig).selector(InboxMessage.class);
            return maxPrimaryKey(selector);
        } catch (DbException de) {
            LOG.e(TAG, String.format("get xms max id, error: %s", de.getMessage()));
        }

        return 0;
    }

    /**
     * Returns the earliest update_time, in milliseconds via getTime, among status-0 announcements,
     * or 0 when there are none. The result is written under sys.notice.min.date before returning,
     * even when it is 0.
     */
    public long getAnnouncementMaxDate(Context ctx) {
        long maxTime = 0;
        // 只取 status 为 0 的记录, 按更新时间升序取第一条
        WhereBuilder whereBuilder = WhereBuilder.b("status", "=", 0);
        List<Announcement> data =
                getInstance().queryAll(Announcement.class, whereBuilder, "update_time", false);
        if (data != null && !data.isEmpty()) {
            maxTime = data.get(0).getUpdatetime().getTime();
        }
        SPUtils.put("sys.notice.min.date", maxTime);
        return maxTime;
    }

    /**
     * Counts messages whose status is anything other than 2, and returns 0 on a query error.
     */
    public Long getUnreadXms() {
        Long res = 0L;
        try {
            Selector<InboxMessage> selector = x.getDb(daoConfig).selector(InboxMessage.class);
            selector.where("status", "!=", 2);
            return selector.count();
        } catch (DbException de) {
            LOG.e(TAG, String.format("find unread xms count, error: %s", de.getMessage()));
        }
        return res;
    }

    /**
     * Applies the same count to announcements: every status other than 2 counts as unread.
     */
    public Long getUnreadAnnouncement() {
        Long res = 0L;
        try {
            Selector<Announcement> selector = x.getDb(daoConfig).selector(Announcement.class);
            selector.where("status", "!=", 2);
            return selector.count();
        } catch (DbException de) {
            LOG.e(TAG, String.format("find unread Announcement count, error: %s", de.getMessage()));
        }
        return res;
    }

    /**
     * Returns the highest msgId in the input list, including messages whose save failed. An empty
     * list, or ids that are all 0 or below, give 0; for example, ids 5, 9 and 7 give 9.
     */
    public long saveXms(List<InboxMessage> xmsList) {
        int errCount = 0;
        DbException dbe = null;
        long maxMsgId = 0;
        for (InboxMessage xms : xmsList) {
            try {
                x.getDb(daoConfig).save(xms);
            } catch (DbException de) {
                errCount++;
                dbe = de;
            }
            if (xms.getMsgId() > maxMsgId)
                maxMsgId = xms.getMsgId();
        }

        if (errCount > 0)
            LOG.e(TAG, String.format("save list data, count:%d, error: %s", errCount, dbe.getMessage()));

        return maxMsgId;
    }

    /**
     * Upserts each announcement, then returns getAnnouncementMaxDate, which also refreshes the
     * stored sys.notice.min.date value.
     */
    public long saveAnnouncementList(List<Announcement> announcements) {
        int errCount = 0;
        DbException dbe = null;
        for (Announcement announcement : announcements) {
            try {
                x.getDb(daoConfig).saveOrUpdate(announcement);
            } catch (DbException de) {
                errCount++;
                dbe = de;
            }
        }

        if (errCount > 0)
            LOG.e(TAG, String.format("save list data, count:%d, error: %s", errCount, dbe.getMessage()));

        return getAnnouncementMaxDate(mContext);
    }

    /**
     * Updates the stored row that matches the message's primary key; errors are only logged.
     */
    public void updateXmsReadStatus(InboxMessage xms) {
        try {
            x.getDb(daoConfig).update(xms);
        } catch (DbException de) {
            LOG.e(TAG, String.format("update xms , error: %s", de.getMessage()));
        } catch (Exception e) {
            LOG.e(TAG, e.getMessage());
        }
    }

    public void updateAnnouncementReadStatus(Announcement announcement) {
        try {
            x.getDb(daoConfig).update(announcement);
        } catch (DbException de) {
            LOG.e(TAG, String.format("update Announcement , error: %s", de.getMessage()));
        } catch (Exception e) {
            LOG.e(TAG, e.getMessage());
        }
    }

    /**
     * Deletes every InboxMessage row but keeps the table, whereas clearAll drops it.
     */
    public void clearLocalXms() {
        try {
            getDbManager().delete(InboxMessage.class);
        } catch (DbException de) {
            LOG.e(TAG, String.format("clear xms data, error: %s", de.getMessage()));
        } catch (Exception e) {
            LOG.e(TAG, e.getMessage());
        }
    }

    /**
     * Deletes every Notice row and keeps the table.
     */
    public void clearLocalNotice() {

        try {
            getDbManager().delete(Notice.class);
        } catch (DbException de) {
            LOG.e(TAG, de.getMessage());
        } catch (Exception e) {
            LOG.e(TAG, e.getMessage());
        }
    }

    /**
     * Runs raw SQL against the notestable table by name, with keepCount placed directly into the
     * statement; errors are only logged.
     */
    public void deleteNotice(int keepCount) {

        try {

            // Keeps the keepCount newest rows by modifytime: the subquery picks the
            // (keepCount+1)-th newest time and everything at or before it is deleted. With
            // keepCount = 50 and 80 rows, 30 go, more if rows share the cutoff time. With 50 rows
            // or fewer the subquery yields NULL and nothing is deleted.
            String sql = "delete from notestable where modifytime <= (select   modifytime   from  notestable order by modifytime desc limit 1 OFFSET " + keepCount + ")";
            getDbManager().execNonQuery(sql);

        } catch (DbException de) {
            LOG.e(TAG, de.getMessage());
        } catch (Exception e) {
            LOG.e(TAG, e.getMessage());
        }
    }

    /**
     * Returns all announcements with the newest update_time first. A failed query silently yields
     * an empty list, with nothing logged.
     */
    public List<Announcement> queryAllNotice() {

        List<Announcement> list = new ArrayList<Announcement>();
        try {
            list = getDbManager().selector(Announcement.class).orderBy("update_time", true).findAll();
        } catch (DbException e) {
        }
        if (list == null) {
            list = new ArrayList<Announcement>();
        }
        return list;
    }

    public void insertNotice(ArrayList<Notice> notices) {

        try {

            // The whole list goes to a single save call; a failure is printed as a stack trace
            // rather than through LOG.
            getDbManager().save(notices);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void removeNoticeByid(String ids) {
        try {

            // Deletes the Announcement whose primary key equals ids, passed as one value.
            getDbManager().deleteById(Announcement.class, ids);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Upserts the given notice with whatever field values it carries.
     */
    public void setReadStatus(Notice notices) {
        try {
            getDbManager().saveOrUpdate(notices);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Generic filtered query: a null whereBuilder selects all rows, a null orderBy applies no
     * sorting, and desc picks the direction. It locks on this instance like find and returns an
     * empty list instead of null.
     */
    public <T> List<T> queryAll(Class<T> clz, WhereBuilder whereBuilder,
                                String orderBy, boolean desc) {
        synchronized (this) {

            List<T> list = null;
            try {
                Selector<T> selector = x.getDb(daoConfig).selector(clz);
                if (whereBuilder != null)
                    selector.where(whereBuilder);
                if (orderBy != null)
                    selector.orderBy(orderBy, desc);
                list = selector.findAll();
            } catch (DbException de) {
                LOG.e(TAG, String.format("find xms, error: %s", de.getMessage()));
            }

            if (list == null)
                list = new ArrayList<T>();
            return list;
        }
    }
}
