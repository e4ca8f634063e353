/*
 * Inflates the header of the evaluation form and exposes its widgets as fields. The constructor
 * only finds views. RatingChangeListener, WriteReviewClickListener and InputWatcher all take this
 * object and share its state. Between them they wire the rating behaviour, the detail chips, the
 * write-review button and the input counter.
 */
package com.torvilia.xretail.brand.evaluation.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.evaluation.model.EvaluationScoreInfo;
import com.torvilia.xretail.sdk.view.ChangeLineRadioGroup;
import com.valsaro.minebex.activity.BaseActivity;

public final class EvaluationHeader {
    public View root;
    /**
     * The inner layout found in the inflated root, not the constructor's parent, which serves only
     * for layout parameters because the view is inflated without attaching.
     */
    public LinearLayout container;
    public RatingBar ratingBar;
    TextView scoreLabel;
    ChangeLineRadioGroup panelGroup;
    /**
     * Stays null after construction; RatingChangeListener creates it each time a rating with
     * details is chosen, and WriteReviewClickListener reads it.
     */
    TextView writeReviewButton;
    View inputContainer;
    public EditText inputEdit;
    TextView inputTip;
    BaseActivity activity;

    public EvaluationScoreInfo scoreInfo;

    /**
     * True while the review input is open; WriteReviewClickListener toggles it and
     * RatingChangeListener resets it to false whenever it rebuilds the panels.
     */
    public boolean inputExpanded = false;

    public EvaluationHeader(BaseActivity activity, ViewGroup container) {
        this.activity = activity;
        root = LayoutInflater.from(activity).inflate(R.layout.brand_evaluation_header, container, false);
        this.container = root.findViewById(R.id.evaluation_container);
        ratingBar = root.findViewById(R.id.evaluation_bar);
        scoreLabel = root.findViewById(R.id.evaluation_label);
        panelGroup = root.findViewById(R.id.detail_label_item_container);
        inputContainer = root.findViewById(R.id.input_container);
        inputEdit = root.findViewById(R.id.input_edit);
        inputTip = root.findViewById(R.id.input_tip);
    }
}
