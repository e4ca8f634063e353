package com.valsaro.minebex.analyse.superclass;

import android.widget.BaseAdapter;

/**
 * Base of the list adapters whose rows are tracked for exposure.
 */
public abstract class AnalyseAdapter extends BaseAdapter {
}
