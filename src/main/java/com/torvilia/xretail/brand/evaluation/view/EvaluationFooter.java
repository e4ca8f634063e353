/*
 * Builds the footer of the evaluation form and keeps the user's packaging choices in public fields
 * for other code to read. A yes/no radio group sets packageSelected. A rating bar sets score to a
 * whole star count from 1 up to the number of labels and shows the matching label. The packet
 * section is shown or hidden once, at construction, from the brand configuration.
 */
package com.torvilia.xretail.brand.evaluation.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torvilia.xretail.brand.BrandConfig;
import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.sdk.utils.ViewHelper;

public final class EvaluationFooter {
    public View root;
    TextView labelView;
    public TextView packageTip;
    RatingBar ratingBar;
    private RadioGroup radioGroup;
    private View packetView;
    private Context context;

    /**
     * Both start unset: packageSelected stays false and score stays 0 until the user touches the
     * radio group or the rating bar.
     */
    public boolean packageSelected = false;
    public int score = 0;
    /**
     * Indexed by score minus one, so the five entries cover scores 1 to 5, running from damaged
     * packaging to refined packaging.
     */
    final String[] scoreLabels = new String[]{"包装破损", "包装变形", "包装一般", "包装完整", "包装精致"};

    public EvaluationFooter(Context context, ViewGroup container) {
        this.context = context;
        root = LayoutInflater.from(context).inflate(R.layout.brand_evaluation_footer, container, false);
        radioGroup = root.findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id, such as -1 after the group is cleared, leaves
                // packageSelected as it was.
                if (checkedId == R.id.radio_yes) {
                    packageSelected = true;
                } else if (checkedId == R.id.radio_no) {
                    packageSelected = false;
                }
            }
        });
        packetView = root.findViewById(R.id.evaluation_packet);
        labelView = root.findViewById(R.id.evaluation_label);
        ratingBar = root.findViewById(R.id.evaluation_bar);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The cast drops any fraction: a rating of 3.5 gives index 3, score 3 and label
                // scoreLabels[2].
                int index = (int) rating;
                // A rating above the label count would overrun the array, so it is ignored and
                // score keeps its previous value.
                if (index > scoreLabels.length) {
                    return;
                }
                // Zero stars is not kept: the bar is pushed back to one star and this path stores
                // score 1 with the first label.
                if (index <= 0) {
                    EvaluationFooter.this.ratingBar.setRating(1);
                    index = 1;
                }
                score = index;
                ViewHelper.setText(labelView, scoreLabels[index - 1], View.GONE);
            }
        });
        ViewHelper.setVisible(packetView, BrandConfig.Companion.isShowEvaluationPacket());
        packageTip = root.findViewById(R.id.packageTip);
    }
}
