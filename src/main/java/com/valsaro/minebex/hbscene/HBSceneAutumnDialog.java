/*
 * Wraps a scene model as a DialogTask so that DialogQueueManager decides when it appears.
 * showDialog enqueues the task. The queue then calls canShow, show and dismiss, and reads priority
 * and cover flags straight from the model's protocol section. show builds the nested AutumnDialog
 * fragment, which gets the render model as JSON in its arguments, parses it back in onCreate and
 * renders it into a wrapper frame with AutumnRenderer. The fragment dismisses itself when the
 * model is invalid, when rendering gives no view, or when a "closeDialog" EventBus message
 * arrives. On dismiss it reports its scene id back to the queue.
 */
package com.valsaro.minebex.hbscene;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.minebex.android.dialog.DialogQueueManager;
import com.minebex.android.dialog.DialogTask;
import com.minebex.android.hbautumn.render.AutumnRenderer;
import com.valsaro.minebex.beibeiapp.R;
import com.valsaro.minebex.event.EventMessage;
import com.torvilia.xretail.sdk.hbscene.model.HBSceneItemModel;
import com.torvilia.xretail.sdk.hbscene.model.SceneAutumnModel;
import com.valsaro.minebex.utils.JsonUtils;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

public class HBSceneAutumnDialog implements DialogTask {
    /**
     * Held weakly so a queued task does not keep the activity alive; canShow refuses once it has
     * been collected.
     */
    private WeakReference<FragmentActivity> activityRef;
    private HBSceneItemModel model;
    private AutumnDialog dialog;

    public static void showDialog(HBSceneItemModel model, FragmentActivity activity) {
        HBSceneAutumnDialog dialog = new HBSceneAutumnDialog(model, activity);
        DialogQueueManager.getInstance().add(dialog);
    }

    private HBSceneAutumnDialog(HBSceneItemModel model, FragmentActivity activity) {
        activityRef = new WeakReference<>(activity);
        this.model = model;
    }

    @Override
    public void show() {
        // The fragment receives the same id that getSceneId returns, so its onDismiss report names
        // this task to the queue.
        dialog = AutumnDialog.newInstance(model.mSceneAutumnModel, getSceneId());
        // Appending the current millis gives each show a distinct fragment tag.
        dialog.show(activityRef.get().getSupportFragmentManager(),
                HBSceneAutumnDialog.class.getSimpleName() + String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            // Allowing state loss lets the queue close the dialog even after the activity has
            // saved its state.
            dialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public boolean canShow() {
        return activityRef != null && activityRef.get() != null;
    }

    @Override
    public int getPriority() {
        return model.mProtocolModel.mPriority;
    }

    @Override
    public boolean isRequired() {
        return model.mProtocolModel.mIsRequired;
    }

    @Override
    public boolean isCover() {
        return model.mProtocolModel.mIsCover;
    }

    @Override
    public boolean isDismissWhenCover() {
        return model.mProtocolModel.mIsDismissWhenCover;
    }

    @Override
    public String getSceneId() {
        // The id is this task's hash code as a decimal string, for example 12345 becomes "12345";
        // it is computed again on each call, but the value stays the same for this object.
        return this.hashCode() + "";
    }

    @Override
    public boolean handleData(String scene) {
        // Every scene string is accepted, because the model is supplied at construction.
        return true;
    }

    public static class AutumnDialog extends DialogFragment {

        private AutumnRenderer renderer;
        private SceneAutumnModel model;
        private FrameLayout wrapper;
        private String sceneId;

        public static AutumnDialog newInstance(SceneAutumnModel model, String scene_id) {
            Bundle args = new Bundle();
            // The model travels as JSON in the arguments Bundle so the fragment can rebuild it
            // after recreation.
            args.putString("model", model.toJsonString());
            args.putString("scene_id", scene_id);
            AutumnDialog outerDialog = new AutumnDialog();
            outerDialog.setArguments(args);
            return outerDialog;
        }

        public AutumnDialog() {
            // Style 1 is DialogFragment.STYLE_NO_TITLE, applied with the SDK dialog theme.
            setStyle(1, R.style.SDKNormallDialogStyle);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            String modelStr;
            // Restored state wins over arguments; onSaveInstanceState writes the same two keys.
            if (savedInstanceState != null) {
                modelStr = savedInstanceState.getString("model");
                sceneId = savedInstanceState.getString("scene_id");
            } else {
                modelStr = getArguments().getString("model", "");
                sceneId = getArguments().getString("scene_id", "");
            }
            // A failed parse leaves model null, which onActivityCreated turns into a dismiss.
            model = JsonUtils.fromJson(modelStr, SceneAutumnModel.class);
            // Registration here pairs with the unregister in onDestroy, so closeDialog messages
            // reach only live dialogs.
            EventBus.getDefault().register(this);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View topView = inflater.inflate(R.layout.sdk_dialog_autumn, container, false);
            View outerView = topView.findViewById(R.id.view_wrapper);
            wrapper = (FrameLayout) outerView;
            // A fresh renderer is built with each view and released in onDestroy.
            renderer = new AutumnRenderer.Builder(getContext()).build();
            return topView;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // An absent or invalid model closes the dialog before anything is rendered.
            if (model == null || !model.isValidity()) {
                dismissAllowingStateLoss();
            } else {
                String templateName = model.mTempName;
                View view = renderer.createView(wrapper, false, model.mJsonObject, templateName);
                // When the renderer cannot build a view for the template, the dialog closes
                // instead of showing empty.
                if (view == null) {
                    dismissAllowingStateLoss();
                } else {
                    wrapper.addView(view);
                }
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            // The original JSON from the arguments is saved, not a reserialised copy of the parsed
            // model.
            outState.putString("model", getArguments().getString("model", ""));
            outState.putString("scene_id", sceneId);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            // Reporting the scene id lets the queue release this task and move on to the next.
            DialogQueueManager.getInstance().onDialogDismiss(sceneId);
        }

        @Override
        public void onDestroy() {
            EventBus.getDefault().unregister(this);
            renderer.release();
            super.onDestroy();
        }

        public void onEventMainThread(EventMessage e) {
            // optString returns an empty string when "name" is absent, so such events are ignored.
            String name = e.data.optString("name");
            if (TextUtils.equals("closeDialog", name)) {
                dismissAllowingStateLoss();
            }
        }
    }
}
