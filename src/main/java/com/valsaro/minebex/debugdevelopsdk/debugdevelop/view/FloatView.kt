/*
 * A view the user can drag around inside its parent, which still reports a tap as a click.
 * onTouchEvent tracks raw screen coordinates. The first move past twice the system touch slop
 * turns the gesture into a drag, and each later move shifts the left and top margins of its
 * MarginLayoutParams. On lift or cancel the margins are clamped so the view stays inside the
 * parent and at least 30 dp from its top.
 */
package com.valsaro.minebex.debugdevelopsdk.debugdevelop.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import kotlin.math.pow

class FloatView : View {
    private var lastX = 0f
    private var lastY = 0f
    private var touchSlop = 0
    /**
     * Null means the current gesture has not yet moved past the slop, and true means it is being
     * dragged; ACTION_DOWN resets it to null.
     */
    private var isDragging: Boolean? = null

    constructor(context: Context) : super(context) {
        initTouchSlop()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initTouchSlop()
    }

    private fun initTouchSlop() {
        val configuration = ViewConfiguration.get(context)
        // The scaled touch slop is doubled, so a slop of 8 px means a 16 px move is needed before
        // a drag starts.
        touchSlop = configuration.scaledTouchSlop shl 1
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isDragging = null
                // Raw coordinates are relative to the screen, so they stay stable while the view
                // moves under the finger.
                lastX = event.rawX
                lastY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                val nowX = event.rawX
                val nowY = event.rawY
                // Squared distances are compared so no square root is needed; a move of 12 px in
                // both axes gives 288, above 16² = 256, so a drag starts from that point.
                if (isDragging == null) {
                    //首次移动判断是否是拖动事件
                    if ((nowX - lastX).toDouble().pow(2.0) + (nowY - lastY).toDouble().pow(2.0) > touchSlop.toDouble().pow(2.0)) {
                        isDragging = true
                        lastX = nowX
                        lastY = nowY
                    }
                    return true
                } else if (isDragging == true) {
                    //执行拖动事件
                    val layoutParams = this.layoutParams
                    val params = (if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams as ViewGroup.MarginLayoutParams else null)
                    // Without margin params the view cannot be moved, so the event goes to the
                    // default handling.
                    if (params == null) {
                        return super.onTouchEvent(event)
                    }
                    // Each step truncates the movement to whole pixels but stores the exact
                    // position, so fractional movement is dropped at every step.
                    params.leftMargin += (nowX - lastX).toInt()
                    params.topMargin += (nowY - lastY).toInt()
                    requestLayout()
                    lastX = nowX
                    lastY = nowY
                }
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // A gesture never marked as a drag and ending in a lift counts as a click.
                if (isDragging == null && event.action == MotionEvent.ACTION_UP) { //点击事件
                    performClick()
                }
                val layoutParams = layoutParams
                val params = if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams as ViewGroup.MarginLayoutParams else null
                //处理边界
                if (params != null) {
                    // The left and top minimums are applied before the right and bottom limits, so
                    // in a parent narrower than the view the last rule wins.
                    if (params.leftMargin < 0) params.leftMargin = 0
                    if (params.topMargin < dpToPx(30)) params.topMargin = dpToPx(30)
                    if (params.leftMargin + width > (parent as View).width) params.leftMargin = (parent as View).width - width
                    if (params.topMargin + height > (parent as View).height) params.topMargin = (parent as View).height - height
                    requestLayout()
                }
            }
        }
        return true
    }


    private fun dpToPx(dp: Int): Int {
        val density = context.resources.displayMetrics;
        // Adding 0.5 before truncation rounds the result, so 30 dp at a density of 2.75 gives 82.5
        // + 0.5, which is 83 px.
        return ((dp * density.density).toDouble() + 0.5).toInt()
    }
}
