package com.valnotix.app.dao;

import android.content.Context;

/**
 *
 * @ClassName: UserDAO
 * @Description: 用户信息表的DAO
 *
 */
public class UserDAO {

   private static UserDAO userDAO;
    // 上下文
  private Context context;

  private UserDAO(Context context) {
    this.context = context;
  }

  /**
   *
   * @Title: getInstance
   * @Description: 创建UserDAO对象
   * @param context
   * @return UserDAO
   */
  public synchronized static UserDAO getInstance(Context context) {
      // Only the first call's context is kept; later calls get the same instance whatever context
      // they pass.
      if (userDAO == null) {
          userDAO = new UserDAO(context);
      }
      return userDAO;
  }
}
