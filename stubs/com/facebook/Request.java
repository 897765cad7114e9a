// Stand-in for the Facebook SDK 3 com.facebook.Request: the me and my-friends Graph requests,
// answered from the local account store of Session (see Session.ACCOUNT_PREFS) on the main looper.
package com.facebook;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

public class Request {
	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	public interface GraphUserListCallback {
		void onCompleted(List<GraphUser> users, Response response);
	}

	private final Session session;
	private final GraphUserCallback userCallback;
	private final GraphUserListCallback listCallback;
	private Bundle parameters = new Bundle();

	private Request(Session session, GraphUserCallback userCallback, GraphUserListCallback listCallback) {
		this.session = session;
		this.userCallback = userCallback;
		this.listCallback = listCallback;
	}

	public static Request newMeRequest(Session session, GraphUserCallback callback) {
		return new Request(session, callback, null);
	}

	public static Request newMyFriendsRequest(Session session, GraphUserListCallback callback) {
		return new Request(session, null, callback);
	}

	public Bundle getParameters() {
		return parameters;
	}

	public void setParameters(Bundle parameters) {
		this.parameters = parameters;
	}

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (session == null || !session.isOpened()) {
					Response error = new Response();
					if (userCallback != null) userCallback.onCompleted(null, error);
					else listCallback.onCompleted(null, error);
					return;
				}
				SharedPreferences account = Session.account(session.context);
				Response ok = new Response();
				if (userCallback != null) {
					userCallback.onCompleted(user(account, account.getString("id", "")), ok);
					return;
				}
				List<GraphUser> friends = new ArrayList<GraphUser>();
				for (String id : account.getString("friends", "").split(",")) {
					if (id.length() > 0) friends.add(user(account, id));
				}
				listCallback.onCompleted(friends, ok);
			}
		});
	}

	private static GraphUser user(SharedPreferences account, String id) {
		return new GraphUser(id, account.getString("name_" + id, ""));
	}
}
