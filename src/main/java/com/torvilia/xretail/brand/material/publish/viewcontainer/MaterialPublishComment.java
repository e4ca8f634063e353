/*
 * Controls the description section of the publish page, an edit box with a live character counter.
 * Callers get it through create, fill it from a saved model with bindComment, and read it back
 * with buildCommentModel, which makes a new model from the current text.
 */
package com.torvilia.xretail.brand.material.publish.viewcontainer;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.material.model.MaterialPublishCommentModel;
import com.torvilia.xretail.sdk.utils.StringUtils;
import com.torvilia.xretail.sdk.utils.ViewHelper;

/**
 * <p>
 * 发布页 - 描述
 * </p>
 */
public class MaterialPublishComment {

    private MaterialPublishCommentModel commentModel;
    @BindView(R.id.edit_comment)
    public EditText editComment;
    @BindView(R.id.tv_counter)
    TextView tvCounter;

    private View itemView;


    public static MaterialPublishComment create(View container) {
        return new MaterialPublishComment(container.findViewById(R.id.brand_detail_material_publish_fragment_comment));
    }

    /**
     * ButterKnife.bind must run before the listener is added, because editComment stays null until
     * the binding fills it.
     */
    private MaterialPublishComment(View itemView) {
        this.itemView = itemView;
        ButterKnife.bind(this, this.itemView);
        editComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the full current length, not the change counts, so typing "ab" and then
                // pasting "cde" shows 5.
                final int counter = editComment.getText().length();
                ViewHelper.setText(tvCounter, String.valueOf(counter), View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    public final void bindComment(MaterialPublishCommentModel commentModel) {
        this.commentModel = commentModel;
        // A null model or empty comment leaves the editor and counter untouched, so any earlier
        // text stays.
        if (this.commentModel != null && StringUtils.isNotEmpty(commentModel.comment)) {
            editComment.setText(commentModel.comment);
            // Puts the cursor after the last character so further typing appends.
            editComment.setSelection(commentModel.comment.length());
            ViewHelper.setText(tvCounter, String.valueOf(editComment.getText().length()), View.GONE);
        }
    }


    public final MaterialPublishCommentModel buildCommentModel()  {
        final String comment = editComment.getText().toString();
        // An empty box yields null rather than a model with an empty comment; the model stored by
        // bindComment is not reused here.
        if (!StringUtils.isNotEmpty(comment)) {
            return null;
        } else {
            final MaterialPublishCommentModel commentModel = new MaterialPublishCommentModel();
            commentModel.comment = comment;
            return commentModel;
        }
    }
}
