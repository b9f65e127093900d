/*
 * Runnable that has its MyUgcsPageFragment post a delete request for one UgcInfo, identified by
 * the post's id plus the login token when one exists.
 */
package cn.telbero.fragment.ugc;

import cn.telbero.bean.UserInfo;
import cn.telbero.bean.ugc.UgcInfo;

final class MyUgcsPageDeleteTask implements Runnable {

	final MyUgcsPageFragment fragment;
	
	private final UgcInfo info;

	MyUgcsPageDeleteTask(MyUgcsPageFragment myUgcsPageFragment, UgcInfo info) {
		this.fragment = myUgcsPageFragment;
		this.info = info;
	}

	@Override
	public final void run() {

		String ltoken = UserInfo.getLoginToken();
		String url = "user/myUgcInfo!delete";
		url += "?id=" + info.getId();

		StringBuilder buf = new StringBuilder(url);
		// A null or empty token adds no parameter; id 42 with token ab gives
		// user/myUgcInfo!delete?id=42&ltoken=ab.
		if (ltoken != null && ltoken.length() > 0)
			buf.append("&ltoken=").append(ltoken);

		url = buf.toString();

		fragment.doPostOrQQUser(url, null, null, 1);
	}

}
