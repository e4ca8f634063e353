/*
 * Opens a clicked ad's target: login-required ads for a logged-in user use the signed trust URL;
 * flag "1" opens it with a system VIEW intent in a new task, and other flags open the in-app web
 * page titled with the ad title, or its description when the title is empty.
 */
package com.valsaro.minebex.login.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.torvilia.xretail.sdk.navigation.IntentLauncher;
import com.valsaro.minebex.account.AccountHelper;
import com.valsaro.minebex.ad.Ads;
import com.valsaro.minebex.login.LoginUrlBuilder;
import com.valsaro.minebex.utils.ActivityLauncher;
import com.valsaro.minebex.utils.ads.AdActionHandler;

public class AdClickHandler extends AdActionHandler{
	public static String scheme = "http";

	@Override
	public final void open(Ads ads, Context context) {
		String target = ads.target;
		if(ads.login == 1 && AccountHelper.isLoggedIn()){
			target = LoginUrlBuilder.buildTrustUrl(ads.target);
		}
		if(TextUtils.equals(ads.flag,"1")){
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(target));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The context must be an Activity here and an AppCompatActivity in the other branch,
			// or the cast throws.
			ActivityLauncher.startActivity((Activity) context, intent);
		}else{
			Intent intent = IntentLauncher.createWebIntent();
			intent.putExtra("url", target);
			intent.putExtra("title",TextUtils.isEmpty(ads.title) ? ads.desc : ads.title);
			IntentLauncher.startActivityWithHistory((AppCompatActivity) context, intent);
		}
	}
}
