/*
 * Binds a buyer-message input row from a PayProductMessageCell and keeps what the user types in
 * the cell. On each bind it also registers the cell in the current PayNewFragment's itemCells
 * list. If an earlier cell there has the same item tag, that cell is replaced and its non-empty
 * message is copied to the new cell, so typed text moves to the rebuilt cell. A TextWatcher then
 * copies every edit into the bound cell, and only one watcher stays attached at a time. createView
 * must run before bind, which uses the cached EditText and label.
 */
package com.valsaro.minebex.pay.hotplugui.viewholder;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.pay.PayNewActivity;
import com.valsaro.minebex.pay.PayNewFragment;
import com.valsaro.minebex.pay.hotplugui.cell.PayProductMessageCell;

public final class PayProductMessageViewHolder extends BaseViewHolder {

    private TextView labelText;
    EditText messageEdit;
    PayProductMessageCell cell;
    /**
     * The watcher attached by the previous bind, kept so it can be detached before a new one is
     * added.
     */
    private TextWatcher messageWatcher;

    @Override
    public boolean bind(Object o) {
        ItemCell itemCell = (ItemCell) o;
        if (itemCell instanceof PayProductMessageCell) {
            cell = (PayProductMessageCell) itemCell;

            // The holder expects its context to be the payment activity, and any other context
            // type makes this cast throw ClassCastException.
            PayNewActivity payNewActivity = (PayNewActivity) mContext;
            if (payNewActivity != null) {
                // Only the fragment at the navigator's current index is searched.
                Fragment f = payNewActivity.fragmentNavigator.getFragment(payNewActivity.fragmentNavigator.currentIndex);
                if (f instanceof PayNewFragment) {
                    PayNewFragment payFragment = (PayNewFragment) f;
                    // A cell already in the list as the same instance is left alone, so rebinding
                    // it neither duplicates nor moves it.
                    if (!payFragment.itemCells.contains(cell)) {
                        // 按itemTag查找已存在的留言cell
                        PayProductMessageCell cellOld = null;
                        if (payFragment.itemCells != null && !payFragment.itemCells.isEmpty()) {
                            // This is a linear scan in which the first message cell with an equal
                            // item tag wins. Two null tags count as equal under TextUtils.equals.
                            for (int i = 0; i < payFragment.itemCells.size(); i++) {
                                ItemCell mCell = payFragment.itemCells.get(i);
                                if (mCell instanceof PayProductMessageCell) {
                                    PayProductMessageCell mMessageCell = (PayProductMessageCell) mCell;
                                    String defaultTag = mMessageCell.getItemTag();
                                    if (TextUtils.equals(defaultTag, cell.getItemTag())) {
                                        cellOld = mMessageCell;
                                        break;
                                    }
                                }
                            }
                        }

                        // With no match, the cell is appended. With a match, a non-empty old
                        // message overwrites the new cell's message, for example carrying "leave
                        // at door" into an empty new cell. The old cell is then removed and the
                        // new one appended at the end. An empty old message leaves the new cell's
                        // own message in place.
                        if (cellOld == null) {
                            payFragment.itemCells.add(cell);
                        } else {
                            PayProductMessageCell cellNew = cell;
                            String message = cellOld.getMessage();
                            if (!TextUtils.isEmpty(message)) {
                                cellNew.setMessage(message);
                            }
                            payFragment.itemCells.remove(cellOld);
                            payFragment.itemCells.add(cellNew);
                        }
                    }
                }
            }

            if (!TextUtils.isEmpty(cell.getHint())) {
                messageEdit.setHint(cell.getHint());
            }
            ViewHelper.setText(labelText, cell.getTip(), View.GONE);
            // The previous watcher is still attached here and reads the cell field, which already
            // holds the new cell. As a result, setText writes the shown text back into that cell,
            // and setText(null) stores "" there.
            String message = cell.getMessage();
            if (!TextUtils.isEmpty(message)) {
                messageEdit.setText(message);
            } else {
                messageEdit.setText(null);
            }
            if (messageEdit.getTag() == null) {
                messageEdit.setTag(cell.getItemTag());
            }
            // Detaching the old watcher before adding the new one keeps a single watcher on the
            // EditText across rebinds. Without it, each bind would stack another one.
            if (messageWatcher != null) {
                messageEdit.removeTextChangedListener(messageWatcher);
            }
            messageWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty input is stored as an empty string, never null, because
                    // getText().toString() always returns a string.
                    String message = messageEdit.getText().toString();
                    if (!TextUtils.isEmpty(message)) {
                        cell.setMessage(message);
                    } else {
                        cell.setMessage("");
                    }
                }
            };
            messageEdit.addTextChangedListener(messageWatcher);
        }
        return false;
    }

    public PayProductMessageViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup viewGroup) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pay_ui_product_message_cell,
                viewGroup, false);
        messageEdit = (EditText) view.findViewById(R.id.et_remark);
        labelText = (TextView) view.findViewById(R.id.tv_label);
        return view;
    }

    public static final class PayProductMessageFactory implements ViewHolderFactory {

        @Override
        public View create(Context context, ViewGroup parent) {
            PayProductMessageViewHolder payProductMessageViewHolder = new PayProductMessageViewHolder(context);
            View view = payProductMessageViewHolder.buildView(parent);
            view.setTag(payProductMessageViewHolder);
            return view;
        }
    }
}
