/*
 * Posts a new CaptureEvent on the default EventBus for every tap on the adapter's camera cell; the
 * object holds no state, so one instance serves every cell.
 */
package com.valsaro.minebex.media.select

import android.view.View
import de.greenrobot.event.EventBus

internal object CameraButtonListener : View.OnClickListener {
    override fun onClick(v: View?) {
        EventBus.getDefault().post(CaptureEvent())
    }
}
