/*
 * Toggles one detail chip. Each click flips the selected flag on the Details model and copies it
 * to the chip's view state. The model therefore holds the choice, which survives the chips being
 * rebuilt.
 */
package com.torvilia.xretail.brand.evaluation.view;

import android.view.View;
import android.widget.TextView;

import com.torvilia.xretail.brand.evaluation.model.Evaluation;

final class PanelClickListener implements View.OnClickListener {
    private EvaluationHeader header;
    private Evaluation.Details details;
    private TextView view;

    PanelClickListener(EvaluationHeader header, Evaluation.Details details, TextView view) {
        this.header = header;
        this.details = details;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        details.selected = !details.selected;
        view.setSelected(details.selected);
    }
}
