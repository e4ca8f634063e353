/*
 * Builds, inside a draggable panel, an editor for the view that ViewInspector currently holds. The
 * panel shows the view's class name, a text field for TextViews, width and height fields in
 * pixels, and a visibility toggle. Each edit is applied to the live view as it is typed. Dragging
 * moves the panel through its translation and reports the same deltas to the optional
 * DragListener.
 */
package com.minebex.app.bbdevsdk.kits.editwidget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minebex.app.bbdevsdk.utils.ViewInspector;

/**
 * Edits the inspected view live: its text (for a text view), width and height in px, and
 * visibility. Dragging the panel is reported to the drag listener.
 */
public class EditWidgetView extends LinearLayout {

    /** Told when the panel is dragged; every method does nothing unless overridden. */
    public interface DragListener {
        default void onDrag(int dx, int dy) {
        }
    }

    private DragListener dragListener;
    private float lastX;
    private float lastY;

    public EditWidgetView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.argb(230, 255, 255, 255));
        int pad = (int) (getResources().getDisplayMetrics().density * 12);
        setPadding(pad, pad, pad, pad);
        // The target is read only once, at construction. If no view is being inspected, the panel
        // stays empty apart from its background and padding.
        final View target = ViewInspector.getInstance().currentView;
        if (target == null) {
            return;
        }
        addLabel(target.getClass().getName());
        if (target instanceof TextView) {
            // Only TextViews get a text field. The field starts with the current text, and each
            // change replaces the view's text.
            addField("text", ((TextView) target).getText().toString(), new Apply() {
                @Override
                public void apply(String value) {
                    ((TextView) target).setText(value);
                }
            });
        }
        addField("width(px)", String.valueOf(target.getWidth()), new Apply() {
            @Override
            public void apply(String value) {
                applySize(target, value, true);
            }
        });
        addField("height(px)", String.valueOf(target.getHeight()), new Apply() {
            @Override
            public void apply(String value) {
                applySize(target, value, false);
            }
        });
        // The toggle switches between VISIBLE and INVISIBLE only. A GONE view is shown as
        // "visible: false", and a tap makes it VISIBLE.
        TextView visibility = addLabel("visible: " + (target.getVisibility() == VISIBLE));
        visibility.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                target.setVisibility(target.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE);
                ((TextView) v).setText("visible: " + (target.getVisibility() == VISIBLE));
            }
        });
    }

    public void setOnDragListener(DragListener listener) {
        dragListener = listener;
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        // Records the starting point on ACTION_DOWN and returns true so that the later MOVE events
        // arrive here.
        if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
            lastX = event.getRawX();
            lastY = event.getRawY();
            return true;
        }
        if (event.getAction() == android.view.MotionEvent.ACTION_MOVE) {
            // Raw screen coordinates are used because they do not shift as the panel itself moves.
            // Example: rawX going from 100 to 130 gives dx 30, the panel moves 30 px, and lastX
            // becomes 130.
            int dx = (int) (event.getRawX() - lastX);
            int dy = (int) (event.getRawY() - lastY);
            setTranslationX(getTranslationX() + dx);
            setTranslationY(getTranslationY() + dy);
            lastX = event.getRawX();
            lastY = event.getRawY();
            if (dragListener != null) {
                dragListener.onDrag(dx, dy);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private interface Apply {
        void apply(String value);
    }

    private TextView addLabel(String text) {
        TextView label = new TextView(getContext());
        label.setTextColor(Color.BLACK);
        label.setText(text);
        addView(label);
        return label;
    }

    private void addField(String name, String value, final Apply apply) {
        addLabel(name);
        EditText edit = new EditText(getContext());
        edit.setText(value);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every keystroke applies the whole current text at once, so partial input such as
                // "1" while typing "120" is applied along the way.
                apply.apply(s.toString());
            }
        });
        addView(edit);
    }

    private static void applySize(View target, String value, boolean width) {
        try {
            // Trims before parsing, so "120 " gives 120. Empty or non-numeric text such as "12a"
            // is ignored, leaving the size unchanged. Under Android's constants, -1 and -2 mean
            // MATCH_PARENT and WRAP_CONTENT.
            int size = Integer.parseInt(value.trim());
            android.view.ViewGroup.LayoutParams params = target.getLayoutParams();
            // A view that has no layout params yet is left untouched.
            if (params == null) {
                return;
            }
            if (width) {
                params.width = size;
            } else {
                params.height = size;
            }
            // Setting the params again makes the view take the new size on the next layout pass.
            target.setLayoutParams(params);
        } catch (NumberFormatException ignored) {
        }
    }
}
