/*
 * Abstract base that only stores the Context that ManfanSuccessView uses to inflate layouts and
 * load images.
 */
package com.valsaro.minebex.pay.success;

import android.content.Context;

import com.valsaro.minebex.model.MineBexBaseModel;

abstract class BaseSuccessView<T extends MineBexBaseModel> {

    protected Context context;

    public BaseSuccessView(Context context) {
        this.context = context;
    }

}
