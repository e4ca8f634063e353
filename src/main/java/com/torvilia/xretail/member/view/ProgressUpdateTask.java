/*
 * Places the progress marker and its label along the bar, keeping them clear of the bar's left
 * edge and the right-hand text. It then writes the clamped position back as the bar's progress and
 * redraws a filled overlay of matching width. It reads laid-out sizes, so it must run after layout
 * and on the UI thread.
 */
package com.torvilia.xretail.member.view;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torvilia.xretail.member.R;
import com.valsaro.minebex.utils.DensityUtils;

/**
 * 进度条更新任务
 */
public final class ProgressUpdateTask implements Runnable {

    private NewProgressbar bar;

    public ProgressUpdateTask(NewProgressbar bar) {
        this.bar = bar;
    }

    public final void run() {
        float width = bar.progressBar.getWidth();
        int progress = bar.progressBar.getProgress();
        float x = 0f;
        float calcWidth = progress * 1.0f / 100.0f * width; //当前进度位置
        int offset25px = DensityUtils.dp2px(25f);
        int x12 = DensityUtils.dp2px(12f);//进度条左边留白距离
        // Example: width 1000px at density 3, so x12 is 36px. A progress of 1 gives calcWidth 10,
        // which is below 36, so x becomes 36 and the progress written back is (int) 3.6 = 3.
        if (progress == 0) {
            x = 0;
        } else if (progress == 100) {
            x = width;
        } else if (calcWidth < x12) {
            x = x12;
        } else if (calcWidth > (bar.rightText.getLeft() - offset25px - 0.5f * bar.indicatorText.getWidth())) {
            x = bar.rightText.getLeft() - offset25px;
        } else {
            x = calcWidth;
        }
        // Subtracting half of each view's width centers that view on x.
        bar.bigIndicator.setTranslationX(x - 0.5f * bar.bigIndicator.getWidth());
        bar.indicatorText.setTranslationX(x - 0.5f * bar.indicatorText.getWidth());
        progress = (int) (x * 100f / width);
        bar.progressBar.setProgress(progress);

        // Removing the previous overlay first keeps repeated runs from stacking lines.
        if (bar.lineView != null) {
            bar.progressContainer.removeView(bar.lineView);
        }
        if (progress > 0) {
            bar.lineView = new ImageView(bar.getContext());
            // The width uses the clamped progress, and the 12dp left margin matches x12.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (progress * 1.0f / 100.0f * width), bar.progressBar.getHeight());
            layoutParams.topMargin = DensityUtils.dp2px(1f);//1dp
            layoutParams.leftMargin = DensityUtils.dp2px(12f);//12dp 留白
            bar.lineView.setLayoutParams(layoutParams);
            bar.lineView.setBackgroundResource(R.drawable.member_progressbar_line);
            bar.progressContainer.addView(bar.lineView);
        }
    }

}
