/*
 * Holder for a key/value row: it inflates a layout with a key field, a value field and a close
 * icon. bind fills the fields from the Header and makes the close icon push that Header onto the
 * shared subject, and the owning screens remove that row when it arrives.
 */
package com.minebex.app.bbdevsdk.kits.devnetenv.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.minebex.app.bbdevsdk.R;
import com.minebex.app.bbdevsdk.kits.devnetenv.module.Header;

import io.reactivex.subjects.PublishSubject;

public class HeaderViewHolder extends ViewHolderFactory.BaseViewHolder {
    private ImageView closeButton;
    private EditText keyField;
    private EditText valueField;

    public static HeaderViewHolder create(Context context, ViewGroup parent, PublishSubject<Header> subject) {
        return new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.dev_header_view_holder, parent, false), subject);
    }

    @Override
    public final void bind(final Header header, int pos) {
        // Records the bound position in the Header first.
        super.bind(header, pos);
        // This overwrites any text left in a reused holder. Typed text survives only if it was
        // saved into its Header before, as the detach listeners in the owning screens do.
        keyField.setText(header.key);
        valueField.setText(header.value);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is replaced on every bind, so it pushes the Header that is bound
                // now.
                subject.onNext(header);
            }
        });
    }

    private HeaderViewHolder(View v, PublishSubject<Header> subject) {
        super(v, subject);
        closeButton = (ImageView) v.findViewById(R.id.img_dev_close);
        keyField = (EditText) v.findViewById(R.id.ed_dev_header_key);
        valueField = (EditText) v.findViewById(R.id.ed_dev_header_value);
    }
}
