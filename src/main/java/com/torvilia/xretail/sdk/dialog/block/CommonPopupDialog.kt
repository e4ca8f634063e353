/*
 * Shows a centered popup with a title, body text, an action label and a close icon, all taken from
 * the fragment's arguments. onCreateView inflates the layout and binds the views, onViewCreated
 * reads and shows the argument strings, and onStart styles the window. Tapping the action opens
 * the "target" argument through the URL router and then dismisses the popup, while tapping close
 * only dismisses it.
 */
package com.torvilia.xretail.sdk.dialog.block

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.minebex.android.hbrouter.HBRouter
import com.torvilia.xretail.sdk.R
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.valsaro.minebex.fragment.BaseDialogFragment

class CommonPopupDialog : BaseDialogFragment() {

    @BindView(R.id.img_dialog_close)
    lateinit var mImgClose: ImageView

    @BindView(R.id.tv_dialog_action)
    lateinit var mTvAction: TextView

    @BindView(R.id.tv_dialog_content)
    lateinit var mTvContent: TextView

    @BindView(R.id.tv_dialog_title)
    lateinit var mTvTitle: TextView

    private var title: String? = null
    private var content: String? = null
    private var actionTitle: String? = null
    /**
     * Read from the arguments together with the three texts above, but only ever used by the
     * action click.
     */
    private var target: String? = null

    override fun onStart() {
        super.onStart()
        dialog?.let { dialog ->
            val window = dialog.window ?: return
            // Replaces the default dialog background with a transparent one, so only the inflated
            // layout is drawn.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = window.attributes
            params.gravity = Gravity.CENTER
            params.width = WindowManager.LayoutParams.WRAP_CONTENT
            // Writing the attributes back is what applies the new gravity and width to the window.
            window.attributes = params
            window.setWindowAnimations(R.style.HBCustomContentDialogTheme)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.xretail_sdk_dialog_common_popup, container, false)
        // Binding here must run before onViewCreated touches the lateinit views, which would
        // otherwise throw on first access.
        ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = HBRouter.getString(arguments, "title")
        content = HBRouter.getString(arguments, "content")
        actionTitle = HBRouter.getString(arguments, "actionTitle")
        target = HBRouter.getString(arguments, "target")

        ViewHelper.setText(mTvTitle, title)
        ViewHelper.setText(mTvContent, content)
        ViewHelper.setText(mTvAction, actionTitle)

        mTvAction.setOnClickListener {
            UrlRouter.openWithoutParams(target, context)
            // Dismissing while allowing state loss avoids an exception if the click arrives after
            // state was saved.
            dismissAllowingStateLoss()
        }

        mImgClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    companion object
}
