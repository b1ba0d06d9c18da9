/*
 * Keeps the chat account's contacts as a static uid-keyed cache plus a sorted list, backed by the
 * local database and filled from the server. initLocalContacts reads contact names from the chat
 * SDK and passes them to saveContacts, which fetches their profiles by uid list. On success it
 * caches and saves them, marks the list dirty and notifies the sync listeners. queryContactList
 * rebuilds the sorted list from the database whenever that dirty flag is set. queryUserInfo
 * resolves a single uid from the cache, then the database, then the server. The instance is a lazy
 * singleton, while the caches and flags are static.
 */
package com.valnotix.app.basic.logic;

import android.content.Context;
import android.util.SparseArray;

import com.valnotix.app.MyApplication;
import com.valnotix.app.basic.db.LocalDbHelper;
import com.valnotix.app.basic.model.ArrayDataBean;
import com.valnotix.app.basic.model.ISelectItem;
import com.valnotix.app.basic.model.UserInfo;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.net.AsyncHttpResponseArrayCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.response.BaseNetBean;
import com.valnotix.app.utils.PingYinUtils;
import com.valnotix.app.utils.TypeUtil;
import com.easemob.EMCallBack;
import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMContactManager;
import com.easemob.chatuidemo.DemoHelper;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.cordova.LOG;

public class UserModelHelper {
  private static final String TAG = UserModelHelper.class.getName();
	private static UserModelHelper instance;
	private static Object lock = new Object();
  /**
   * Filled by saveContacts, trimmed by deleteContacts, and cleared and refilled by
   * queryContactList.
   */
  private static SparseArray<UserInfo> contactsMap = new SparseArray<UserInfo>();
  private static List<UserInfo> contactList = new ArrayList<UserInfo>();
	private SelectItemComparator compareator = new SelectItemComparator();
	/**
	 * When true, the next queryContactList reloads from the database and re-sorts.
	 */
	private static boolean contactListNeedUpdate = true;
	private boolean isShowDlg = false;
	/**
	 * Limits the empty-database refetch in queryContactList to one attempt until
	 * resetContactListNeedUpdate is called.
	 */
	private static int retryTimes = 0;
	private int loginType = LOGIN_TYPE_NORMAL;
  /**
   * Together with syncTimer, marks a server fetch in progress and its start time; saveContacts
   * rejects new calls for 30 seconds.
   */
  private boolean syncContacts = false;
  private long syncTimer = 0;
  private Context context;
  
  public static final int LOGIN_TYPE_TEMP = 0;
  public static final int LOGIN_TYPE_NORMAL = 1;
  public static final int LOGIN_TYPE_NO_HX = 2;
  
  /**
   * Notified when a saveContacts fetch ends with success or a response failure; a network failure
   * in onFailure notifies none of them.
   */
  private List<DemoHelper.DataSyncListener> syncContactsListeners = new ArrayList<DemoHelper.DataSyncListener>();
	private UserModelHelper() {
	  context = MyApplication.applicationContext;
	}

	public static UserModelHelper getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new UserModelHelper();
				}
			}
		}

		return instance;
	}
	
	public void notifyContactsSyncListener(boolean success) {
		for (DemoHelper.DataSyncListener listener : syncContactsListeners) {
			listener.onSyncComplete(success);
		}
	}
	
	/**
	 * Duplicates, by equals, are ignored, so each listener is called once per sync.
	 */
	public void addSyncContactListener(DemoHelper.DataSyncListener syncListener) {
		if (!syncContactsListeners.contains(syncListener)) {
			syncContactsListeners.add(syncListener);
		}
	}
	
	public void removeSyncContactListener(DemoHelper.DataSyncListener syncListener) {
		if (syncContactsListeners.contains(syncListener)) {
			syncContactsListeners.remove(syncListener);
		}
	}

	/**
	 * Fills in place and returns the same list. E.g. phoneticize "zhang" gives sort letter "Z";
	 * "3ab" or "" gives "#". Values already set are left untouched.
	 */
	public static <T extends ISelectItem> List<T> prepareSortter(List<T> select) {
		for (int i = 0; i < select.size(); i++) {
			T item = select.get(i);
			if (null == item.getPhoneticize()) {
				item.setPhoneticize(PingYinUtils.getEname(item.getName()));
			}

			if (null == item.getSortLetters()) {
				String pinyin = "#";
				if ((item.getSortLetters() == null 
					|| item.getSortLetters().length() == 0) 
					&& item.getPhoneticize().length() > 0) {
					char firstChar = Character.toUpperCase(item.getPhoneticize().charAt(0));
					if (firstChar >= 'A' && firstChar <= 'Z') {
						pinyin = String.valueOf(firstChar);
					}
				}
				item.setSortLetters(pinyin);
			}
		}
		return select;
	}
	
	/**
	 * E.g. ["12","34"] becomes "12,34"; an empty list becomes "".
	 */
	public static String list2str(List<String> list) {
		StringBuilder sb = new StringBuilder();
		for (String tmp : list) {
			sb.append(tmp).append(",");
		}
		
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		
		return sb.toString();
	}
	
	/**
	 * Ids that parse to zero or below are ignored; otherwise the user leaves the cache, the list
	 * is marked dirty, and the database row is deleted by uid.
	 */
	public void deleteContacts(String contactUser) {
	    int uid = TypeUtil.parseInt(contactUser);
	    if (uid <= 0) {
	      LOG.i(TAG, "invalid delete contact user: " + contactUser);
	      return;
	    }
	    
	    contactsMap.remove(uid);
	    contactListNeedUpdate = true;
	    
	    UserInfo deleteUser = new UserInfo();
	    deleteUser.setUid(uid);
	    LocalDbHelper.getInstance(MyApplication.applicationContext).delete(deleteUser);
	}
	
	/**
	 * Runs only while the SDK is logged in; SDK errors are logged and the sync is skipped.
	 */
	public synchronized void initLocalContacts() {
	  if(EMChat.getInstance().isLoggedIn()) {
	    List<String> userNames;
	    try {
	      userNames = EMContactManager.getInstance().getContactUserNames();
	    } catch (EaseMobException e) {
	      LOG.e(TAG, "fail to get contacts from em. " + e.getMessage());
	      return;
	    } catch (Exception e) {
	      LOG.e(TAG, "Exception: fail to get contacts from em. " + e.getMessage());
	      return;
	    }
	    
	    saveContacts(userNames, null);
	  }
	}
	
	public void saveContacts(List<String> serverUserNames, EMCallBack callback) {
	    saveContacts(serverUserNames, false, callback);
	}
	
	/**
	 * A null or empty list counts as success. With skipLocalExist, the caller's list is modified
	 * in place.
	 */
	public synchronized void saveContacts(List<String> serverUserNames, boolean skipLocalExist, final EMCallBack callback) {
	  if (null == serverUserNames || serverUserNames.size() == 0) {
	    if (callback != null) {
        callback.onSuccess();
	    }
	    return;
	  } 
	  
	  // A busy flag younger than 30 s rejects the call with code 99; an older one is treated as
	  // stale. E.g. a fetch started at t=0 blocks a call at 20 s but not one at 31 s.
	  if (syncContacts) {
	    if (System.currentTimeMillis() - syncTimer < 30 * 1000) {
        if (callback != null) {
          callback.onError(99, "正在同步...");
        }
        return;
	    } else {
	      syncTimer = System.currentTimeMillis();
	    }
	  } else {
	    syncTimer = System.currentTimeMillis();
	  }
	  
	  syncContacts = true;
    if (skipLocalExist) {
      // Removes names already cached; i-- keeps the index on the element that shifted into the
      // removed slot.
      for (int i = 0; i < serverUserNames.size(); i++) {
        int uid = TypeUtil.parseInt(serverUserNames.get(i));
        if (contactsMap.get(uid) != null) {
          serverUserNames.remove(i);
          i--;
        }
      }
      
      // If every name was already cached, clear the busy flag and report success without a
      // request.
      if (serverUserNames.size() == 0) {
        syncContacts = false;
        if (callback != null) {
          callback.onSuccess();
        }
        return;
      }
    }
    
		String ids = list2str(serverUserNames);
		LOG.d(TAG, "query user from server. " + ids);
    // E.g. uids 12 and 34 give GET_FRIENDS_ALL + "?uids=12,34".
    String requestUrl = CSUrl.GET_FRIENDS_ALL + "?uids=" + ids;
		BaseNetEntity.getInstance().sendGetParams(context, "正在获取联系人列表...", isShowDlg, 
		  new AsyncHttpResponseArrayCallback<UserInfo>(UserInfo.class) {

        @Override
        public void onSuccess(ArrayDataBean<UserInfo> bean) {
          List<UserInfo> contactUserList = bean.getData();
          UserModelHelper.prepareSortter(contactUserList);
          for (UserInfo user : contactUserList) {
            // Relation 1 is the value queryContactList filters on when it rebuilds from the
            // database.
            user.setRelation(1);
            contactsMap.put(user.getUid(), user);
          }
          
          LocalDbHelper.getInstance(context).saveOrUpdate(contactUserList);
          // The state is updated before listeners run, so a listener that calls queryContactList
          // gets the new data.
          syncContacts = false;
          contactListNeedUpdate = true;
          notifyContactsSyncListener(true);
          
          if (callback != null) {
            callback.onSuccess();
          }
        }

        @Override
        public void onResponeFailure(BaseNetBean baseBean) {
          int code = baseBean.getCode();
          if (callback != null) {
            callback.onError(code, baseBean.getDesc() != null ? baseBean.getDesc() : baseBean.getMessage());
          }
          
          syncContacts = false;
          notifyContactsSyncListener(false);
        }

        @Override
        public void onFailure(Throwable error) {
          // Only the busy flag is cleared here; the callback and the listeners receive nothing.
          syncContacts = false;
          super.onFailure(error);
        }
      }, requestUrl);
	}
	
  /**
   * A uid that parses to 0 returns null with no lookup.
   */
  public UserInfo queryUserInfo(String user, EMValueCallBack<UserInfo> callback) {
    int uid = TypeUtil.parseInt(user);
    if (uid == 0) {
      return null;
    }

    return queryUserInfo(uid, callback);
  }
	
  /**
   * Returns a value only from the cache or the database; the server path returns null and answers
   * later through the callback, saving the user to the database but not to contactsMap. Exactly
   * one returned record counts as found; any other count reports -1.
   */
  public UserInfo queryUserInfo(final int uid, final EMValueCallBack<UserInfo> callback) {
    UserInfo userInfo = contactsMap.get(uid);
    
    if (userInfo == null) {
      userInfo = LocalDbHelper.getInstance().findById(UserInfo.class, uid);
      
      if (userInfo == null) {
        String ids = String.valueOf(uid);
        String requestUrl = CSUrl.GET_FRIENDS_ALL + "?uids=" + ids;
        BaseNetEntity
            .getInstance()
            .sendGetParams(context, "正在获取联系人列表...", isShowDlg,
                new AsyncHttpResponseArrayCallback<UserInfo>(UserInfo.class) {

                  @Override
                  public void onSuccess(ArrayDataBean<UserInfo> bean) {
                    List<UserInfo> contactUserList = bean.getData();
                    if (contactUserList.size() == 1) {
                      UserModelHelper.prepareSortter(contactUserList);
                      LocalDbHelper.getInstance(context).saveOrUpdate(contactUserList);
                      if (callback != null) {
                        callback.onSuccess(contactUserList.get(0));
                      }
                    } else {
                      if (callback != null) {
                        callback.onError(-1, "记录不存在");
                      }
                    }
                  }

                  @Override
                  public void onResponeFailure(BaseNetBean baseBean) {
                    int code = baseBean.getCode();
                    if (callback != null) {
                      callback.onError(code,
                          baseBean.getDesc() != null ? baseBean.getDesc() : baseBean.getMessage());
                    }
                  }
                }, requestUrl);
        userInfo = null;
      }
    }
    
    return userInfo;
  }
  
  /**
   * Only database users with relation 1 are kept, and the map is keyed by getId() here.
   */
  public synchronized List<UserInfo> queryContactList() {
    if (contactListNeedUpdate) {
      contactListNeedUpdate = false;
      contactList.clear();
      contactsMap.clear();

      List<UserInfo> allUsers = LocalDbHelper.getInstance().findAll(UserInfo.class);
      if (null != allUsers && allUsers.size() > 0) {
        for (UserInfo user : allUsers) {
          if (user.getRelation() == 1) {
            contactsMap.put(user.getId(), user);
            contactList.add(user);
          }
        }
      } else if (retryTimes == 0) { // 如果为空再试一次
      	retryTimes++;
        initLocalContacts();
      }
      
      Collections.sort(contactList, compareator);
    }
   
    // Returns the shared static list itself, so a later rebuild changes what earlier callers hold.
    return contactList;
  }
	
	/**
	 * Builds a new EaseUser list on each call, in the same sorted order.
	 */
	public List<EaseUser> queryContactList2() {
    List<UserInfo> contacts = queryContactList();
    List<EaseUser> easeUsers = new ArrayList<EaseUser>(contacts.size());
    for (int i = 0; i < contacts.size(); i++) {
      easeUsers.add(contacts.get(i).buildEaseUser());
    }
    return easeUsers;
  }
		
	public int getLoginType() {
		return loginType;
	}
	
	public void setLoginType(int loginType) {
	 this.loginType = loginType;
	}
	
	/**
	 * Forces a reload on the next query and re-enables the single empty-database retry.
	 */
	public static void resetContactListNeedUpdate(){
		contactListNeedUpdate = true;
		retryTimes = 0;
	}

	/**
	 * Orders items by case-sensitive comparison of their phoneticize strings, filling in a missing
	 * one first.
	 */
	public static class SelectItemComparator implements Comparator<ISelectItem> {

		@Override
		public int compare(ISelectItem lhs, ISelectItem rhs) {
			if (null == lhs.getPhoneticize()) {
				lhs.setPhoneticize(PingYinUtils.getEname(lhs.getName()));
			}
			
			if (null == rhs.getPhoneticize()) {
				rhs.setPhoneticize(PingYinUtils.getEname(rhs.getName()));
			}

			return lhs.getPhoneticize().compareTo(rhs.getPhoneticize());
		}
	}
}
