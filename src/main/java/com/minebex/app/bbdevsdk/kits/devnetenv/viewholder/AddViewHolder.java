/*
 * Holder for the add row: it inflates a layout with an add icon and, on each bind, makes that icon
 * push the bound Header onto the adapter's shared subject.
 */
package com.minebex.app.bbdevsdk.kits.devnetenv.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.minebex.app.bbdevsdk.R;
import com.minebex.app.bbdevsdk.kits.devnetenv.module.Header;

import io.reactivex.subjects.PublishSubject;

public class AddViewHolder extends ViewHolderFactory.BaseViewHolder {
    private ImageView icon;

    public static AddViewHolder create(Context context, ViewGroup parent, PublishSubject<Header> subject) {
        return new AddViewHolder(LayoutInflater.from(context).inflate(R.layout.dev_add_view_holder, parent, false), subject);
    }

    private AddViewHolder(View v, PublishSubject<Header> subject) {
        super(v, subject);
        icon = (ImageView) v.findViewById(R.id.icon_add);
    }

    @Override
    public final void bind(final Header header, int pos) {
        // Records the bound position in the Header before the listener is set.
        super.bind(header, pos);
        // The listener is replaced on every bind, so a reused holder pushes the Header it was last
        // bound to, never an earlier one.
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subject.onNext(header);
            }
        });
    }
}
