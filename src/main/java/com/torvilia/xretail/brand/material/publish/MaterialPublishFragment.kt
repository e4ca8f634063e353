/*
 * Hosts a publishing form made of a goods section with an empty placeholder, a comment editor, a
 * picture or video picker, and two switches. onCreateView inflates and binds the views, and it
 * must run before anything touches goods, comment or pics, since those stay uninitialised until
 * then. fillSections pushes the shared MaterialPublishSession model into those sections, and
 * buildModel reads them back. onConfirm validates the same inputs before sending a
 * PostMaterialPublishRequest, and a successful response clears the form and closes the hosting
 * activity.
 */
package com.torvilia.xretail.brand.material.publish

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.torvilia.xretail.brand.BrandConfig
import com.torvilia.xretail.brand.R
import com.torvilia.xretail.brand.material.model.MaterialPublishModel
import com.torvilia.xretail.brand.material.publish.state.MaterialPublishSession
import com.torvilia.xretail.brand.material.publish.viewcontainer.AddRecommendView
import com.torvilia.xretail.brand.material.publish.viewcontainer.MaterialPublishComment
import com.torvilia.xretail.brand.material.publish.viewcontainer.MaterialPublishGoods
import com.torvilia.xretail.brand.material.publish.viewcontainer.MaterialPublishPics
import com.torvilia.xretail.brand.material.request.PostMaterialPublishRequest
import com.torvilia.xretail.sdk.config.ConfigManager
import com.torvilia.xretail.sdk.model.CommonDataModel
import com.torvilia.xretail.sdk.navigation.IntentLauncher
import com.torvilia.xretail.sdk.utils.AnalyticsTracker
import com.torvilia.xretail.sdk.utils.StringUtils
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.dovar.dtoast.ToastUtil
import com.valsaro.minebex.fragment.BaseFragment
import com.valsaro.minebex.net.RequestDispatcher
import com.valsaro.minebex.net.RequestListener

/**
 * 发布素材
 */
class MaterialPublishFragment : BaseFragment() {
    companion object {
        @JvmStatic
        fun newInstance(): MaterialPublishFragment {
            return MaterialPublishFragment()
        }
    }

    @BindView(R.id.confirm_button)
    lateinit var btnConfirm: TextView

    @BindView(R.id.switch_self_seen)
    lateinit var mSwitchSelfSeen: Switch

    @BindView(R.id.switch_sync_publish)
    lateinit var mSwitchSyncPublish: Switch

    @BindView(R.id.tv_warning_info)
    lateinit var tvWarningInfo: TextView

    private var publishRequest: PostMaterialPublishRequest? = null

    private lateinit var emptyGoods: AddRecommendView
    lateinit var goods: MaterialPublishGoods
    lateinit var comment: MaterialPublishComment
    lateinit var pics: MaterialPublishPics

    /**
     * Mirrors the self-seen switch and is read only when the request is built, where it picks the
     * showScope value.
     */
    private var selfSeen = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mFragmentView = inflater.inflate(R.layout.brand_detail_material_publish_fragment, container, false)
        ButterKnife.bind(this@MaterialPublishFragment, mFragmentView)
        // The button falls back to a fixed label when the BrandConfig service or its text is null.
        ViewHelper.setText(btnConfirm, ConfigManager.getService(BrandConfig::class.java)?.materialPublishButtonText ?: "发布并收录到我的相册", 8)
        ViewHelper.setText(tvWarningInfo, ConfigManager.getService(BrandConfig::class.java)?.materialPublishWarning, 8)

        emptyGoods = AddRecommendView(mFragmentView.findViewById<View>(R.id.brand_detail_material_publish_fragment_empty_goods))

        goods = MaterialPublishGoods.create(mFragmentView)
        comment = MaterialPublishComment.create(mFragmentView)
        pics = MaterialPublishPics.create(mFragmentView)

        mSwitchSelfSeen.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
            onSelfSeenChanged(buttonView, isChecked)
        }
        mSwitchSyncPublish.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
            onSyncPublishChanged(buttonView, isChecked)
        }

        return mFragmentView
    }

    private fun onSelfSeenChanged(buttonView: CompoundButton, isChecked: Boolean) {
        selfSeen = isChecked
    }

    /**
     * The delayed post runs on every change, not only when the switch is unchecked. Restoring true
     * from false fires this listener once more, and that second post sets a value that has not
     * changed, so the cycle stops there.
     */
    private fun onSyncPublishChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (!isChecked) {
            ToastUtil.showToast("暂时不可关闭该功能哦~")
        }
        // the switch cannot be turned off, so turn it back on after a short delay
        mSwitchSyncPublish.postDelayed({
            mSwitchSyncPublish.isChecked = true
        }, 400)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts with the placeholder shown and goods hidden until fillSections reports a goods
        // model.
        emptyGoods.setVisible(true)
        goods.setVisible(false)
    }

    @OnClick(R.id.confirm_button)
    fun onConfirm(view: View) {
        val goodsModel = goods.goodsModel
        val commentModel = comment.buildCommentModel()
        val picsModel = pics.buildPicsModel()

        if (goodsModel == null) {
            ToastUtil.showToast("请选择推荐商品")
            return
        }

        // The checks run in order and return at the first failure, so only one toast appears. The
        // comment must be non-empty and at least 30 characters long.
        if (commentModel == null || !StringUtils.isNotEmpty(commentModel.comment)) {
            ToastUtil.showToast("素材文案不能为空哦～")
            return
        }

        if (commentModel.comment.length < 30) {
            ToastUtil.showToast("请输入30-200字素材文案～")
            return
        }

        // In the checks below, mediaType 0 is checked against the image list and 1 against the
        // video URLs. A missing model or mediaType 2 is rejected before either check.
        if (picsModel == null || picsModel.mediaType == 2) {
            ToastUtil.showToast("不少于1张图片或1个视频～")
            return
        }

        if (picsModel != null
                && picsModel.mediaType == 0
                && !StringUtils.isNotEmptyList(picsModel.pics)) {
            ToastUtil.showToast("图片数量不能少于1张哦～")
            return
        }

        if (picsModel != null
                && picsModel.mediaType == 1
                && (!StringUtils.isNotEmpty(picsModel.videoThumbUrl) || !StringUtils.isNotEmpty(picsModel.videoUrl))) {
            ToastUtil.showToast("视频数量不能少于1个哦～")
            return
        }
        AnalyticsTracker.trackEvent("event_click",
                "e_name",
                "发布素材页_确定发布点击",
                "pid",
                goodsModel.pid)
        // Any earlier request that has not finished gets finish() before publishRequest is
        // overwritten.
        publishRequest?.let {
            if (!it.isFinish) {
                it.finish()
            }
        }
        publishRequest = PostMaterialPublishRequest()
        publishRequest?.setRequestListener(object : RequestListener<CommonDataModel<Any>?> {
            override fun onSuccess(model: CommonDataModel<Any>?) {
                if (model == null) {
                    ToastUtil.showToast("发布出错，稍后重试")
                    return
                }

                // On success the goods, comment text, picked media and adapter contents are all
                // cleared before the activity is closed.
                if (model.isSuccess) {
                    goods.goodsModel = null
                    comment.editComment.setText("")
                    pics.picsModel = null
                    pics.adapter.clear()
                    IntentLauncher.finishActivity(activity)
                    ToastUtil.showToast("素材发布成功")
                } else {
                    ToastUtil.showToast(model.message)
                }
            }

            override fun onError(e: Exception) {
                ToastUtil.showToast("发布出错，稍后重试")
            }

            override fun onComplete() {

            }
        })

        // goodsModel was already checked for null above. pid and iid are sent as strings.
        if (goods.goodsModel != null) {
            publishRequest?.mEntityParams?.put("pid", goods.goodsModel.pid.toString())
        }

        if (goods.goodsModel != null) {
            publishRequest?.mEntityParams?.put("iid", goods.goodsModel.iid.toString())
        }

        // buildCommentModel and buildPicsModel are called again here instead of reusing the
        // validated values, so the request carries whatever they return at this point.
        if (comment.buildCommentModel() != null && StringUtils.isNotEmpty(comment.buildCommentModel().comment)) {
            publishRequest?.mEntityParams?.put("comment", comment.buildCommentModel().comment)
        }

        if (pics.buildPicsModel() != null) {
            val picsModel1 = pics.buildPicsModel()
            if (picsModel1 != null) {
                if (picsModel1.mediaType == 0
                        && StringUtils.isNotEmptyList(picsModel1.pics)) {
                    val pics = picsModel1.pics
                    if (StringUtils.isNotEmptyList(pics)) {
                        // Joins the paths with commas, so ["a.jpg","b.jpg"] becomes "a.jpg,b.jpg,"
                        // and deleteCharAt then drops the trailing comma. The non-empty list check
                        // guarantees there is a character to delete.
                        val sb = StringBuilder()
                        for (pic in pics) {
                            sb.append(pic)
                            sb.append(',')
                        }
                        sb.deleteCharAt(sb.length - 1)
                        publishRequest?.mEntityParams?.put("imgs", sb.toString())
                    }
                } else if (picsModel1.mediaType == 1) {
                    // Video posts send video and coverImg instead of imgs, and the image list is
                    // not read.
                    publishRequest?.mEntityParams?.put("video", picsModel1.videoUrl)
                    publishRequest?.mEntityParams?.put("coverImg", picsModel1.videoThumbUrl)
                }
            }
        }

        //1-自己可见 2-全部可见
        publishRequest?.mEntityParams?.put("showScope", if (selfSeen) 1 else 2)
        // The outcome reaches the form only through the listener set above.
        RequestDispatcher.dispatch(publishRequest)
    }

    /**
     * 填充section区域.
     *
     * @param sections the section
     */
    fun fillSections(vararg sections: String) {
        // Does nothing when the session has no publish model. Section names other than goods,
        // comment and pics are ignored.
        val model = MaterialPublishSession.getInstance().publishModel ?: return
        for (section in sections) {
            when (section) {
                "goods" -> {
                    // The goods section and its placeholder are always toggled opposite to each
                    // other, and bindGoods is called even when the model is null.
                    goods.setVisible(model.mGoodsModel != null)
                    emptyGoods.setVisible(!(model.mGoodsModel != null))

                    goods.bindGoods(model.mGoodsModel)
                }
                "comment" -> comment.bindComment(model.mCommentModel)
                "pics" -> pics.bindPics(model.mPicsModel)
            }
        }
    }

    /**
     * Does the reverse of fillSections, building a new MaterialPublishModel from the current
     * inputs of the three sections.
     */
    fun buildModel(): MaterialPublishModel {
        val model = MaterialPublishModel()

        model.mGoodsModel = goods.goodsModel
        model.mCommentModel = comment.buildCommentModel()
        model.mPicsModel = pics.buildPicsModel()
        return model
    }
}
