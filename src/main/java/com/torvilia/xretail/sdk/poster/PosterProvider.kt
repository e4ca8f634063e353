package com.torvilia.xretail.sdk.poster

/**
 * 由宿主 Context 实现；PosterSharePresenter 仅在 Context 实现此接口时生成海报。
 */
interface PosterProvider {
    /**
     * The presenter only checks that its Context implements this interface.
     */
    fun getPresenter(): PosterSharePresenter?
}
