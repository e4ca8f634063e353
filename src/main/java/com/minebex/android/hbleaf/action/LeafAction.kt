package com.minebex.android.hbleaf.action

//action 标记接口，标记该数据模型可以发生页面行为，例如点击，曝光等
interface LeafAction
