/*
 * Swipe-back variant of the poster base activity. onCreate builds an AutumnHost, wraps it in an
 * image renderer and hands that to a PosterSharePresenter. onDestroy releases the host.
 */
package com.torvilia.xretail.sdk.base

import android.os.Bundle
import com.minebex.android.hbautumn.AutumnHost
import com.minebex.android.hbautumn.image.AutumnImageRenderer
import com.torvilia.xretail.sdk.poster.PosterProvider
import com.torvilia.xretail.sdk.poster.PosterSharePresenter
import com.valsaro.minebex.activity.BaseSwipeBackActivity

open class BasePosterSwipeBackActivity : BaseSwipeBackActivity(), PosterProvider {
    private var poster: PosterSharePresenter? = null
    private var hautumn: AutumnHost? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hautumn = AutumnHost.Builder().build(this)
        val render = AutumnImageRenderer(this, hautumn)
        poster = PosterSharePresenter(this, render)
    }

    override fun onDestroy() {
        super.onDestroy()
        hautumn?.release()
    }


    /**
     * Final, so subclasses cannot replace the presenter. It returns null before onCreate.
     */
    final override fun getPresenter(): PosterSharePresenter? = poster
}
