/*
 * Renders each saved ID certificate as a row with name and number, and hands row actions to the
 * owning list fragment. Rows switch between two modes. In edit mode a delete icon asks for
 * confirmation and then calls the fragment's delete, and tapping the row opens the commit page
 * with request code 10011. Otherwise the icon is an arrow with no listener, and a tap opens the
 * commit page with 10010. Each action first checks connectivity and stops with a toast when
 * offline. setEditMode redraws the rows only when the mode actually changes.
 */
package com.torvilia.xretail.identify.certificate.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvilia.xretail.identify.R;
import com.torvilia.xretail.identify.certificate.fragment.IdInfoListFragment;
import com.torvilia.xretail.sdk.model.CertificateInfo;
import com.valsaro.minebex.adapter.BaseListAdapter;
import com.valsaro.minebex.utils.NetworkUtils;
import com.valsaro.minebex.utils.ToastHelper;
import com.valsaro.minebex.views.CustomImageView;

import java.util.List;

public final class CertificateListAdapter extends BaseListAdapter<CertificateInfo> {

    /**
     * Receives delete and open calls from the rows; set once in the constructor.
     */
    IdInfoListFragment fragment;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CertificateInfo certificate = mData.get(position);
        ViewHolder holder;
        // Row views are recycled: a new row is inflated and its holder cached as the tag, while a
        // reused row gets its holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.identify_item_certificate, null);
            holder = new ViewHolder();
            // The layout's root must be a LinearLayout, or this cast throws.
            holder.itemLayout = (LinearLayout) convertView;
            holder.usernameView = (TextView) convertView.findViewById(R.id.tv_custom_username);
            holder.cardNumView = (TextView) convertView.findViewById(R.id.tv_custom_cardnum);
            holder.removeView = (CustomImageView) convertView.findViewById(R.id.img_item_removce_card);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.usernameView.setText(certificate.mName);
        holder.cardNumView.setText(certificate.getNumber());

        // The certificate reaches the commit page as a parcelable under the key certificateInfo.
        final Bundle args = new Bundle();
        args.putParcelable("certificateInfo", certificate);

        // Both branches set the icon and every listener, because a recycled row may still carry
        // the other mode's state.
        if (editMode) {
            holder.removeView.setImageResource(R.drawable.ic_card_delete);
            holder.removeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetworkUtils.isConnected(mContext)) {
                        ToastHelper.show("无网络");
                        return;
                    }
                    new AlertDialog.Builder(mContext)
                        .setTitle("提示")
                        .setMessage("确定要删除这条身份证信息吗?")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The fragment is told which certificate is being deleted before
                                // the delete call, which passes only its id.
                                fragment.selectedCertificate = certificate;
                                fragment.deleteCertificate(certificate
                                    .mCid);
                            }
                        }).setNegativeButton("取消", null).show();

                }
            });
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetworkUtils.isConnected(mContext)) {
                        ToastHelper.show("无网络");
                        return;
                    }
                    // request code used in edit mode
                    fragment.openCommitPage(10011, args);
                }
            });
        } else {
            holder.removeView.setImageResource(R.drawable.ic_arrow_mid);
            // Cleared so that a row reused from edit mode cannot still delete.
            holder.removeView.setOnClickListener(null);
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetworkUtils.isConnected(mContext)) {
                        ToastHelper.show("无网络");
                        return;
                    }
                    // request code used outside edit mode
                    fragment.openCommitPage(10010, args);
                }
            });
        }
        return convertView;
    }

    final class ViewHolder {
        public LinearLayout itemLayout;
        public TextView usernameView;
        public TextView cardNumView;
        public CustomImageView removeView;
    }

    /**
     * Starts false, so the list first shows in view mode.
     */
    private boolean editMode;

    public CertificateListAdapter(Activity activity, List<CertificateInfo> list, IdInfoListFragment fragment) {
        super(activity, list);
        this.fragment = fragment;
    }

    public void setEditMode(boolean editMode) {
        // An unchanged mode returns without forcing a full redraw of the list.
        if (editMode != this.editMode) {
            this.editMode = editMode;
            notifyDataSetChanged();
        }
    }

}
