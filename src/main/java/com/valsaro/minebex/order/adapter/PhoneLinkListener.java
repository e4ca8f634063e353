/*
 * Handles a tap on a phone link in a tracking entry by filling the LogisticsAdapter's action sheet
 * with one row showing the tapped number and showing the sheet over the activity's content view.
 * The row's click goes to the popup itself, whose item listener, set in LogisticsAdapter, strips
 * hyphens and opens the dialer.
 */
package com.valsaro.minebex.order.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsaro.minebex.utils.PhoneLinkUtils;
import com.valsaro.minebex.views.ActionSheetPopup;

final class PhoneLinkListener implements PhoneLinkUtils.OnPhoneClickListener
{
  private LogisticsAdapter adapter;

  PhoneLinkListener(LogisticsAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void onPhoneClick(String phone)
  {
    ActionSheetPopup popup = adapter.popup;
    String[] items = {phone};
    // Earlier rows are removed first so repeated taps do not stack numbers.
    popup.itemContainer.removeAllViews();
    for (int i = 0; i <= 0; i++)
    {
      TextView itemView = new TextView(popup.activity);
      // Converts 57 dp to pixels, rounded to the nearest pixel: density 2.0 gives 114.5, cast to
      // 114.
      int height = (int) (popup.activity.getResources().getDisplayMetrics().density * 57.0F + 0.5F);
      itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
      itemView.setGravity(Gravity.CENTER);
      itemView.setTextColor(Color.parseColor(TextUtils.equals(items[0], null) ? "#FF4965" : "#3D3D3D"));
      itemView.setTextSize(16.0F);
      itemView.setText(items[0]);
      // The popup is the row's click listener, so a tap on the number goes to the dialing handler.
      itemView.setOnClickListener(popup);
      itemView.setTag(Integer.valueOf(0));
      popup.itemContainer.addView(itemView);
    }
    if (!TextUtils.isEmpty(null))
    {
      popup.titleView.setVisibility(View.VISIBLE);
      popup.titleDivider.setVisibility(View.VISIBLE);
      popup.titleView.setText(null);
    }
    else
    {
      popup.titleView.setVisibility(View.GONE);
      popup.titleDivider.setVisibility(View.GONE);
    }
    if (!TextUtils.isEmpty(null))
    {
      popup.descView.setText(null);
      popup.descView.setVisibility(View.VISIBLE);
    }
    else
    {
      popup.descView.setVisibility(View.GONE);
    }
    // Shown over the activity's content view, then the background and content animations start.
    popup.showAtLocation((View) popup.activity.findViewById(android.R.id.content), 51, 0, 0);
    popup.backgroundAnimator.start();
    popup.contentView.startAnimation(popup.showAnimation);
  }
}
