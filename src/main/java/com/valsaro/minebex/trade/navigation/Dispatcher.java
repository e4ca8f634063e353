package com.valsaro.minebex.trade.navigation;

/**
 * Desc: 通用分发接口，参数和返回值均以 Object[] 传递，具体解析由实现类完成
 */
public interface Dispatcher {

    /**
     * 参数和返回值的含义由调用方和实现方约定
     *
     * @param args 参数
     * @return 返回值
     */
    Object[] dispatch(Object... args);
}
