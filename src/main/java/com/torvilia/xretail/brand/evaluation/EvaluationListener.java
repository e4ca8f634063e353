/*
 * Contract through which the request callbacks hand loaded evaluation data and a successful
 * application back to the screen.
 */
package com.torvilia.xretail.brand.evaluation;

import com.torvilia.xretail.brand.evaluation.model.EvaluationData;

public interface EvaluationListener {
    /**
     * 数据加载成功
     *
     * @param evaluationData 评价数据
     */
    void onDataLoaded(EvaluationData evaluationData);

    /**
     * 评价申请成功
     */
    void onApplied();
}
