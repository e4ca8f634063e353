/*
 * Shows a masked code as a row of equal boxes, fed from the EditText inside the inflated layout.
 * init reads style attributes and inflates the layout, but the boxes are built only on the first
 * window focus change, when a measured size exists. Text typed into the EditText passes through
 * textWatcher to setText, which masks it into boxes and appends it to code before the EditText is
 * cleared, while the delete key removes the last character. When code reaches passwordLength the
 * listener receives it, and showError or showNormal recolor the border and dividers.
 */
package com.valsaro.minebex.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsaro.minebex.beibeiapp.R;
import com.valsaro.minebex.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class VerifyPasswordView extends LinearLayout {
    private int passwordLength = 6;//验证码的位数,默认6位.可在xml中修改
    private int strokeErrorColor;//错误
    private int strokeNormalColor;//正常
    private int strokeWidth;//描边宽度
    private int cornerRadius;//边角弧度
    private int textSize;//文字大小
    private int textColor;//正常颜色
    /**
     * Makes buildBoxes run on the first window focus change only, whether focus is gained or lost.
     */
    private boolean firstFocus = true;
    private LinearLayout container;//存放验证码框的容器
    private EditText inputEdit;//输入框
    /**
     * One entry per box, in box order; both lists stay empty until buildBoxes runs.
     */
    private List<TextView> textViews = new ArrayList<>();
    private List<ImageView> dividerViews = new ArrayList<>();
    private String maskChar = "●";//密文
    /**
     * One drawable, restyled in place by updateStyle and reused as the container background.
     */
    private GradientDrawable boxDrawable = new GradientDrawable();
    private int containerMinHeight;
    private OnInputFinishListener inputFinishListener;


    public VerifyPasswordView(Context context) {
        super(context);
        init(context, null);
    }

    public VerifyPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * init reads pass_word_length with this value as its fallback, so with no attributes the given
     * length is kept.
     */
    public VerifyPasswordView(Context context, int passwordLegth) {
        super(context);
        this.passwordLength = passwordLegth;
        init(context, null);
    }

    public void setOnInputFinishListener(OnInputFinishListener l) {
        this.inputFinishListener = l;
    }

    public void init(Context context, AttributeSet attrs) {
        containerMinHeight = DisplayUtils.dip2px(44);
        strokeWidth = DisplayUtils.dip2px(context, 0.5f);
        // attrs may be null; each read below names its fallback value.
        TypedArray tA = context.obtainStyledAttributes(attrs, R.styleable.VerifyPasswordView);
        passwordLength = tA.getInt(R.styleable.VerifyPasswordView_pass_word_length, passwordLength);
        strokeErrorColor = tA.getColor(R.styleable.VerifyPasswordView_stroke_error_color, Color.parseColor("#FF2436"));
        strokeNormalColor = tA.getColor(R.styleable.VerifyPasswordView_stroke_normal_color, Color.parseColor("#33000000"));
        strokeWidth = tA.getDimensionPixelSize(R.styleable.VerifyPasswordView_stroke_width, strokeWidth);
        cornerRadius = tA.getDimensionPixelSize(R.styleable.VerifyPasswordView_corner_radius, DisplayUtils.dip2px(4));
        textSize = tA.getDimensionPixelSize(R.styleable.VerifyPasswordView_textSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, context.getResources().getDisplayMetrics()));
        textColor = tA.getColor(R.styleable.VerifyPasswordView_textColor, Color.parseColor("#cd3D3D3D"));
        // Recycled once every value is read; the TypedArray must not be used after this.
        tA.recycle();
        inflate(context, R.layout.verify_password_view_layout, this);
        container = (LinearLayout) findViewById(R.id.ll_container);
        inputEdit = (EditText) findViewById(R.id.et_input);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Boxes wait for focus so their sizes can use the measured width and height; before then
        // setText fills no boxes and adds nothing to code.
        if (firstFocus) {
            buildBoxes(0);
            firstFocus = false;
        }
    }

    private void buildBoxes(int type) {//type=1是错误0正确
        // Clears the lists and children together so they stay in step with the boxes rebuilt
        // below.
        textViews.clear();
        dividerViews.clear();
        container.removeAllViews();
        // Not yet measured: the 44dp minimum is used for the container height.
        if (getMeasuredHeight() == 0) {
            container.getLayoutParams().height = containerMinHeight;
        } else {
            container.getLayoutParams().height = getMeasuredHeight();
        }
        // Runs before the dividers exist, so here it only styles the container; new dividers start
        // in strokeNormalColor.
        updateStyle(type);
        for (int i = 0; i < passwordLength; i++) {
            LinearLayout itemLayout = new LinearLayout(getContext());
            TextView itemText = new TextView(getContext());
            // Width shares what is left after the dividers, e.g. width 600, stroke 2, six boxes:
            // (600 - 10) / 6 = 98 by integer division.
            LayoutParams itemParams = new LayoutParams((getMeasuredWidth() - strokeWidth * (passwordLength - 1)) / passwordLength, getMeasuredHeight());
            itemParams.gravity = Gravity.CENTER;
            itemText.setTextColor(Color.BLACK);
            itemText.setLayoutParams(itemParams);
            itemText.setGravity(Gravity.CENTER);
            itemText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            itemText.setId(i);
            itemText.setEms(1);
            // textSize is in pixels. Two thirds of the configured size is used, e.g. 24 gives 16.
            itemText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 2 / 3);
            itemText.setBackgroundDrawable(null);
            // Overrides the black set above, so textColor is what shows.
            itemText.setTextColor(textColor);
            itemLayout.addView(itemText);
            ImageView vLine = new ImageView(getContext());
            vLine.setLayoutParams(new RelativeLayout.LayoutParams(strokeWidth, getMeasuredHeight()));
            vLine.setBackgroundColor(strokeNormalColor);
            itemLayout.addView(vLine);
            if (i == passwordLength - 1) {
                vLine.setVisibility(View.INVISIBLE);//最后一个去掉分隔线
            }
            container.addView(itemLayout, i);
            textViews.add(itemText);
            dividerViews.add(vLine);
        }
        // buildBoxes runs once through firstFocus, so one watcher is added; a second call would
        // add another.
        inputEdit.addTextChangedListener(textWatcher);
        inputEdit.setOnKeyListener(keyListener);
        // Turns off long clicks on the EditText, which normally open its selection menu.
        inputEdit.setLongClickable(false);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The final size comes from the last child: its width times passwordLength and its height,
        // each resolved against the spec; e.g. a 100px child and six boxes ask for 600px.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        for (int mCurrentChild = 0; mCurrentChild < childCount; mCurrentChild++) {
            View child = getChildAt(mCurrentChild);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
        for (int i = 0; i < childCount; ++i) {
            View mView = getChildAt(i);
            int mViewHeight = mView.getMeasuredHeight();
            int totalWidth = mView.getMeasuredWidth() * passwordLength;
            setMeasuredDimension(resolveSize(totalWidth, widthMeasureSpec), resolveSize(mViewHeight, heightMeasureSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int currentWidth;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View childView = getChildAt(i);
            // Each layout pass makes every child visible again.
            childView.setVisibility(View.VISIBLE);
            int measuredWidth = childView.getMeasuredWidth();
            int measuredHeight = childView.getMeasuredHeight();
            // Children sit side by side from x = 0, each at its index times its own width, e.g.
            // index 1 of width 300 starts at 300.
            currentWidth = i * measuredWidth;
            childView.layout(currentWidth, 0, currentWidth + measuredWidth, measuredHeight);
        }
    }


    /**
     * @param type type＝1错误．否则正确
     */
    private void updateStyle(int type) {
        // cornerRadius is already in pixels when it is read.
        boxDrawable.setCornerRadius(cornerRadius);
        if (type == 1) {
            boxDrawable.setStroke(strokeWidth, strokeErrorColor);
        } else {
            boxDrawable.setStroke(strokeWidth, strokeNormalColor);
        }
        container.setBackgroundDrawable(boxDrawable);
        // Recolors existing dividers, the hidden last one included, to match the border.
        for (int i = 0; i < dividerViews.size(); i++) {
            if (type == 1) {
                dividerViews.get(i).setBackgroundColor(strokeErrorColor);
            } else {
                dividerViews.get(i).setBackgroundColor(strokeNormalColor);
            }
        }
    }

    /**
     * Marks the code wrong; the next typed character or the delete of a full code restores the
     * normal style.
     */
    public void showError() {
        updateStyle(1);
    }

    public void showNormal() {
        updateStyle(0);
    }

    View.OnKeyListener keyListener = new OnKeyListener() {
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean b = false;
            // Only delete key-downs are consumed; a full code is set back to normal style first,
            // which clears a shown error.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (code.length() == passwordLength) {
                    updateStyle(0);
                }
                deleteLast();
                b = true;
            }
            return b;
        }
    };

    /**
     * Holds the plain characters while the boxes show only maskChar; character i belongs to box i,
     * as boxes fill in order.
     */
    StringBuilder code = new StringBuilder();

    public String getCode() {
        return code.toString();
    }

    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            // Clearing the EditText below calls this again with empty text, which this check
            // ignores.
            if (!text.equals("")) {
                setText(text);
                // A pasted or committed code of several characters is reported here. setText alone
                // only restores a code, as the pay password dialog's back button does.
                if (text.length() > 1) {
                    checkComplete();
                }
                // Empties the EditText so the next keystroke arrives alone as one character.
                inputEdit.setText("");
            }
        }
    };

    /**
     * 设置验证码文字
     */
    public void setText(String text) {
        // A single character fills the first empty box and is dropped when all boxes are full. Any
        // other length replaces the whole code, cut to the boxes built (none before the first
        // window focus); empty text only clears it.
        if (text.length() == 1) {
            // Looks for the first empty box; a full row ends the loop with nothing added.
            for (int i = 0; i < textViews.size(); i++) {
                TextView tv = textViews.get(i);
                if (tv.getText().toString().trim().equals("")) {
                    // Each added character resets a shown error style.
                    updateStyle(0);
                    tv.setText(maskChar);// 设置掩码
                    code.append(text);
                    checkComplete();
                    break;
                }
            }
        } else {
            // Replaces the code, e.g. "12345678" with six boxes keeps "123456"; clearCode leaves
            // the style as it is.
            clearCode();
            for (int i = 0; i < text.length() && i < textViews.size(); i++) {
                textViews.get(i).setText(maskChar);// 设置掩码
                code.append(text.charAt(i));
            }
        }
    }

    /**
     * 判定输入结束
     */
    private void checkComplete() {
        // Fires each time the length reaches passwordLength. The single-character path and an edit of
        // several characters call this.
        if (code.length() == passwordLength) {
            // With no listener set, reaching the full length does nothing.
            if (inputFinishListener != null) {
                inputFinishListener.onInputFinish(getCode());
            }
        }
    }

    private void deleteLast() {
        // Scans back from the last box and clears the first filled one found, removing the code
        // character at that index; e.g. code "123" becomes "12". With every box empty nothing
        // changes.
        for (int i = textViews.size() - 1; i >= 0; i--) {
            TextView tv = textViews.get(i);
            if (tv.getText().toString().trim().equals("")) {
                continue;
            } else {
                tv.setText("");
                code.deleteCharAt(i);
                break;
            }
        }
    }


    /**
     * Empties every box and the code but keeps the current border style.
     */
    public void clearCode() {
        for (TextView tv : textViews) {
            tv.setText("");
        }
        code = new StringBuilder();
    }


    /**
     * 验证码框自定义接口
     */
    public interface OnInputFinishListener {
        /**
         * Receives the unmasked code, once its length equals passwordLength.
         */
        void onInputFinish(String code);
    }

}
