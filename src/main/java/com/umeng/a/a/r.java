package com.umeng.a.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class r {
	private final int c = 10;
	private final int a = 128;
	private final int b = 256;
	private p e = null;
	private Context d;
	private o f = null;
	private JSONObject g = null;
	private p h;

	public r(Context context) {
		try {

			if (context == null) {
				at.c("Context is null, can't track event");
			}
			h = p.b(context);

			this.d = context;

			this.e = p.b(this.d);
			this.f = this.e.a(this.d);
			if (this.g == null) {
				a(this.d);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Rebuilds the cached flags for the "!"-separated keys (at most 10) and persists them.
	private void a() {
		try {
			if (!TextUtils.isEmpty(this.f.a)) {
				String[] eventKeys = this.f.a.split("!");

				JSONObject eEvents = new JSONObject();

				if (this.g != null) {
					for (int i = 0; i < eventKeys.length; i++) {
						String key = ar.a(eventKeys[i], 128);
						if (this.g.has(key)) {
							eEvents.put(key, this.g.get(key));
						}
					}
				}
				this.g = new JSONObject();
				if (eventKeys.length >= 10) {
					for (int k = 0; k < 10; k++) {
						a(eventKeys[k], eEvents);
					}
				} else {
					for (int z = 0; z < eventKeys.length; z++) {
						a(eventKeys[z], eEvents);
					}
				}
				b(this.d);
				this.f.a = null;
			}
		} catch (Exception e) {
		}
	}

	private void a(Context context) {
		try {
			SharedPreferences mSharedPreferences = x.a(context);
			String cacheStr = mSharedPreferences.getString("", null);
			if (!TextUtils.isEmpty(cacheStr)) {
				this.g = new JSONObject(cacheStr);
			}
			a();
		} catch (Exception e) {
		}
	}

	private void a(String eventKey, JSONObject eEvents)
			throws JSONException {
		String key = ar.a(eventKey, 128);
		if (eEvents.has(key)) {
			a(key, ((Boolean) eEvents.get(key)).booleanValue());
		} else {
			a(key, false);
		}
	}

	private void a(String key, boolean isCache) {
		try {
			if ("".equals(key))
				return;
			if ("dplus_st".equals(key))
				return;
			if ("".equals(key))
				return;
			if ("".equals(key))
				return;
			if ("".equals(key))
				return;
			if (!this.g.has(key))
				this.g.put(key, isCache);
		} catch (Exception e) {
		}
	}

	private void b(Context context) {
		try {
			if (this.g != null) {
				x.a(this.d).edit()
						.putString("", this.g.toString())
						.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
