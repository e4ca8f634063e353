/*
 * Base activity that builds a poster share presenter in onCreate, backed by an AutumnHost image
 * renderer, and releases the host in onDestroy. Subclasses reach the presenter through
 * PosterProvider. It stays null until onCreate has run.
 */
package com.torvilia.xretail.sdk.base

import android.os.Bundle
import com.minebex.android.hbautumn.AutumnHost
import com.minebex.android.hbautumn.image.AutumnImageRenderer
import com.torvilia.xretail.sdk.poster.PosterProvider
import com.torvilia.xretail.sdk.poster.PosterSharePresenter
import com.valsaro.minebex.activity.BaseActivity

open class BasePosterActivity : BaseActivity(), PosterProvider {
    private var poster: PosterSharePresenter? = null
    private var hautumn: AutumnHost? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must exist before the renderer that wraps it, and the presenter draws through
        // that renderer.
        hautumn = AutumnHost.Builder().build(this)
        val render = AutumnImageRenderer(this, hautumn)
        poster = PosterSharePresenter(this, render)
    }

    override fun onDestroy() {
        super.onDestroy()
        hautumn?.release()
    }


    final override fun getPresenter(): PosterSharePresenter? = poster
}
