package com.valnotix.app.net.response;

import com.google.gson.JsonObject;

/**
 * 临时账号（验证码）登录返回，结构同正式登录的basic/authMenu/authPage
 */
public class TempLoginRespBean extends BaseNetBean {
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private UserLoginRespBean.Basic basic;
		private UserLoginRespBean.AuthMenu authMenu;
		private JsonObject authPage;

		public UserLoginRespBean.Basic getBasic() {
			return basic;
		}

		public UserLoginRespBean.AuthMenu getAuthMenu() {
			return authMenu;
		}

		public JsonObject getAuthPage() {
			return authPage;
		}
	}
}
