/*
 * Shows a full-width dialog pinned to the bottom of the screen that lists string items, and its
 * nested Builder creates it. The caller assigns the Builder's items and optional listener, then
 * calls build. build inflates the root layout and fills its LinearLayout with an optional title
 * header and one row per item. Tapping a row hands its PickerItem to the listener and closes the
 * dialog. The cancel view, back press or a touch outside only close it.
 */
package com.torvilia.xretail.sdk.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.torvilia.xretail.sdk.R

class StringPickerDialog(context: Context, theme: Int) : Dialog(context, theme) {

    /**
     * Clears the decor padding and window background so the content can reach the screen edges.
     * The edited attributes are written back with setAttributes so that the bottom gravity and
     * full width take effect.
     */
    init {
        window?.run {
            decorView.setPadding(0, 0, 0, 0)
            val attributes = attributes
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes.gravity = Gravity.BOTTOM
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            setAttributes(attributes)
            setWindowAnimations(R.style.WindowDialogAnimation)
        }
    }

    /**
     * label is the text a row shows; value is not read here and travels with the item to the
     * listener.
     */
    interface PickerItem {
        val label: String
        val value: String
    }

    interface OnItemClickListener {
        fun onItemClick(item: PickerItem)
    }

    class Builder(private val context: Context) {
        @JvmField
        var listener: OnItemClickListener? = null
        @JvmField
        var items: List<PickerItem>? = null
        private lateinit var dialog: StringPickerDialog
        private lateinit var root: View
        private lateinit var contentLayout: LinearLayout
        private lateinit var cancelView: TextView
        private var title: CharSequence? = null
        private var cancelText: CharSequence? = null
        /**
         * -1 means "keep the layout's own color"; any other value is applied to the cancel text
         * (textColor) or the header text (headerColor).
         */
        private var textColor = -1
        private var headerColor = -1

        private var headerView: View? = null

        /**
         * Each call creates a new dialog and inflates a fresh view tree, so rows never carry over
         * between builds.
         */
        fun build(): StringPickerDialog {
            dialog = StringPickerDialog(context, R.style.XSdkChoiceDialogStyle)
            val inflater = LayoutInflater.from(context)
            root = inflater.inflate(R.layout.xsdk_string_picker_dialog, null)
            contentLayout = root.findViewById(R.id.rv_content)
            cancelView = root.findViewById(R.id.tv_cancel)
            // An empty or null cancelText falls back to the R.string.cancel resource.
            if (!TextUtils.isEmpty(this.cancelText)) {
                this.cancelView.text = this.cancelText
            } else {
                this.cancelView.setText(R.string.cancel)
            }
            if (this.textColor != -1) {
                cancelView.setTextColor(this.textColor)
            }
            this.cancelView.setOnClickListener { dialog.dismiss() }
            // The header is added only for a non-empty title, and it goes in before the item rows
            // so it sits at the top of the list.
            if (!TextUtils.isEmpty(this.title)) {
                headerView = inflater.inflate(R.layout.xsdk_string_picker_header, null)
                val tvHeader = headerView?.findViewById<TextView>(R.id.tv_header)
                tvHeader?.text = title
                if (this.headerColor != -1) {
                    tvHeader?.setTextColor(this.headerColor)
                }
                contentLayout.addView(this.headerView)
            }

            // items must be assigned before build; a null list throws here, while an empty list
            // gives a dialog with only the cancel view and any header.
            for (item in items!!) {
                val view = inflater.inflate(R.layout.xsdk_string_picker_content, null)
                val tvLabel = view.findViewById<TextView>(R.id.tv_label)
                tvLabel.text = item.label
                // With no listener set, a tap only closes the dialog.
                view.setOnClickListener {
                    if (listener != null) {
                        listener!!.onItemClick(item)
                    }
                    dialog.dismiss()
                }
                contentLayout.addView(view)
            }
            // The content is set after every row has been added, and the dialog can be closed by
            // back press or by a touch outside it.
            dialog.setContentView(root)
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            return dialog
        }
    }

}
