/*
 * Starts an ACTION_VIEW intent for a uri path and resolves the target activity itself. A Nav is
 * created with from(context), can be given extras and a request code, and then to(path) sets the
 * data uri. It picks a matching activity, preferring one from the app's own package, names it
 * explicitly and starts it. The intent and request settings stay on the instance and carry over
 * into later to calls.
 */
package com.peltaria.nav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.util.List;

public class Nav {
	private Intent intent;
	private Context context;
	private PackageManager packageManager;
	private int requestCode;
	private boolean isForResult;

	public static Nav from(Context context) {
		return new Nav(context);
	}

	private Nav(Context context) {
		this.context = context;
	}

	/**
	 * 主动导航
	 * @return true，成功，否则 false
	 */
	public boolean to(String path) {
		return navigate(isForResult, path);
	}
	
	private boolean navigate(boolean forResult, String path) {
		boolean result = false;
		// Waiting for a result needs an Activity; with any other context a toast is shown and
		// false is returned.
		if (forResult && !(context instanceof Activity)) {
			Toast.makeText(context, "Context should be Activity",
					Toast.LENGTH_SHORT).show();
		} else {
			initIntent();
			intent.setData(Uri.parse(path));
			packageManager = context.getPackageManager();
			List<ResolveInfo> infos = packageManager
					.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
			ResolveInfo rsInfo = pickResolveInfo(infos);
			// When the query yields no list entries, the single best match from resolveActivity is
			// tried instead.
			if (rsInfo == null) {
				rsInfo = packageManager.resolveActivity(intent,
						PackageManager.MATCH_DEFAULT_ONLY);
			}
			if (rsInfo == null) {
				// If no activity matches, the result stays false and the stored context is
				// cleared.
				context = null;
			} else {
				ActivityInfo info = rsInfo.activityInfo;
				if(info != null){
					String packageName = info.packageName;
					String name = info.name;
					intent.setClassName(packageName, name);
					// An Activity context gets a slide transition. Any other context must add
					// FLAG_ACTIVITY_NEW_TASK to start an activity from outside an activity task.
					if (context instanceof Activity) {
						Activity activity = (Activity) context;
						if (forResult) {
							activity.startActivityForResult(intent, requestCode);
						} else {
							activity.startActivity(intent);
						}
						activity.overridePendingTransition(
								android.R.anim.slide_in_left,
								android.R.anim.slide_out_right);
					} else {
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				}			
				result = true;
			}
		}
		return result;
	}

	/**
	 * 附带额外的参数
	 */
	public Nav withExtras(Bundle extras) {
		initIntent();
		intent.putExtras(extras);
		return this;
	}
	
	/* 设置请求码，之后的导航以此请求码等待结果*/
	public void forResult(int requestCode){
		this.requestCode = requestCode;
		this.isForResult = true;
	}
	
	private void initIntent() {
		if (intent == null) {
			intent = new Intent(Intent.ACTION_VIEW);
		}
	}
	
	private ResolveInfo pickResolveInfo(List<ResolveInfo> infoList) {
		if(infoList == null || infoList.size() == 0){
			return null;			
		}
		for (ResolveInfo info : infoList) {
			// A match from this app's own package wins; otherwise the first entry returned is
			// used.
			if (info.activityInfo.packageName.equals(context.getPackageName())) {
				return info;
			}
		}
		return infoList.get(0);
	}
}
