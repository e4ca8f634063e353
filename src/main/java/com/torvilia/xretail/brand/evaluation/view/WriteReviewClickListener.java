/*
 * Opens and closes the review box in the header. Each click flips inputExpanded and marks the
 * write-review button selected to match. It swaps the button's icon between edit and delete and
 * sets the input container to 106dp when open or 0 when closed. It relies on RatingChangeListener
 * having created the button and reset the flag first.
 */
package com.torvilia.xretail.brand.evaluation.view;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.torvilia.xretail.brand.R;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.KeyboardUtils;

final class WriteReviewClickListener implements View.OnClickListener {
    private EvaluationHeader header;

    WriteReviewClickListener(EvaluationHeader header) {
        this.header = header;
    }

    @Override
    public final void onClick(View v) {
        // The keyboard is hidden on both opening and closing, while focus still moves to the
        // input.
        KeyboardUtils.hideKeyboard(header.activity);
        header.inputEdit.requestFocus();
        // From the reset state false, the first click opens: the flag becomes true, the delete
        // icon shows and the height becomes 106dp.
        header.inputExpanded = !header.inputExpanded;
        header.writeReviewButton.setSelected(header.inputExpanded);
        if (header.inputExpanded) {
            header.writeReviewButton.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(header.activity, R.drawable.brand_evaluation_ic_delete), null, null, null);
            header.inputContainer.getLayoutParams().height = DensityUtils.dip2px(106);
        } else {
            header.writeReviewButton.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(header.activity, R.drawable.brand_evaluation_ic_edit), null, null, null);
            header.inputContainer.getLayoutParams().height = DensityUtils.dip2px(0);
        }
    }
}
