/*
 * Draws index headers and dividers over a RecyclerView whose rows are the passed list of
 * BaseBrandCate items, with normal items grouped by their BrandCateModel index string.
 * getItemOffsets reserves a header-height gap above each section start and a one-pixel gap above
 * every other row. onDrawOver fills those gaps; the header for the topmost child is pinned to the
 * list top and pushed up as the next section's header reaches it. Adapter positions are used
 * directly as indices into the stored list, so the list must stay in step with the adapter.
 */
package com.torvilia.xretail.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.sdk.model.BaseBrandCate;
import com.torvilia.xretail.sdk.model.BrandCateModel;
import com.valsaro.minebex.utils.DensityUtils;

import java.util.List;

public class StickyItemDecoration<T extends BaseBrandCate> extends RecyclerView.ItemDecoration {

    private TextPaint textPaint;
    private Paint headerPaint;

    private int topHeaderHeight = 0;
    /**
     * Pixel gap left above rows that do not start a section, later filled by the divider.
     */
    private int normalItemTop = 1;

    private int textPaddingLeft;
    private int textBaseline;
    private int dividerInset;

    /**
     * The constructor keeps this reference rather than a copy, so changes to the caller's list are
     * seen on the next layout and draw.
     */
    private List<T> items;

    public StickyItemDecoration(Context context, List<T> items) {
        topHeaderHeight = DensityUtils.dp2px(context, 31f);

        this.items = items;

        headerPaint = new Paint();
        headerPaint.setColor(0xfff2f4f6);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(0xff666666);
        textPaint.setTextSize(DensityUtils.dp2px(context, 13f));

        textPaddingLeft = DensityUtils.dp2px(context, 12f);

        dividerInset = textPaddingLeft;

        // Baseline offset that centres the text in the header: with a 93 px header, ascent -36 and
        // descent 9, the text is 45 tall, (93 - 45) / 2 = 24, and 24 + 36 = 60.
        textBaseline =  (int) ((topHeaderHeight - (textPaint.descent() - textPaint.ascent())) / 2 - textPaint.ascent());
    }

    private boolean isSectionStart(int position) {
        if (position == 0) {
            return true;
        }

        // Apart from position 0, a row starts a section only if it and the row above are both
        // normal and their index strings differ; normal rows are cast to BrandCateModel, so they
        // must be of that type.
        if (position > 0 && position < items.size() && items.get(position).isNormal() && items.get(position - 1).isNormal()) {
            BrandCateModel currentItemValue = (BrandCateModel) items.get(position);
            BrandCateModel nextItemValue = (BrandCateModel) items.get(position - 1);

            if (!TextUtils.equals(currentItemValue.getIndex(), nextItemValue.getIndex())) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int adapterPosition = parent.getChildAdapterPosition(view);

        // Views with no position inside the list get no offset.
        if (adapterPosition < 0 || adapterPosition >= items.size()) {
            return;
        }

        if (isSectionStart(adapterPosition)) {
            outRect.top = topHeaderHeight;
        } else {
            outRect.top = normalItemTop;
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int adapterPosition = parent.getChildAdapterPosition(child);

            // Positions outside items, such as -1 for a view being removed, are not drawn.
            if (adapterPosition < 0 || adapterPosition >= items.size()) {
                continue;
            }

            // Drawing stops at the first non-normal row, so no header or divider is drawn for it
            // or for any child after it.
            if (!items.get(adapterPosition).isNormal()) {
                break;
            }

            String index = ((BrandCateModel) items.get(adapterPosition)).getIndex();

            // The first attached child gets the pinned header, showing the index of its own
            // section.
            if (i == 0) {
                boolean nextIsDivider = false;
                // nextIsDivider is true only when the following row begins a different section;
                // the last row in the list never counts.
                if (adapterPosition >= 0 && adapterPosition < items.size() - 1 && items.get(adapterPosition).isNormal() && items.get(adapterPosition + 1).isNormal()) {
                    BrandCateModel currentItemValue = (BrandCateModel) items.get(adapterPosition);
                    BrandCateModel nextItemValue = (BrandCateModel) items.get(adapterPosition + 1);

                    if (TextUtils.equals(currentItemValue.getIndex(), nextItemValue.getIndex())) {
                        nextIsDivider = false;
                    } else {
                        nextIsDivider = true;
                    }
                } else {
                    nextIsDivider = false;
                }

                if (nextIsDivider) {
                    float left = parent.getPaddingLeft();
                    float top = parent.getPaddingTop();
                    float right = parent.getWidth() - parent.getPaddingRight();
                    float bottom = parent.getPaddingTop() + topHeaderHeight;

                    // 下一分组的标题顶上来时，吸顶标题随当前分组最后一项上移
                    if (child.getBottom() - topHeaderHeight < top) {
                        // Example: a padding top of 0, a 93 px header and a child bottom of 60
                        // give top -33 and bottom 60, so the header slides out as the next one
                        // arrives.
                        top = child.getBottom() - topHeaderHeight;
                        bottom = top + topHeaderHeight;
                    }

                    c.drawRect(left, top, right, bottom, headerPaint);
                    c.drawText(index, left + textPaddingLeft, top + textBaseline, textPaint);
                } else {
                    float left = parent.getPaddingLeft();
                    float top = parent.getPaddingTop() ;
                    float right = parent.getWidth() - parent.getPaddingRight();
                    float bottom = parent.getPaddingTop() + topHeaderHeight ;

                    c.drawRect(left, top, right, bottom, headerPaint);
                    c.drawText(index, left + textPaddingLeft, top + textBaseline, textPaint);
                }
            } else if (isSectionStart(adapterPosition)) {
                float left = parent.getPaddingLeft();
                float top = child.getTop() - topHeaderHeight;
                float right = parent.getWidth() - parent.getPaddingRight();
                float bottom = child.getTop();

                c.drawRect(left, top, right, bottom, headerPaint);
                c.drawText(index, left + textPaddingLeft, top + textBaseline, textPaint);
            } else {
                // Plain rows get a divider in the header colour, inset by dividerInset on the left
                // and by 29 dp on the right.
                float left = parent.getPaddingLeft() + dividerInset;
                float top = child.getTop() - normalItemTop;
                float right = parent.getWidth() - parent.getPaddingRight() - DensityUtils.dp2px(29f);
                float bottom = child.getTop();

                c.drawRect(left, top, right, bottom, headerPaint);
            }
        }
    }
}
