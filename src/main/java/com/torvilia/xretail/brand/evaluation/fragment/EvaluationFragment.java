/*
 * Runs a screen for rating an order and its items. onCreate reads oid, eventId and source from
 * saved state or the arguments and creates the presenter around this fragment's listener.
 * onCreateView builds the list with a score header and a packet footer, and onActivityCreated
 * starts the load. When data arrives, the listener fills the brand info, header, footer and item
 * rows and enables submit. Picker results come back through onActivityResult and are uploaded and
 * appended to the matching item. Submit gathers everything into params and sends one apply
 * request; success closes the activity.
 */
package com.torvilia.xretail.brand.evaluation.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.brand.BrandConfig;
import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.evaluation.ApplyEvaluationCallback;
import com.torvilia.xretail.brand.evaluation.EvaluationListener;
import com.torvilia.xretail.brand.evaluation.EvaluationPresenter;
import com.torvilia.xretail.brand.evaluation.GetEvaluationCallback;
import com.torvilia.xretail.brand.evaluation.adapter.EvaluationAdapter;
import com.torvilia.xretail.brand.evaluation.model.Evaluation;
import com.torvilia.xretail.brand.evaluation.model.EvaluationData;
import com.torvilia.xretail.brand.evaluation.model.EvaluationRateItem;
import com.torvilia.xretail.brand.evaluation.model.EvaluationScoreInfo;
import com.torvilia.xretail.brand.evaluation.request.ApplyEvaluationRequest;
import com.torvilia.xretail.brand.evaluation.request.GetEvaluationRequest;
import com.torvilia.xretail.brand.evaluation.view.EvaluationFooter;
import com.torvilia.xretail.brand.evaluation.view.EvaluationHeader;
import com.torvilia.xretail.brand.evaluation.view.InputWatcher;
import com.torvilia.xretail.brand.evaluation.view.RatingChangeListener;
import com.torvilia.xretail.sdk.event.BareEventI;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.dovar.dtoast.ToastUtil;
import com.google.gson.JsonObject;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.fragment.BaseFragment;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.netlibrary.RequestExecutor;
import com.valsaro.minebex.utils.ImageUploader;
import com.valsaro.minebex.utils.JsonUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluationFragment extends BaseFragment{

    private View submitButton;
    private EvaluationAdapter rateAdapter;
    private RecyclerView rateRecyclerView;

    /**
     * Request body shared across submits: submitEvaluation writes into it without clearing, so
     * each submit overwrites the same keys, and only onCreate empties it.
     */
    Map<String, Object> params = new HashMap<>();
    /**
     * oid and source come from the arguments; eventId starts there too but is replaced by the
     * server value once data loads.
     */
    String oid, eventId, source;
    BaseActivity activity;

    EvaluationHeader scoreHolder;
    EvaluationFooter packetHolder;

    /**
     * Set by the load listener and null until then; buildRateParams reads its item list, so
     * submitting needs a finished load.
     */
    private EvaluationData evaluationData;
    private View brandInfoContainer;
    private ImageView brandLogoView;
    private TextView brandNameView;
    EvaluationPresenter presenter;

    private EvaluationListener callback = new EvaluationListener() {
        @Override
        public void onDataLoaded(EvaluationData evaluationData) {
            EvaluationFragment.this.evaluationData = evaluationData;
            if (evaluationData == null) {
                return;
            }
            EvaluationScoreInfo scoreInfo = evaluationData.mEvaluationScoreInfo;
            // Without score info, the brand block, header and footer are left untouched and submit
            // stays disabled, though item rows still load below.
            if (scoreInfo != null) {
                brandInfoContainer.setVisibility(View.VISIBLE);
                ViewHelper.setText(brandNameView, scoreInfo.brandName, View.GONE);
                ImageLoader.with(activity).load(scoreInfo.brandLogo).into(brandLogoView);
                EvaluationHeader header = scoreHolder;
                if (scoreInfo == null) {
                    header.root.setVisibility(View.GONE);
                } else {
                    header.scoreInfo = scoreInfo;
                    header.root.setVisibility(View.VISIBLE);
                    List<Evaluation> evaluations = scoreInfo.evaluations;
                    // The rating bar listener and text watcher are attached only when there are
                    // evaluation levels to choose from; otherwise the rating area is hidden.
                    if (evaluations != null && !evaluations.isEmpty()) {
                        header.container.setVisibility(View.VISIBLE);
                        header.ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(header, evaluations));
                        header.inputEdit.addTextChangedListener(new InputWatcher(header));
                    } else {
                        header.container.setVisibility(View.GONE);
                    }
                }
                ViewHelper.setText(packetHolder.packageTip, evaluationData.mPackageTips, View.GONE);
                // The server's eventId replaces the one from the arguments and is the one submit
                // sends.
                eventId = scoreInfo.eventId;
                // Ties submit to loaded score info, which submitEvaluation reads through
                // scoreHolder.scoreInfo.
                submitButton.setEnabled(true);
            }
            // The adapter keeps references to these same item objects, so images appended later
            // through the adapter are seen by buildRateParams.
            rateAdapter.setItems(evaluationData.mEvaluationRateItems);
        }

        @Override
        public void onApplied() {
            // Closes the hosting activity, then posts a BareEventI on the default EventBus for any
            // subscribers.
            getActivity().finish();
            EventBus.getDefault().post(new BareEventI());
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Assumes the host is a BaseActivity; the cast throws for any other activity.
        activity = (BaseActivity) getActivity();
        mFragmentView = inflater.inflate(R.layout.brand_evaluation_dialog, container, false);
        brandInfoContainer = mFragmentView.findViewById(R.id.brand_info_container);
        brandLogoView = mFragmentView.findViewById(R.id.brand_icon);
        brandNameView = mFragmentView.findViewById(R.id.brand_name);
        submitButton = mFragmentView.findViewById(R.id.evaluation_submit);
        mFragmentView.findViewById(R.id.evaluation_bar_back).setOnClickListener(new EvaluationFragment$1(this));

        rateRecyclerView = mFragmentView.findViewById(R.id.rv_list);
        rateRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        rateAdapter = new EvaluationAdapter(activity, new ArrayList<>());

        // Header and footer are wrapped in full-width vertical LinearLayouts before being set as
        // the adapter's header and footer.
        LinearLayout scoreHeaderLayout = new LinearLayout(activity);
        scoreHeaderLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        scoreHeaderLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout packetTipLayout = new LinearLayout(activity);
        packetTipLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        packetTipLayout.setOrientation(LinearLayout.VERTICAL);

        scoreHolder = new EvaluationHeader(activity, scoreHeaderLayout);
        scoreHeaderLayout.addView(scoreHolder.root);
        packetHolder = new EvaluationFooter(activity, packetTipLayout);
        packetTipLayout.addView(packetHolder.root);
        rateAdapter.setHeaderView(scoreHeaderLayout);
        rateAdapter.setFooterView(packetTipLayout);
        rateRecyclerView.setAdapter(rateAdapter);

        submitButton.setOnClickListener(new EvaluationFragment$2(this));
        // Stays disabled until onDataLoaded receives score info.
        submitButton.setEnabled(false);

        return mFragmentView;
    }

    /**
     * Copies the caller's bundle into a fresh one, so later edits to the caller's bundle do not
     * reach the fragment; a null bundle yields empty arguments.
     */
    public static EvaluationFragment newInstance(Bundle bundle) {
        EvaluationFragment fragment = new EvaluationFragment();
        Bundle mBundle = new Bundle();
        if (bundle != null) {
            mBundle.putAll(bundle);
        }
        fragment.setArguments(mBundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments; onSaveInstanceState copies the arguments into it,
        // so both carry the same keys. Missing keys leave the fields null.
        Bundle args = savedInstanceState;
        if (args == null) {
            args = getArguments();
        }
        oid = args.getString("oid");
        eventId = args.getString("eventId");
        source = args.getString("source");
        params.clear();
        // Created here so that onActivityCreated can use it to start the load.
        presenter = new EvaluationPresenter(callback);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EvaluationPresenter evaluationPresenter = presenter;
        // skip while a previous load is still running
        if (evaluationPresenter.getRequest == null || evaluationPresenter.getRequest.isFinish()) {
            GetEvaluationRequest request = new GetEvaluationRequest();
            // Null or empty ids are left out of the query instead of being sent blank.
            if (!TextUtils.isEmpty(oid)) {
                request.mUrlParams.put("oid", oid);
            }
            if (!TextUtils.isEmpty(eventId)) {
                request.mUrlParams.put("eventId", eventId);
            }
            evaluationPresenter.getRequest = request;
            evaluationPresenter.getRequest.setRequestListener(new GetEvaluationCallback(evaluationPresenter));
            RequestExecutor.execute(evaluationPresenter.getRequest);
        }
    }

    /**
     * Turns each rated item into a JSON object and packs the list as one JSON string under
     * productRateList. Needs evaluationData and its item list to be non-null.
     */
    final Map<String, Object> buildRateParams() {
        Map<String, Object> params = new HashMap<>();
        List<EvaluationRateItem> rates = evaluationData.mEvaluationRateItems;
        List<JsonObject> itemArrays = new ArrayList<>();
        for (int i = 0; i < rates.size(); i++) {
            EvaluationRateItem rate = rates.get(i);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("oiid", rate.oiid);
            jsonObject.addProperty("productId", rate.productId);
            // -1 is treated as no score: the key is left out instead of being sent as -1.
            if (rate.productScore != -1)
                jsonObject.addProperty("productScore", rate.productScore);
            jsonObject.addProperty("rateText", rate.rateText);
            // Joins URLs with semicolons: [a, b, c] gives "a;b;c", and an item with no images
            // still sends an empty string.
            StringBuilder content = new StringBuilder();
            for (int j = 0; j < rate.imgUrls.size(); j++) {
                if (j != 0) content.append(";");
                content.append(rate.imgUrls.get(j));
            }
            jsonObject.addProperty("imgs", content.toString());
            if (rate.imgUrls.size() > 0) {
                jsonObject.addProperty("sync", rate.sync);
            }
            itemArrays.add(jsonObject);
        }
        params.put("productRateList", JsonUtils.toJson(itemArrays));
        return params;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the arguments in saved state so onCreate can restore oid, eventId and source
        // after the fragment is recreated.
        outState.putAll(getArguments());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Reverses the request code built by EvaluationImageAdapter: code 1007 maps to item
            // index 2.
            int index = requestCode - 1005;
            List<String> paths = data.getStringArrayListExtra("pick_extra_out_array");
            List<String> urls = new ArrayList<>();
            if (paths != null) {
                showLoadingDialog("图片上传中...", false);
                ImageUploader.upload(paths, new ImageUploader.UploadListener() {
                    // Counts finished uploads, successes and failures alike, so the append runs
                    // once, after the last callback.
                    private int count = 0;

                    @Override
                    public void onSuccess(String path, String url, int code) {
                        urls.add(url);
                        count += 1;
                        // Example: with 3 paths of which one fails, there are 3 callbacks, and on
                        // the third the 2 uploaded URLs are appended to the item.
                        if (count == paths.size()) {
                            appendUploadedImages(urls, index);
                        }
                    }

                    @Override
                    public void onFailure(String path) {
                        count += 1;
                        if (count == paths.size()) {
                            appendUploadedImages(urls, index);
                        }
                        // The failure toast shows only while no upload has succeeded so far.
                        if (urls.isEmpty()) {
                            ToastUtil.showToast("上传失败");
                        }
                    }
                }, "basedir");

            }
        }
    }

    /**
     * index is the item's position among the adapter's items, as encoded in the picker request
     * code. Appends the uploaded URLs to that item's list, notifies the adapter so the rows
     * redraw, and closes the upload dialog.
     */
    public final void appendUploadedImages(List<String> imageUrls, int index) {
        EvaluationRateItem item = rateAdapter.getItem(index);
        item.imgUrls.addAll(imageUrls);
        rateAdapter.notifyDataSetChanged();
        dismissLoadingDialog();
    }

    /**
     * Collects the header rating, the footer package state and the per-item ratings into params,
     * then sends one apply request. Reads scoreHolder.scoreInfo directly, so it depends on submit
     * being enabled only after score info has loaded.
     */
    static void submitEvaluation(EvaluationFragment fragment) {
        EvaluationHeader scoreHolder = fragment.scoreHolder;
        List<Evaluation> evaluationList = scoreHolder.scoreInfo.evaluations;
        Map<String, Object> ratings = new HashMap<>();
        List<JsonObject> tagInfos = new ArrayList<>();
        if (evaluationList != null && !evaluationList.isEmpty()) {
            // only the first selected evaluation is sent, with its selected tags
            for (Evaluation evaluation : evaluationList) {
                if (!evaluation.selected) {
                    continue;
                }
                // score is the selected level's value, and the tags sent are that level's own
                // selected details.
                ratings.put("score", evaluation.value);
                for (Evaluation.Details detail : evaluation.details) {
                    if (detail.selected) {
                        JsonObject tag = new JsonObject();
                        tag.addProperty("id", detail.id);
                        tag.addProperty("panel", detail.panel);
                        tagInfos.add(tag);
                    }
                }
                break;
            }
            if (!tagInfos.isEmpty()) {
                ratings.put("tagInfo", JsonUtils.toJson(tagInfos));
            }
            ratings.put("c2Id", scoreHolder.scoreInfo.c2Id);
            ratings.put("eventId", scoreHolder.scoreInfo.eventId);
            // The typed title is sent only while the input is expanded; otherwise an empty title
            // goes out.
            ratings.put("title", scoreHolder.inputExpanded ? scoreHolder.inputEdit.getText().toString() : "");
        }
        // oid and source are sent even when there are no evaluation levels.
        ratings.put("oid", fragment.oid);
        ratings.put("source", fragment.source);
        // brandRate is itself a JSON string nested inside the request params.
        fragment.params.put("brandRate", JsonUtils.toJson(ratings));
        fragment.params.put("oid", fragment.oid);
        // The package choice is sent as 1 or 0; packetStar is added only when the brand config
        // shows the packet rating.
        fragment.params.put("hasBcPackage", fragment.packetHolder.packageSelected ? 1 : 0);
        if (BrandConfig.Companion.isShowEvaluationPacket()) {
            fragment.params.put("packetStar", fragment.packetHolder.score);
        }
        fragment.params.put("eventId", fragment.eventId);
        // Product rates are merged last and add the productRateList key.
        Map<String, Object> rateParams = fragment.buildRateParams();
        fragment.params.putAll(rateParams);
        EvaluationPresenter evaluationPresenter = fragment.presenter;
        // skip while a previous submit is still running
        if (evaluationPresenter.applyRequest == null || evaluationPresenter.applyRequest.isFinish()) {
            ApplyEvaluationRequest request = new ApplyEvaluationRequest();
            // The request gets its own copy of the entries, so later writes to params do not
            // change this request.
            request.mEntityParams.putAll(fragment.params);
            evaluationPresenter.applyRequest = request;
            evaluationPresenter.applyRequest.setRequestListener(new ApplyEvaluationCallback(evaluationPresenter));
            RequestExecutor.execute(evaluationPresenter.applyRequest);
        }
    }
}
