/*
 * Reacts to the header's rating bar by picking the Evaluation that matches the star count, marking
 * it as the only selected entry and showing its text. When that entry has details, it rebuilds the
 * header's panel group with one toggleable chip per detail plus a write-review button. It also
 * resets the review input to collapsed and empty. PanelClickListener and WriteReviewClickListener
 * then act on the views created here.
 */
package com.torvilia.xretail.brand.evaluation.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.evaluation.model.Evaluation;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.KeyboardUtils;

import java.util.List;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    private EvaluationHeader header;
    private List<Evaluation> evaluations;

    public RatingChangeListener(EvaluationHeader header, List<Evaluation> evaluations) {
        this.header = header;
        this.evaluations = evaluations;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        int index = (int) rating;
        // More stars than list entries would overrun the list, so such a rating changes nothing.
        if (index > evaluations.size()) {
            return;
        }
        // Below one star the bar is forced back to one and the first entry is used.
        if (index <= 0) {
            header.ratingBar.setRating(1);
            index = 1;
        }
        // Fractions are dropped: 4.5 stars gives index 4 and selects evaluations.get(3).
        final Evaluation evaluation = evaluations.get(index - 1);
        KeyboardUtils.hideKeyboard(header.activity);
        List<Evaluation> list = evaluations;
        // Exactly one entry ends up selected; for index 2 in a list of five, only position 1 is
        // true.
        for (int i = 0; i < list.size(); i++) {
            Evaluation item = list.get(i);
            if (i != index - 1) {
                item.selected = false;
            } else {
                item.selected = true;
            }
        }
        ViewHelper.setText(header.scoreLabel, evaluation.text, View.GONE);
        header.panelGroup.setVisibility(View.VISIBLE);

        final EvaluationHeader theHeader = header;
        if (evaluation.details != null) {
            // Clearing first keeps chips from an earlier rating from piling up with the new ones.
            theHeader.panelGroup.removeAllViews();
            for (int j = 0; j < evaluation.details.size(); j++) {
                final Evaluation.Details details = evaluation.details.get(j);
                final TextView view = (TextView) LayoutInflater.from(theHeader.activity).inflate(R.layout.brand_evaluation_item_panel_layout, theHeader.panelGroup, false);
                ViewHelper.setText(view, details.panel, View.GONE);
                // Chips start from the model flag, so details picked before switching ratings and
                // back stay selected.
                view.setSelected(details.selected);
                view.setOnClickListener(new PanelClickListener(theHeader, details, view));
                theHeader.panelGroup.addView(view);
            }
            // A new button is inflated from the chip layout each time and restyled with its text
            // and edit icon, replacing the one kept in the header.
            theHeader.writeReviewButton = (TextView) LayoutInflater.from(theHeader.activity).inflate(R.layout.brand_evaluation_item_panel_layout, theHeader.panelGroup, false);
            theHeader.writeReviewButton.setSelected(false);
            // Collapsing the container and setting inputExpanded to false together make the next
            // click on the button open the input.
            theHeader.inputExpanded = false;
            theHeader.writeReviewButton.setText("写评价");
            theHeader.writeReviewButton.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(theHeader.activity, R.drawable.brand_evaluation_ic_edit), null, null, null);
            theHeader.writeReviewButton.setCompoundDrawablePadding(DensityUtils.dip2px(4));
            theHeader.inputContainer.getLayoutParams().height = DensityUtils.dip2px(0);
            theHeader.inputEdit.setText("");
            // Resets the counter to 0 of 200 together with the cleared input text.
            theHeader.inputTip.setText(theHeader.activity.getString(R.string.brand_evaluation_tip, 0, 200));
            // Focus moves to the emptied input even while its container has zero height.
            theHeader.inputEdit.requestFocus();
            theHeader.writeReviewButton.setOnClickListener(new WriteReviewClickListener(theHeader));
            theHeader.panelGroup.addView(theHeader.writeReviewButton);
        }
    }
}
